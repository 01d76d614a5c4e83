/*
 * Form that saves two strings the user types, keyfrom and key, into the private SharedPreferences
 * file "KEY_STORE_Setting". The inputs are not filled from saved values, so each visit starts with
 * empty fields. Saving writes both values, shows a success or failure toast, and closes the screen
 * only on success.
 */
package com.galrafen.knowledge.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrafen.knowledge.R;

public class EditKeyActivity extends AppCompatActivity {

    EditText keyFromInput, keyInput;
    Button confirmButton;
    TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_key);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keyFromInput = (EditText) findViewById(R.id.edt_keyfrom);
        keyInput = (EditText) findViewById(R.id.edt_key);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        tipView = (TextView) findViewById(R.id.tv_tip);
        // LinkMovementMethod lets the links in the tip text be clicked.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //写入SharedPreferences
                String keyFrom = keyFromInput.getText().toString();
                String key = keyInput.getText().toString();
                // The file name and the "keyfrom" and "key" names must match wherever these values
                // are read.
                SharedPreferences sharedPreferences = getSharedPreferences("KEY_STORE_Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Empty inputs are stored as empty strings, because nothing checks them first.
                editor.putString("keyfrom", keyFrom);
                editor.putString("key", key);
                // commit writes on the calling thread and returns false if the write fails. In
                // that case the screen stays open so the user can save again.
                if (editor.commit()) {
                    Toast toast = Toast.makeText(EditKeyActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    toast.show();
                    finish();
                } else {
                    Toast toast = Toast.makeText(EditKeyActivity.this, "保存失败", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });


    }
}
