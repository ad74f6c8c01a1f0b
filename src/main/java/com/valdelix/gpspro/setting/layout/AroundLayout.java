/*
 * Lets the user pick a radius from 10 to 50 with a SeekBar and shows the current number beside it.
 * Clicking save stores the radius under "around_radius" in mACache, and initData restores it.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.utils.ToastUtils;

public class AroundLayout extends BaseLayout implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.tv_around_label)
    TextView tvAroundLabel;
    @BindView(R.id.tv_around_default)
    TextView tvAroundDefault;
    @BindView(R.id.sb_around)
    SeekBar sbAround;
    @BindView(R.id.tv_around_value)
    TextView tvAroundValue;

    private int mAroundValue;
    /**
     * The SeekBar only runs from 0 to mAroundMax, so the radius is mAroundMin plus progress,
     * giving 10 to 50.
     */
    private int mAroundMin = 10;
    private int mAroundMax = 40;


    public AroundLayout(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        super.initData();
        // The hint receives min, min again and min plus max, which is 10, 10 and 50 with the
        // current fields.
        tvAroundDefault.setText(String.format(getString(R.string.setting_around_hint),
                mAroundMin, mAroundMin, mAroundMin + mAroundMax));
        sbAround.setMax(mAroundMax);
        sbAround.setOnSeekBarChangeListener(this);
        int radius = (int) mACache.getAsObject("around_radius", mAroundMin);
        // keep the saved value when the progress does not change and no callback fires
        mAroundValue = radius;
        tvAroundValue.setText(String.valueOf(radius));
        // Progress is the radius minus the minimum, so a stored radius of 25 becomes progress 15.
        sbAround.setProgress(radius-mAroundMin);
    }

    @Override
    public int getResId() {
        return R.layout.setting_around_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("AroundLayout");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The id check makes the handler react only to sb_around.
        if (seekBar.getId() == R.id.sb_around) {
            mAroundValue = mAroundMin + progress;
            tvAroundValue.setText(String.valueOf(mAroundValue));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick(R.id.btn_save)
    public void onClick() {
        // Saves under the same key that initData reads, so the value reappears the next time this
        // layout is initialised.
        mACache.put("around_radius", mAroundValue);
        ToastUtils.showShortSafe(R.string.save_success);
    }
}
