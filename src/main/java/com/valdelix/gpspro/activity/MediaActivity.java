/*
 * Shows a full-screen screen with two swipeable tabs, photos first and videos second, plus a back
 * control that closes it. onCreate switches to full screen, inflates the layout and binds the
 * annotated views. init then builds the fragment list and the titles and hands both to the tab
 * strip together with the pager.
 */
package com.valdelix.gpspro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.fragment.PhotoFragment;
import com.valdelix.gpspro.fragment.VideoFragment;

import java.util.ArrayList;

public class MediaActivity extends BaseActivity {
    @BindView(R.id.sliding_layout)
    SlidingTabLayout slidingLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Titles and fragments are matched by index, so mTitle[0] labels mFragments.get(0); adding a
     * tab means enlarging this array and adding to the list together.
     */
    private String[] mTitle = new String[2];
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MediaActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_media);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; init relies on slidingLayout and viewPager being set here.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mFragments.add(new PhotoFragment());
        mFragments.add(new VideoFragment());
        mTitle[0] = getString(R.string.photo);
        mTitle[1] = getString(R.string.video);
        slidingLayout.setViewPager(viewPager, mTitle, this, mFragments);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
