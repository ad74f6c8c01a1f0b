/*
 * Shows a checkbox that, once checked, posts LEVEL_CALIBRATION on the RxBus and dismisses the
 * popup, while the close icon only dismisses it. The checkbox is reset to unchecked before its
 * listener is attached and again on destroy.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxBus;

public class GyroCalibrationLayout extends BaseLayout implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tuoluo_check)
    CheckBox gyroCalibration;

    public GyroCalibrationLayout(Context context) {
        super(context);
    }

    public GyroCalibrationLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }


    @Override
    public void initData() {
        super.initData();
        // Unchecked before the listener is set, so this reset posts nothing.
        gyroCalibration.setChecked(false);
        gyroCalibration.setOnCheckedChangeListener(this);
    }

    @Override
    public int getResId() {
        return R.layout.setting_tuoluo;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            RxBus.getInstance().post(LEVEL_CALIBRATION);
            popupView.dismiss();
        }
    }

    public static final int LEVEL_CALIBRATION = 1000;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unchecked at once and again 200 ms later; any callback these calls cause sees false and
        // does nothing.
        gyroCalibration.postDelayed(new Runnable() {
            @Override
            public void run() {
                gyroCalibration.setChecked(false);
            }
        }, 200);
        gyroCalibration.setChecked(false);
    }


    @OnClick(R.id.iv_close)
    public void onClick() {
        popupView.dismiss();
    }
}
