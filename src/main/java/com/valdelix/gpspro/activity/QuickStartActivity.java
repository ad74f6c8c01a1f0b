/*
 * Shows a full-screen quick-start guide: onCreate inflates the layout, gives the ViewPager an
 * ImageAdapter over three drawables, and makes the back button close the screen.
 */
package com.valdelix.gpspro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.ImageAdapter;

/**
 * Quick-start pages in a ViewPager, swiped like the support pages, and a back button.
 */
public class QuickStartActivity extends BaseActivity {
    /**
     * Pages appear in this order; each entry added here adds one page.
     */
    private int[] imageIds = {
            R.drawable.img_quick_start_0,
            R.drawable.img_quick_start_1,
            R.drawable.img_quick_start_2,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_quick_start);
        ViewPager viewPager = findViewById(R.id.quick_start_viewpager);
        // No item click listener is set on the adapter, so tapping a page does nothing.
        viewPager.setAdapter(new ImageAdapter(this, imageIds));
        findViewById(R.id.quick_start_back_btn).setOnClickListener(v -> finish());
    }
}
