/*
 * Offers three speed buttons in a popup. A tap marks that button selected through setBg and posts
 * its code on the RxBus, while the close icon only dismisses. initData selects the first button
 * without posting anything, so every opening starts with the first button shown selected, whatever
 * speed was posted before.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxBus;

public class PlaneSpeedLayout extends BaseLayout implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    
    @BindView(R.id.layout_sp)
    LinearLayout layoutSp;
    @BindView(R.id.btn_30)
    Button btn30;
    @BindView(R.id.btn_60)
    Button btn60;
    @BindView(R.id.btn_100)
    Button btn100;

    public PlaneSpeedLayout(Context context) {
        super(context);
    }

    public PlaneSpeedLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();
        setBg(0);
    }

    @Override
    public int getResId() {
        return R.layout.setting_flysudu;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * 设置按钮
     */
    public void setBg(int bg) {
        // Exactly one button ends selected: 0 picks the first, 1 the second, and any other value,
        // negative included, the third.
        if (bg == 0) {
            btn30.setSelected(true);
            btn60.setSelected(false);
            btn100.setSelected(false);
        } else if (bg == 1) {
            btn30.setSelected(false);
            btn60.setSelected(true);
            btn100.setSelected(false);
        } else {
            btn30.setSelected(false);
            btn60.setSelected(false);
            btn100.setSelected(true);
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_30, R.id.btn_60, R.id.btn_100})
    public void onClick(View view) {
        // Dispatch is by the clicked view's ID, which is why the binding passes the view through.
        switch (view.getId()) {
            case R.id.iv_close:
                popupView.dismiss();
                break;
            case R.id.btn_30:
                setBg(0);
                RxBus.getInstance().post(SPEED_30);
                break;
            case R.id.btn_60:
                setBg(1);
                RxBus.getInstance().post(SPEED_60);
                break;
            case R.id.btn_100:
                setBg(2);
                RxBus.getInstance().post(SPEED_100);
                break;
        }
    }

    /**
     * Codes posted for the three buttons; they share the bus with other int codes such as
     * LEVEL_CALIBRATION (1000), so each value must stay distinct.
     */
    public static final int SPEED_30 = 6030;
    public static final int SPEED_60 = 6060;
    public static final int SPEED_100 = 6100;
}
