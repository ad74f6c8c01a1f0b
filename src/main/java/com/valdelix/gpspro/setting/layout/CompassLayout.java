/*
 * Shows a calibration checkbox; ticking it posts GUIDE_CALIBRATION on RxBus and closes the popup.
 * The close icon also dismisses the popup.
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

public class CompassLayout extends BaseLayout implements CompoundButton.OnCheckedChangeListener{

    public static final int GUIDE_CALIBRATION = 1001;
    @BindView(R.id.zhinan_check)
    CheckBox zhinanCB;

    public CompassLayout(Context context) {
        super(context);
    }

    public CompassLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();
        // The box is unchecked before the listener is attached, so restoring it never posts an
        // event.
        zhinanCB.setChecked(false);
        zhinanCB.setOnCheckedChangeListener(this);
    }

    @Override
    public int getResId() {
        return R.layout.setting_zhinan;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so the delayed reset in onDestroy posts nothing.
        if (isChecked) {
            RxBus.getInstance().post(GUIDE_CALIBRATION);
            popupView.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs when the popup is dismissed through SettingFactory.onDestroy. After 200 ms it
        // unticks the box, including after the dismiss that ticking it caused.
        zhinanCB.postDelayed(new Runnable() {
            @Override
            public void run() {
                zhinanCB.setChecked(false);
            }
        },200);
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        popupView.dismiss();
    }
}
