/*
 * Shows the name and phone of the user that LoginActivity's store saved, read once in onCreate;
 * the toolbar's back arrow goes through PersonalClickListener.
 */
package com.galrafen.knowledge.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.models.domain.User;

/**
 * 个人信息：登录时保存的用户
 */
public class PersonalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("个人信息");
        toolbar.setNavigationOnClickListener(PersonalClickListener.create(this));

        // Reads the same "user" key that a successful login writes.
        User user = LoginActivity.userStore(this).load();
        ((TextView) findViewById(R.id.tv_name)).setText(user.getName());
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getPhone());
    }

    void goBack(View view) {
        finish();
        // Called straight after finish(), so this slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
