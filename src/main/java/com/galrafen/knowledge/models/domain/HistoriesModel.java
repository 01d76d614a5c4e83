/*
 * Paged list of History items on top of PagingModel's counters.
 */
package com.galrafen.knowledge.models.domain;

import java.util.ArrayList;

public class HistoriesModel extends PagingModel {
    public ArrayList<History> histories;
}
