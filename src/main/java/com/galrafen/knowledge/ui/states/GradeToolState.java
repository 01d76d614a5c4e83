/*
 * Holds the grade tool screen's state: observable name and file name for data binding, plus table
 * rows in data.
 */
package com.galrafen.knowledge.ui.states;

import android.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;

public class GradeToolState extends State {
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> fileName = new ObservableField<>("");
    public List<String[]> data = new ArrayList<>();
}
