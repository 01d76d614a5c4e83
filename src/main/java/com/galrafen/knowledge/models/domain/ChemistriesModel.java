/*
 * Paged list of Chemistry items on top of PagingModel's counters.
 */
package com.galrafen.knowledge.models.domain;

import java.util.ArrayList;

public class ChemistriesModel extends PagingModel {
    public ArrayList<Chemistry> chemistries;
}
