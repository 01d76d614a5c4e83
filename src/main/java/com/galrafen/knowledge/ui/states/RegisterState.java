package com.galrafen.knowledge.ui.states;

import android.databinding.ObservableField;

/**
 * The sign-up form; fields start as empty strings, since their lengths are checked.
 */
public class RegisterState extends State {
    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> code = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");
    public ObservableField<String> codeId = new ObservableField<>("");
}
