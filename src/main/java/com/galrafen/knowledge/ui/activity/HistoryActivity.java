package com.galrafen.knowledge.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galrafen.knowledge.models.domain.History;

/**
 * Shows one history item, passed by HistoryFragment as the Serializable extra "history".
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        History history = (History) getIntent().getSerializableExtra("history");
        ChemistryActivity.showDetail(this, "历史", history.getTitle(), history.getDatetime(), history.getContent());
    }
}
