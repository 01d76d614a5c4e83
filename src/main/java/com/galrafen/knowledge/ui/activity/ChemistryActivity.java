/*
 * Opens the chemistry item passed in by extra and hands its fields to showDetail, which builds the
 * shared detail screen: it sets the layout, wires the toolbar's back arrow to finish, and fills
 * title, date and content.
 */
package com.galrafen.knowledge.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.models.domain.Chemistry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one chemistry item, passed by ChemistryFragment as the Serializable extra "chemistry".
 */
public class ChemistryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null here and getTitle then throws, so the caller must always put
        // "chemistry".
        Chemistry chemistry = (Chemistry) getIntent().getSerializableExtra("chemistry");
        showDetail(this, "化学", chemistry.getTitle(), chemistry.getDatetime(), chemistry.getContent());
    }

    /**
     * The detail screen that chemistry and history items share.
     */
    static void showDetail(final AppCompatActivity activity, String section, String title, Date datetime, String content) {
        // The layout must be set before any findViewById below, or those calls return null.
        activity.setContentView(R.layout.activity_detail);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because the toolbar was installed on the line
        // above.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(section);
        // The up arrow closes this screen rather than opening a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
        // Same format as the list rows.
        ((TextView) activity.findViewById(R.id.tv_datetime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(datetime));
        ((TextView) activity.findViewById(R.id.tv_content)).setText(content);
    }
}
