package com.galrafen.knowledge.models.domain;

/**
 * The server's answer to a code request: the id that register sends back with the code.
 */
public class SMS {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
