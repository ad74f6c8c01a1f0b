/*
 * Edits flight limits in a popup: a beginner checkbox and three seek bars for distance, height and
 * return height, all mirrored into one SettingBean held in mSettingBean. initData starts a data
 * request, falls back to a default bean, sets bar ranges and listeners, then pushes the bean into
 * the views through onDataSetChanged. A bean delivered later through onNotifyStatus type 2
 * replaces it in the same way. Moving a bar or toggling the checkbox writes straight back into the
 * bean. The close icon stores the bean's values in SPUtils and starts a save subscription, and the
 * popup closes when the save reports success or its stream ends.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.bean.SettingBean;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxThread;
import com.valdelix.gpspro.thread.vison.VisonGetDataConsumer;
import com.valdelix.gpspro.thread.vison.VisonSaveDataConsumer;
import com.valdelix.gpspro.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class FlyTypeLayout extends BaseLayout implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ck_beginner)
    CheckBox ckBeginner;
    @BindView(R.id.sb_distance)
    SeekBar sbDistance;
    @BindView(R.id.tv_distance)
    Button tvDistance;
    @BindView(R.id.sb_height)
    SeekBar sbHeight;
    @BindView(R.id.tv_height)
    Button tvHeight;
    @BindView(R.id.sb_return)
    SeekBar sbReturn;
    @BindView(R.id.tv_return)
    Button tvReturn;

    /**
     * The bean every control reads from and writes to; it is replaced whole when loaded data
     * arrives and is handed to the save consumer in onClick.
     */
    private SettingBean mSettingBean;

    /**
     * Values given to a fresh bean and forced back onto the bars whenever beginner mode is
     * switched on.
     */
    private int mBackHeightDefault = 30;
    private int mDistanceDefault = 30;
    private int mHeightDefault = 30;

    /**
     * Each bar's progress is offset by its minimum, so progress 0 means 20 and the number shown
     * and stored is progress plus minimum.
     */
    private int mDistanceMin = 20;
    private int mHeightMin = 20;
    private int mBackHeightMin = 20;

    private boolean mUpdateBeginner;

    /**
     * Snapshot taken at the end of onDataSetChanged; these hold raw bar progress, not the offset
     * values, plus the checkbox state.
     */
    private int mUpdateDistance = 0;
    private int mUpdateHeight = 0;
    private int mUpdateBackHeight = 0;

    /**
     * Request and save subscriptions, both ended together by dispose().
     */
    private Disposable mGetDataDisposable;
    private Disposable mSaveDataDisposable;

    public FlyTypeLayout(Context context) {
        super(context);
    }

    public FlyTypeLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    /**
     * Non-null from the first close click until onDestroy; onNotifyStatus type 1 acts only while
     * it is set.
     */
    private VisonSaveDataConsumer mSaveDataConsumer;

    private boolean isSend = false;

    @Override
    public void initData() {
        super.initData();
        // The request starts before the fallback, and defaults are used only if no bean has been
        // set by the time this call returns.
        onRequestData();
        if (mSettingBean == null) {
            mSettingBean = new SettingBean();
            mSettingBean.setBeginner(false);
            mSettingBean.setDistance(mDistanceDefault);
            mSettingBean.setHeight(mHeightDefault);
            mSettingBean.setBackHeight(mBackHeightDefault);
        }
        //distance=20~1500
        sbDistance.setMax(1480);
        sbHeight.setMax(480);
        sbReturn.setMax(100);


        // Listeners are attached before onDataSetChanged so its setProgress and setChecked calls
        // reach onProgressChanged and onCheckedChanged.
        sbDistance.setOnSeekBarChangeListener(this);
        sbHeight.setOnSeekBarChangeListener(this);
        sbReturn.setOnSeekBarChangeListener(this);
        ckBeginner.setOnCheckedChangeListener(this);

        onDataSetChanged();
    }

    @Override
    public int getResId() {
        return R.layout.setting_param;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for setProgress calls made in code that change the progress, so loading
        // data or entering beginner mode rewrites the bean through here.
        switch (seekBar.getId()) {
            case R.id.sb_distance:
                // Worked case: progress 10 on the distance bar becomes 30, which is both shown and
                // stored.
                progress += mDistanceMin;
                tvDistance.setText(String.valueOf(progress));
                mSettingBean.setDistance(progress);
                break;
            case R.id.sb_height:
                progress += mHeightMin;
                tvHeight.setText(String.valueOf(progress));
                mSettingBean.setHeight(progress);
                break;
            case R.id.sb_return:
                progress += mBackHeightMin;
                tvReturn.setText(String.valueOf(progress));
                mSettingBean.setBackHeight(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking locks the bars and resets them to the defaults; unchecking only unlocks them
        // and keeps the current values.
        setEnabled(isChecked);
        setBeginnerPro(isChecked);
        mSettingBean.setBeginner(isChecked);
    }

    /**
     * lock or unlock the operation rod
     */
    private void setEnabled(boolean isCheck) {
        sbDistance.setEnabled(!isCheck);
        sbHeight.setEnabled(!isCheck);
        sbReturn.setEnabled(!isCheck);
    }

    /**
     * Set up a novice mode
     */
    private void setBeginnerPro(boolean isBeginner) {
        if (!isBeginner) {
            return;
        }
        // Default minus minimum is 30 - 20 = 10 for each bar, which shows as 30. A bar already
        // there reports no change, so the bean (a loaded one may hold other values) is set too.
        sbDistance.setProgress(mDistanceDefault - mDistanceMin);
        sbHeight.setProgress(mHeightDefault - mHeightMin);
        sbReturn.setProgress(mBackHeightDefault - mBackHeightMin);
        mSettingBean.setDistance(mDistanceDefault);
        mSettingBean.setHeight(mHeightDefault);
        mSettingBean.setBackHeight(mBackHeightDefault);
    }

    /**
     * Ends both subscriptions; called on save success, on save error or completion, and on
     * destroy.
     */
    private void dispose() {
        RxThread.getInstance().dispose(mGetDataDisposable);
        RxThread.getInstance().dispose(mSaveDataDisposable);
    }


    /**
     * data set changed
     */
    private void onDataSetChanged() {
        // setChecked calls onCheckedChanged only when the state actually changes, and a change to
        // checked locks the bars and applies the defaults.
        ckBeginner.setChecked(mSettingBean.isBeginner());
        if (!mSettingBean.isBeginner()) {//not in beginner mode, set the stored data
            // SeekBar clamps to its range: a stored distance of 1600 gives progress 1580, clamped
            // to 1480, and the bean is rewritten to 1500 if the bar moved.
            sbDistance.setProgress(mSettingBean.getDistance() - mDistanceMin);
            sbHeight.setProgress(mSettingBean.getHeight() - mHeightMin);
            sbReturn.setProgress(mSettingBean.getBackHeight() - mBackHeightMin);
        }
        mUpdateDistance = sbDistance.getProgress();
        mUpdateHeight = sbHeight.getProgress();
        mUpdateBackHeight = sbReturn.getProgress();
        mUpdateBeginner = ckBeginner.isChecked();

    }


    private LoadingPopupView mLoadingPopupView;

    private void loadShow() {
        // A new loading popup is built on each call and the field keeps only the latest, which is
        // the one loadDismiss closes.
        mLoadingPopupView = new XPopup.Builder(getContext())
                .asLoading();
        mLoadingPopupView.show();
    }

    private void loadDismiss() {
        if (mLoadingPopupView != null && mLoadingPopupView.isShow()) {
            mLoadingPopupView.dismiss();
        }
    }

    /**
     * Error and completion dispose only the request, so a save already running goes on. A received
     * bean is applied in onNotifyStatus case 2.
     */
    private void onRequestData() {
        mGetDataDisposable = RxThread.getInstance().getObservable(1L, 3L, 0L, 1500L)
                .subscribe(new VisonGetDataConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxThread.getInstance().dispose(mGetDataDisposable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        RxThread.getInstance().dispose(mGetDataDisposable);
                    }
                });
    }


    @Override
    public <T> void onNotifyStatus(int type, T bean) {
        super.onNotifyStatus(type, bean);
        switch (type) {
            // Handled only after onClick has created a save consumer and before onDestroy clears
            // it; this is the one path that shows the success toast.
            case 1://onSave Success
                if (mSaveDataConsumer != null) {
                    dispose();
                    loadDismiss();
                    popupView.dismiss();
                    ToastUtils.showShortSafe(R.string.save_success);
                }

                break;
            case 2:
                // The cast throws ClassCastException if the payload is not a SettingBean.
                // Disposing stops further requests once data has arrived; a running save goes on.
                mSettingBean = (SettingBean) bean;
                onDataSetChanged();
                RxThread.getInstance().dispose(mGetDataDisposable);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
        // Cleared so that a type 1 notification arriving after destroy dismisses nothing.
        mSaveDataConsumer = null;
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        // Values are written to SPUtils before the save starts, so they are kept locally whatever
        // the save outcome.
        loadShow();
        SPUtils.getInstance(getContext()).put(UPDATE_DISTANCE, mSettingBean.getDistance());
        SPUtils.getInstance(getContext()).put(UPDATE_HEIGHT, mSettingBean.getHeight());
        SPUtils.getInstance(getContext()).put(UPDATE_BACKHEIGHT, mSettingBean.getBackHeight());
        SPUtils.getInstance(getContext()).put(UPDATE_BEGINNER, mSettingBean.isBeginner());

        mSaveDataConsumer = new VisonSaveDataConsumer();
        mSaveDataConsumer.setSettingBean(mSettingBean);
        mSaveDataDisposable = RxThread.getInstance().getObservable(1L, 3L, 0L, 1500L)
                .subscribe(mSaveDataConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dispose();
                        loadDismiss();
                        popupView.dismiss();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dispose();
                        loadDismiss();
                        popupView.dismiss();
                    }
                });
    }

    /**
     * SPUtils keys under which onClick stores the distance, height, return height and beginner
     * flag.
     */
    public static final String UPDATE_DISTANCE = "UPDATE_DISTANCE";
    public static final String UPDATE_HEIGHT = "UPDATE_HEIGHT";
    public static final String UPDATE_BACKHEIGHT = "UPDATE_BACKHEIGHT";
    public static final String UPDATE_BEGINNER = "UPDATE_BEGINNER";

}
