package com.galrafen.knowledge.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.models.domain.Chemistry;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows one chemistry item, passed by ChemistryFragment as the Serializable extra "chemistry".
 */
public class ChemistryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("化学");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Chemistry chemistry = (Chemistry) getIntent().getSerializableExtra("chemistry");
        ((TextView) findViewById(R.id.tv_title)).setText(chemistry.getTitle());
        // Same format as the list rows.
        ((TextView) findViewById(R.id.tv_datetime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(chemistry.getDatetime()));
        ((TextView) findViewById(R.id.tv_content)).setText(chemistry.getContent());
    }
}
