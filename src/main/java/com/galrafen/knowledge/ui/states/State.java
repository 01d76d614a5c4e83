/*
 * Serializable base class for screen state objects such as GradeToolState.
 */
package com.galrafen.knowledge.ui.states;

import java.io.Serializable;

public class State implements Serializable {

    public State() {
    }

}
