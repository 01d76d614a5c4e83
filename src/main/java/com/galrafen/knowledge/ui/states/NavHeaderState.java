/*
 * Holds an observable user and login flag for the navigation header, starting with an empty User,
 * logged out.
 */
package com.galrafen.knowledge.ui.states;

import android.databinding.ObservableField;

import com.galrafen.knowledge.models.domain.User;

public class NavHeaderState {
    public ObservableField<User> user = new ObservableField<>(new User());
    public ObservableField<Boolean> isLogin = new ObservableField<>(false);
}
