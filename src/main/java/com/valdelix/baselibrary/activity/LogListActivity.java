/*
 * Shows each recorded log line as one row of a simple text list, oldest first, with a back button
 * that finishes the screen.
 */
package com.valdelix.baselibrary.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.gpspro.R;

/**
 * Lists the lines LogRecordUtils recorded, read once when the screen opens.
 */
public class LogListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay ahead of setContentView, because the window feature it requests cannot be
        // added once content is set.
        setFullscreen();
        setContentView(R.layout.activity_log_list);
        ListView listView = findViewById(R.id.log_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, LogRecordUtils.getLogs()));
        findViewById(R.id.log_back_btn).setOnClickListener(v -> finish());
    }
}
