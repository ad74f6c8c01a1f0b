/*
 * Presents support images in a full-screen ViewPager with left and right arrows that wrap around
 * at either end, plus a back button that closes the screen. onCreate picks the image set from the
 * device language. init then finds the views, builds an ImageAdapter over that set and sets the
 * page background by position. Eight fast taps on an image open LogListActivity, counted with
 * clickTime and clickCount, which the tap listener keeps across calls.
 */
package com.valdelix.gpspro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.valdelix.baselibrary.activity.LogListActivity;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.ImageAdapter;

public class SupportActivity extends BaseActivity {
    private CustomButton backBtn;
    private ViewPager supportVP;
    private ImageAdapter mAdapter;
    /**
     * Default set; onCreate replaces it before init builds the adapter, so only the language-based
     * arrays reach the pager.
     */
    private int[] imageIds = {
            R.drawable.img_asm_support_0,
            R.drawable.img_asm_support_2,
            R.drawable.img_asm_support_3,
    };
    private ImageView imgLeft, imgRight;
    private int xd;
    private long clickTime = 0;
    private int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_support);

        // Chinese devices get three images and others get four; both the arrows' wrap-around and
        // the adapter use this array's length.
        if (AppUtils.isChinese()) {
            imageIds = new int[]{
                    R.drawable.img_asm_support_0,
                    R.drawable.img_asm_support_2,
                    R.drawable.img_asm_support_3,
            };
        } else {
            imageIds = new int[]{
                    R.drawable.img_asm_support_0,
                    R.drawable.img_asm_support_2,
                    R.drawable.img_asm_support_3,
                    R.drawable.img_asm_support_4
            };
        }

        // init must run after setContentView and before the listeners below, because it assigns
        // the views they are set on.
        init();

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = supportVP.getCurrentItem();
                // Going left from the first page jumps to the last: with four images, index 0 goes
                // to 3.
                if (index == 0) {
                    supportVP.setCurrentItem(imageIds.length - 1);
                } else {
                    supportVP.setCurrentItem(--index);
                }
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = supportVP.getCurrentItem();
                // Going right from the last page wraps to the first: with four images, index 3
                // goes to 0.
                if (imageIds.length - 1 == index) {
                    supportVP.setCurrentItem(0);
                } else {
                    supportVP.setCurrentItem(++index);
                }
            }
        });
    }

    private void init() {
        backBtn = findViewById(R.id.support_back_btn);
        supportVP = findViewById(R.id.support_viewpager);
        imgLeft = findViewById(R.id.vp_left);
        imgRight = findViewById(R.id.vp_right);

        mAdapter = new ImageAdapter(this, imageIds);
        supportVP.setAdapter(mAdapter);
        // The first page starts with the gray background, matching what onPageSelected sets for
        // position 0.
        supportVP.setCurrentItem(0);
        supportVP.setBackgroundResource(R.color.gray141414);
        supportVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 is gray, page 1 is black, and every later page is white.
                if (position == 0) {
                    supportVP.setBackgroundResource(R.color.gray141414);
                } else if (position == 1) {
                    supportVP.setBackgroundResource(R.color.black);
                } else {
                    supportVP.setBackgroundResource(R.color.white);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Eight quick taps in a row open the log list
        mAdapter.setItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A tap within 700 ms of the previous one adds 1, and a slower tap starts a new
                // run that counts 1, so the count reaches 8 on the eighth tap. clickTime starts
                // at 0, so the first tap ever also starts a new run.
                long ct = System.currentTimeMillis();
                if (ct - clickTime < 700) {
                    clickCount++;
                } else {
                    clickCount = 1;
                }
                clickTime = ct;

                // Resetting the count to 0 means another eight fast taps are needed to open the
                // log list again.
                if (clickCount >= 8) {
                    clickCount = 0;
                    startActivity(LogListActivity.class);
                }
            }
        });
    }
}
