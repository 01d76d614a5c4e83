/*
 * Holds a phonetic string and a list of explanation strings.
 */
package com.galrafen.knowledge.models.domain;

import java.util.ArrayList;

public class Basic {
    public String phonetic;
    public ArrayList<String> explains;
}
