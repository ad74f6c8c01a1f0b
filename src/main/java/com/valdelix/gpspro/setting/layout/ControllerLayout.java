/*
 * Shows controller hand settings. An image button toggles between two sets of hand images and
 * posts CONTROLLER_US or CONTROLLER_JA on RxBus. A checkbox saved in SPUtils posts CONTROLLER_SHOW
 * whenever it changes. The close icon dismisses the popup.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxBus;
import com.valdelix.baselibrary.utils.SPUtils;

public class ControllerLayout extends BaseLayout{

    /**
     * Integer event values posted on RxBus; none of them equals CompassLayout's 1001.
     */
    public static final int CONTROLLER_US = 1;
    public static final int CONTROLLER_JA = 2;
    public static final int CONTROLLER_SHOW = 3;
    @BindView(R.id.control_play_ckb)
    CheckBox showHand;
    @BindView(R.id.hand_usa_or_japan)
    ImageButton ujHand;
    @BindView(R.id.left_hand_img)
    ImageView leftImg;
    @BindView(R.id.right_hand_img)
    ImageView rightImg;

    /**
     * The toggle state lives only in this instance and starts true, so a new instance begins with
     * the img_usa_hand set.
     */
    private boolean isUJ = true;

    public ControllerLayout(Context context) {
        super(context);
        // Only this constructor passes the context to SPUtils.getInstance.
        SPUtils.getInstance(context);
    }

    public ControllerLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();
        // The checkbox is restored before its listener is attached, so restoring it posts no
        // CONTROLLER_SHOW.
        showHand.setChecked(SPUtils.getBooleanSP("usa_japan", false));
        // Runs on every initData call, so each time this layout is initialised it reposts the
        // current mode event.
        usaOrJapan();
        ujHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUJ = !isUJ;
                usaOrJapan();
            }
        });

        showHand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the checkbox under "usa_japan", the key read in initData, before notifying
                // subscribers.
                SPUtils.setBoolean("usa_japan", isChecked);
                RxBus.getInstance().post(CONTROLLER_SHOW);
            }
        });
    }

    /**
     * Swaps all three images together and posts the matching event. For example, isUJ false sets
     * the japan drawables and posts 2.
     */
    private void usaOrJapan() {
        if (isUJ) {
            ujHand.setImageResource(R.drawable.img_usa_hand);
            leftImg.setImageResource(R.drawable.bg_usa_left);
            rightImg.setImageResource(R.drawable.bg_usa_right);
            RxBus.getInstance().post(CONTROLLER_US);
        } else {
            ujHand.setImageResource(R.drawable.img_japan_hand);
            leftImg.setImageResource(R.drawable.bg_japan_left);
            rightImg.setImageResource(R.drawable.bg_japan_right);
            RxBus.getInstance().post(CONTROLLER_JA);
        }
    }

    @Override
    public int getResId() {
        return R.layout.setting_kongzhiqi;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        popupView.dismiss();
    }
}
