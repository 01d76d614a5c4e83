package com.galrafen.knowledge.models.domain;

/**
 * A tag's record, joined into ArticleTag.
 */
public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
