/*
 * Public paging numbers: total count, page number and page size.
 */
package com.galrafen.knowledge.models.domain;

public class PagingModel {
    public int count;
    public int page;
    public int pageSize;
}
