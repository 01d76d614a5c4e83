/*
 * Holder for the user that the register and login calls return; Serializable so it can be put in
 * an Intent or Bundle.
 */
package com.galrafen.knowledge.models.domain;

import java.io.Serializable;

/**
 * The signed-in user, as the server returns it.
 */
public class User implements Serializable {

    private String phone;

    private String name;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
