/*
 * Runs an aircraft control screen. initConsumer builds the control, follow, peripherals,
 * settings-save and get-data consumers and subscribes each one to an RxThread observable. The UI
 * callback overrides below write into those consumers. data() decodes incoming byte payloads by
 * their numeric code and updates battery, GPS, position, distance, speed, mode text, voice prompts
 * and calibration dialogs. Many user actions set a send flag or a one-shot value on a consumer,
 * then post a delayed handler message, and the matching case in onHandleMessage clears it about a
 * second later. Fields such as pointState, isAround, controlV and gpsValue are written in data()
 * and read by the button handlers and prompts, so they hold whatever the last payload reported.
 */
package com.valdelix.gpspro.activity.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.utils.SoundPoolUtil;
import com.ixdaria.map2.ViewUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.bean.SettingBean;
import com.valdelix.gpspro.logs.LoggingData;
import com.valdelix.gpspro.setting.layout.ControllerLayout;
import com.valdelix.gpspro.setting.layout.PlaneSpeedLayout;
import com.valdelix.gpspro.thread.RxThread;
import com.valdelix.gpspro.thread.vison.VisonAroundConsumer;
import com.valdelix.gpspro.thread.vison.VisonControlConsumer;
import com.valdelix.gpspro.thread.vison.VisonFollowConsumer;
import com.valdelix.gpspro.thread.vison.VisonGetDataConsumer;
import com.valdelix.gpspro.thread.vison.VisonPeripheralsConsumer;
import com.valdelix.gpspro.thread.vison.VisonPointFlyConsumer;
import com.valdelix.gpspro.thread.vison.VisonSaveDataConsumer;
import com.valdelix.gpspro.utils.ByteUtils;
import com.valdelix.gpspro.utils.ToastUtils;
import com.valdelix.gpspro.utils.VUtils;
import com.valdelix.gpspro.view.SurroundDialog;
import com.valdelix.gpspro.view.dialog.CalibrationCompleteDialog;
import com.valdelix.gpspro.view.dialog.CalibrationDialog;
import com.valdelix.gpspro.view.dialog.GPSTipDialog;
import com.ixdaria.map2.LngLat;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Fields such as rockerLeft, mHandler, mSettingPopupView, mMapview, mACache, mRecordBean,
 * mPlaneAngle, isShoot and the text and image views are not declared here, so they come from
 * BaseControlActivity or its ancestors; this class only maps callbacks to consumer state and
 * payloads to the UI.
 */
public class VisonActivity extends BaseControlActivity {
    /**
     * Each Disposable is kept so onDestroy can hand it to RxThread.dispose; mAroundDisposable and
     * mPointFlyDisposable stay null until an around or point-fly run is started.
     */
    private Disposable mFollowDisposable;
    private Disposable mPointFlyDisposable;
    private Disposable mPeripheralsDisposable;
    private Disposable mAroundDisposable;
    private Disposable mControlDisposable;
    /**
     * Callbacks change these consumers in place while their subscriptions keep running; the around
     * and point-fly consumers are the exception and are built anew for each run.
     */
    private VisonFollowConsumer mFollowConsumer;
    private VisonAroundConsumer mAroundConsumer;
    private VisonPeripheralsConsumer mPeripheralsConsumer;
    private VisonControlConsumer mControlConsumer;
    private VisonPointFlyConsumer mPointFlyConsumer;
    /**
     * Radius last entered in the surround dialog, reused when around is pressed while the status
     * payload already reports around mode.
     */
    private int mAroundRadius;
    /**
     * Point-fly bit (bit 5 of byte 0) from the last 4012 status payload; while it is 1, follow and
     * around requests are rejected with a toast.
     */
    private int pointState;
    private float volumnCurrent; // 当前音量
    private float audioMaxVolumn; // 最大音量
    private float volumnRatio; // 音量百分比
    /**
     * Lowest aircraft voltage seen so far, starting at the 8.2 V top of the scale; payload 4000
     * can only lower it, so the battery display never climbs back up during a session.
     */
    private float mPlaneV = 8.2F;
    /**
     * Landing bit from the last status payload; while set, the take-off tip is not shown.
     */
    private boolean isLand;
    /**
     * Controller voltage from payload 4001, starting at 4.0 V; also read by the
     * low-controller-power voice prompt in the 4012 branch.
     */
    private float controlV = 4.0F;
    /**
     * Latest horizontal and vertical readings, kept in fields so each 4005 payload can log all
     * four values together.
     */
    private float levelDistance;
    private float verticalSpeed;
    private float levelSpeed;
    private float verticalDistance;
    /**
     * Sends the stored distance, height, back height and beginner settings; after a failed save
     * (4013) its subscription is replaced while the same consumer and setting bean are kept.
     */
    private VisonSaveDataConsumer mSaveDataConsumer;
    private Disposable mSaveSettingDisposable;
    /**
     * Disposed as soon as settings payload 4011 arrives, so only the first answer is handled.
     */
    private Disposable mGetDataDisposable;

    /**
     * Calibration dialogs are created lazily while a calibration bit is set and nulled when it
     * clears; a non-null dialog at that moment is what triggers the completion dialog.
     */
    private CalibrationDialog mCompassCalibrationDialog;
    private CalibrationDialog mCalibrationDialog1;
    private CalibrationDialog mGyroCalibrationDialog;
    /**
     * Tip dialogs shown only while the satellite count is exactly 8 (first) or exactly 10
     * (second), and dropped at any other count.
     */
    private GPSTipDialog gpsTipDialog1;
    private GPSTipDialog gpsTipDialog2;

    /**
     * Handler codes posted one second after a calibration request to reset its one-shot value, or
     * three seconds after a completion dialog appears to dismiss it.
     */
    private final int NOTIFY_LEVEL_CALIBRATION = 4001;
    private final int NOTIFY_GUIDE_CALIBRATION = 4002;
    private final int NOTIFY_GUIDE_CALIBRATION_COMPLETE = 4003;

    /**
     * Holds the most recent completion dialog; the delayed NOTIFY_GUIDE_CALIBRATION_COMPLETE
     * message dismisses whichever dialog this field points to when it runs.
     */
    private CalibrationCompleteDialog mCompleteDialog;

    /**
     * Set from the around bit of every status payload; onPressAround uses it to choose between
     * asking for a radius and reusing mAroundRadius.
     */
    protected boolean isAround = false;
    /**
     * Counts status payloads that showed the take-off tip; once it reaches 4 that tip stops, and a
     * landing report resets it to 0.
     */
    private int firstFly = 0;
    /**
     * Voice prompt guard: set when a prompt plays and cleared by message 208023 after 5 or 10
     * seconds, so no second prompt starts inside that window.
     */
    private boolean isPlay = false;
    /**
     * Satellite count from payload 4003, starting at 16 before any payload arrives; read by the
     * GPS voice prompt and logged with the voltages.
     */
    private int gpsValue = 16;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consumers and their subscriptions are created once per activity instance, after the base
        // class has finished its own setup.
        initConsumer();
    }

    /**
     * Subscribes the control, follow and peripherals consumers first, then the settings save and
     * get-data consumers. The save consumer is seeded from shared preferences with 30 as the
     * default for distance, height and back height, and false for beginner. Payload 4011 later
     * overwrites these same keys.
     */
    private void initConsumer() {
        mControlConsumer = new VisonControlConsumer(rockerLeft,rockerRight);
        // The control consumer is given both rocker views; its subscription uses RxThread
        // arguments 0 and 30, while follow uses 200 and peripherals 80.
        mControlDisposable = RxThread.getInstance().getObservable(0, 30).subscribe(mControlConsumer);

        mFollowConsumer = new VisonFollowConsumer();
        mFollowDisposable = RxThread.getInstance().getObservable(0, 200).subscribe(mFollowConsumer);

        mPeripheralsConsumer = new VisonPeripheralsConsumer();
        mPeripheralsDisposable = RxThread.getInstance().getObservable(0, 80).subscribe(mPeripheralsConsumer);

        mSaveDataConsumer = new VisonSaveDataConsumer();
        SettingBean settingBean = new SettingBean();
        settingBean.setBeginner(SPUtils.getInstance(this).getBoolean("UPDATE_BEGINNER", false));
        settingBean.setDistance(SPUtils.getInstance(this).getInt("UPDATE_DISTANCE", 30));
        settingBean.setHeight(SPUtils.getInstance(this).getInt("UPDATE_HEIGHT", 30));
        settingBean.setBackHeight(SPUtils.getInstance(this).getInt("UPDATE_BACKHEIGHT", 30));
        mSaveDataConsumer.setSettingBean(settingBean);
        // Save and get-data use the four-argument form of getObservable; the get-data subscription
        // is disposed in data() case 4011 once settings arrive.
        mSaveSettingDisposable = RxThread.getInstance().getObservable(1, 2, 0, 120).subscribe(mSaveDataConsumer);
        mGetDataDisposable = RxThread.getInstance().getObservable(1, 3, 0, 80).subscribe(new VisonGetDataConsumer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The around and point-fly fields are still null here if those modes were never started,
        // so RxThread.dispose is passed null in that case.
        RxThread.getInstance().dispose(mFollowDisposable);
        RxThread.getInstance().dispose(mAroundDisposable);
        RxThread.getInstance().dispose(mPointFlyDisposable);
        RxThread.getInstance().dispose(mControlDisposable);
        RxThread.getInstance().dispose(mPeripheralsDisposable);
        RxThread.getInstance().dispose(mGetDataDisposable);
        RxThread.getInstance().dispose(mSaveSettingDisposable);
    }

    @Override
    protected void onSetSpeed(int speed) {
        super.onSetSpeed(speed);
        // SPEED_30 maps to speed 0, SPEED_60 to speed 1, and every other value to speed 2.
        if (PlaneSpeedLayout.SPEED_30 == speed) {
            mControlConsumer.setSpeedValue(0);
        } else if (PlaneSpeedLayout.SPEED_60 == speed) {
            mControlConsumer.setSpeedValue(1);
        } else {
            mControlConsumer.setSpeedValue(2);
        }
    }

    @Override
    protected void onFarDistance(int distance) {
        super.onFarDistance(distance);

        // Refuses the far-distance command unless stored distance is at least 150 and height at
        // least 50. For example, the defaults of 30 and 30 show the tip dialog, whose confirm
        // button opens the settings popup so the limits can be raised.
        if (SPUtils.getInstance(this).getInt("UPDATE_DISTANCE", 30) < 150 || SPUtils.getInstance(this).getInt("UPDATE_HEIGHT", 30) < 50) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
            mBuilder.setMessage(R.string.far_distance_tip);
            mBuilder.setCancelable(false);
            mBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (mSettingPopupView != null) {
                        mSettingPopupView.show();
                    }
                }
            });
            mBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            mBuilder.show();
        } else {
            // Sends type 0 with the requested distance. Message 6001 zeroes the distance a second
            // later, and the 6003 it posts stops sending a second after that, so the command goes
            // out for about two seconds.
            mPeripheralsConsumer.setSend(true);
            mPeripheralsConsumer.setType(0);
            mPeripheralsConsumer.setDistance(distance);
            mHandler.sendEmptyMessageDelayed(6001, 1000);
            farLayout.setVisibility(View.GONE);
        }


    }

    /**
     * 镜头俯仰微调值
     */
    private int lensJust = 128;

    @Override
    protected void onLensAdjust(int type) {
        super.onLensAdjust(type);
        if (type == 1) {
            if (lensJust < 255)
                lensJust = Math.min(lensJust + 15, 255);
            else
                lensJust = 0;
        } else {
            if (lensJust > 0)
                lensJust = Math.max(lensJust - 15, 0);
            else
                lensJust = 255;
        }
        // Type 1 carries the pitch value; message 6003 clears the send flag after one second.
        mPeripheralsConsumer.setSend(true);
        mPeripheralsConsumer.setType(1);
        mPeripheralsConsumer.setDirection(lensJust);
        mHandler.sendEmptyMessageDelayed(6003, 1000);
    }

    @Override
    protected void onOpenLight(boolean isCheck) {
        super.onOpenLight(isCheck);
        mPeripheralsConsumer.setSend(true);
        mPeripheralsConsumer.setType(0);
        // Light uses type 0 like far distance, with the off field 1 when checked and 0 otherwise,
        // then the same one-second send window.
        mPeripheralsConsumer.setOff(isCheck ? 1 : 0);
        mHandler.sendEmptyMessageDelayed(6003, 1000);
    }

    @Override
    protected void onSwitchHandMode(int handMode) {
        super.onSwitchHandMode(handMode);
        // Only CONTROLLER_US sets the hand flag; every other hand mode clears it.
        if (handMode == ControllerLayout.CONTROLLER_US)
            mControlConsumer.setHandUj(true);
        else
            mControlConsumer.setHandUj(false);
    }

    @Override
    protected void onPressRocker(boolean isLeft) {
        super.onPressRocker(isLeft);
        LogUtils.d("onPressRocker", isLeft);
    }

    @Override
    public void onCurrentLocation(Location location) {
        super.onCurrentLocation(location);
        // Every location update from the base class is passed on so the follow consumer works from
        // the newest position.
        mFollowConsumer.setLocation(location);
    }

    @Override
    public void onPressFollow(boolean isCheck) {
        super.onPressFollow(isCheck);
        // pointState comes from the last status payload, so follow cannot be toggled while the
        // aircraft reports point fly.
        if (pointState == 1){
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.showShort(getResources().getString(R.string.text_point_close));
        } else {
            mFollowConsumer.setFollow(isCheck);
            if (!isCheck) {
                // Message 2 is posted five seconds after follow is turned off; this class has no
                // case for it, so it reaches only super.onHandleMessage.
                mHandler.sendEmptyMessageDelayed(2, 5 * 1000);
            }
        }
    }

    @Override
    protected void onImageFollow(boolean isCheck, int type) {
        super.onImageFollow(isCheck, type);
        // Image follow sets the flag and the rotate type together on the control consumer.
        mControlConsumer.setImageFollow(isCheck);
        mControlConsumer.setRotate(type);
    }

    @Override
    public void onPressUnlock(boolean isCheck) {
        super.onPressUnlock(isCheck);
        // Unlock, take-off, landing and return all map the checked state to 1 or 0 on the control
        // consumer.
        mControlConsumer.setUnLockValue(isCheck ? 1 : 0);
    }

    @Override
    public void onPressFly(boolean isCheck) {
        super.onPressFly(isCheck);
        mControlConsumer.setToFlyValue(isCheck ? 1 : 0);
    }

    @Override
    public void onPressLanding(boolean isCheck) {
        super.onPressLanding(isCheck);
        mControlConsumer.setToLandValue(isCheck ? 1 : 0);
    }

    @Override
    protected void onPressTurnBack(boolean isCheck) {
        super.onPressTurnBack(isCheck);
        mControlConsumer.setGoHome(isCheck ? 1 : 0);
    }

    @Override
    public void onPressAround() {
        super.onPressAround();
        // Around, like follow, is rejected while point fly is reported. Otherwise, if the aircraft
        // is not yet in around mode, a SurroundDialog with arguments 4 and 100 asks for a radius
        // and the run starts on input; if it already is, the stored radius is reused. Each start
        // builds a new consumer and stores its subscription in mAroundDisposable.
        if (pointState == 1){
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.showShort(getResources().getString(R.string.text_point_close));
        }else {
            if (!isAround) {
                SurroundDialog dialog = new SurroundDialog(getContext(), 4, 100);
                dialog.setOnInputListener(new SurroundDialog.OnInputListener() {
                    @Override
                    public void onInput(int size) {
                        // Stored so a later press while around mode is active can restart with the
                        // same radius without asking.
                        mAroundRadius = size;
                        mAroundConsumer = new VisonAroundConsumer();
                        mAroundConsumer.setRadius(size);
                        mAroundDisposable = RxThread.getInstance().getObservable(1, 8, 0, 100).subscribe(mAroundConsumer);
                    }
                });
                dialog.show();
            } else {
                mAroundConsumer = new VisonAroundConsumer();
                mAroundConsumer.setRadius(mAroundRadius);
                mAroundDisposable = RxThread.getInstance().getObservable(1, 8, 0, 100).subscribe(mAroundConsumer);
            }
        }
    }

    @Override
    public void onPointFly(List<LngLat> tempPoints) {
        super.onPointFly(tempPoints);
        // A new consumer is built for every route, and observeOn(Schedulers.io()) makes its accept
        // run on an RxJava io thread rather than the emitting one.
        mPointFlyConsumer = new VisonPointFlyConsumer();
        mPointFlyConsumer.setLngLats(tempPoints);
        mPointFlyDisposable = RxThread.getInstance().getObservable(1, 8, 0, 100)
                .observeOn(Schedulers.io()).subscribe(mPointFlyConsumer);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Chained after a far-distance command: zeroes the distance, then schedules 6003 to
            // stop sending a second later.
            case 6001:
                mPeripheralsConsumer.setDistance(0);
                mHandler.sendEmptyMessageDelayed(6003, 1000);
                break;
            case 6003:
                mPeripheralsConsumer.setSend(false);
                break;
            case 2000:
                break;
            // Both calibration resets return the one-shot value to 0 one second after it was set
            // to 1; the null checks cover a message arriving before the consumer exists.
            case NOTIFY_LEVEL_CALIBRATION:
                if (mControlConsumer != null)
                    mControlConsumer.setLevelCalibrateValue(0);
                break;
            case NOTIFY_GUIDE_CALIBRATION:
                if (mControlConsumer != null)
                    mControlConsumer.setGCalibrateValue(0);
                break;
            case NOTIFY_GUIDE_CALIBRATION_COMPLETE:
                if (mCompleteDialog != null)
                    mCompleteDialog.dismiss();
                break;
            // Re-allows voice prompts once the 5 or 10 second window has passed.
            case 208023:
                isPlay = false;
                break;
        }
    }

    @Override
    public void data(int what, byte[] data) {
        super.data(what, data);
        // Dispatches on the payload code, and each case reads fixed byte positions, so payloads
        // must be long enough for the indices used: 8 bytes for 4002, and 4 bytes for 4011 and
        // 4012.
        switch (what) {
            case 1000:
                // The first byte is sign-extended into an int and stored in the cache under
                // factory_identification.
                int identification = data[0];
                mACache.put("factory_identification", identification);
                break;
            case 4000:
                // Read as hundredths of a volt, so a raw 790 becomes 7.90 V.
                float voltage = (float) (ByteUtils.byte2Short(data) / 100.0);
                if (mPlaneV > voltage) {
                    mPlaneV = voltage;
                }
                mPlaneV = Math.min(mPlaneV, voltage);
                // Percentage over the 6.8 to 8.2 V range: at 7.5 V, (0.7 * 100) / 1.4 gives 50.
                int levVal = (int) (((mPlaneV - 6.8) * 100.0) / (8.2 - 6.8));

                // Icon bands step at 8.2, 8.0, 7.6, 7.2 and 6.8 V; for example, 7.9 V falls in the
                // 7.6 to 8.0 band and shows img_fj_3.
                if (mPlaneV > 8.2) {
                    ivElectricity.setImageResource(R.drawable.img_fj_5);
                } else if (mPlaneV <= 8.2 && mPlaneV > 8.0) {
                    ivElectricity.setImageResource(R.drawable.img_fj_4);
                } else if (mPlaneV <= 8.0 && mPlaneV > 7.6) {
                    ivElectricity.setImageResource(R.drawable.img_fj_3);
                } else if (mPlaneV <= 7.6 && mPlaneV > 7.2) {
                    ivElectricity.setImageResource(R.drawable.img_fj_2);
                } else if (mPlaneV <= 7.2 && mPlaneV > 6.8) {
                    ivElectricity.setImageResource(R.drawable.img_fj_1);
                } else if (mPlaneV < 6.8) {
                    ivElectricity.setImageResource(R.drawable.img_fj_0);
                }

                LogUtils.d("planeV", mPlaneV, voltage, ByteUtils.byte2Short(data), levVal);
                // Text shows the full-percent string at or above 8.2 V, the none string below 6.8
                // V, and levVal between them.
                if (mPlaneV >= 8.2F) {
                    tvElectricity.setText(R.string.percent);
                } else {
                    if (mPlaneV < 6.8) {
                        tvElectricity.setText(R.string.none);
                    } else {
                        tvElectricity.setText(String.format("%s%%", levVal));
                    }
                }
                break;
            case 4001:
                // Controller voltage, also in hundredths of a volt.
                controlV = (float) (ByteUtils.byte2Short(data) / 100.0);
                LogUtils.d("controlV", controlV, ByteUtils.byte2Short(data));

                // Icon bands step at 4.0, 3.8, 3.6 and 3.4 V; for example, 3.7 V falls in the 3.6
                // to 3.8 band and shows img_kzq_3.
                if (controlV >= 4.0F) {
                    ivControlPower.setImageResource(R.drawable.img_kzq_5);
                } else if (4.0F > controlV && controlV >= 3.8F) {
                    ivControlPower.setImageResource(R.drawable.img_kzq_4);
                } else if (3.8F > controlV && controlV >= 3.6F) {
                    ivControlPower.setImageResource(R.drawable.img_kzq_3);
                } else if (3.6F > controlV && controlV >= 3.4F) {
                    ivControlPower.setImageResource(R.drawable.img_kzq_1);
                } else if (controlV < 3.4F) {
                    ivControlPower.setImageResource(R.drawable.img_kzq_0);
                }

                // At or below 3.4 V the text shows the none string instead of the voltage.
                if (controlV <= 3.4F) {
                    tvControlElectricity.setText(R.string.none);
                } else {
                    tvControlElectricity.setText(String.format("%sV", controlV));
                }
                // GPS count and both voltages are logged together on each controller voltage
                // payload, using the latest stored gpsValue and mPlaneV.
                LoggingData.writeGPSinfo(gpsValue,mPlaneV,controlV);
                break;
            case 4002:
                // Latitude and longitude are big-endian signed 32-bit values in bytes 0 to 3 and 4
                // to 7, scaled by 10^7; a raw 0x1C9C3800 (480000000) becomes 48.0 degrees.
                int rawLatitude = 0;
                rawLatitude |= (data[3] & 0xFF);
                rawLatitude |= ((data[2] & 0xFF) << 8);
                rawLatitude |= ((data[1] & 0xFF) << 16);
                rawLatitude |= ((data[0] & 0xFF) << 24);
                float latitude = ((float) rawLatitude) / 10000000f;
                int rawLongitude = 0;
                rawLongitude |= (data[7] & 0xFF);
                rawLongitude |= ((data[6] & 0xFF) << 8);
                rawLongitude |= ((data[5] & 0xFF) << 16);
                rawLongitude |= ((data[4] & 0xFF) << 24);
                float longitude = ((float) rawLongitude) / 10000000f;
                // A zero in either coordinate, or a map that is not initialised or not visible,
                // skips both the drone marker update and the location log.
                if (latitude != 0 && longitude != 0 && mMapview.isInit() && ViewUtils.isVisible(mMapview)) {
                    mMapview.setDroneLocation(longitude, latitude, mPlaneAngle);
                    LoggingData.writeLocation(latitude, longitude, mPlaneAngle);
                }
                break;
            case 4003:
                // Satellite count from the sign-extended first byte: 8 or more shows level 2, 6 or
                // 7 level 1, and anything lower level 0.
                gpsValue = (data[0]);
                if (gpsValue >= 8) {
                    ivLevelMoon.setImageLevel(2);
                } else if (gpsValue >= 6) {
                    ivLevelMoon.setImageLevel(1);
                } else {
                    ivLevelMoon.setImageLevel(0);
                }
                tvLevelNumber.setText(String.valueOf(gpsValue));
                if (gpsValue == 8) {
                    if (gpsTipDialog1 == null) {
                        gpsTipDialog1 = new GPSTipDialog(this);
                    }
                    gpsTipDialog1.show();
                } else {
                    if (gpsTipDialog1 != null) {
                        gpsTipDialog1.dismiss();
                        gpsTipDialog1 = null;
                    }
                }

                if (gpsValue == 10) {
                    if (gpsTipDialog2 == null) {
                        gpsTipDialog2 = new GPSTipDialog(this);
                    }
                    gpsTipDialog2.show();
                } else {
                    if (gpsTipDialog2 != null) {
                        gpsTipDialog2.dismiss();
                        gpsTipDialog2 = null;
                    }
                }
                break;
            case 4004:
                // The heading stored here is used by the next 4002 position payload for the marker
                // and the log.
                mPlaneAngle = ByteUtils.byteToShort(data);
                break;
            case 4005:
                // Tenths, then scaled by band: 80 or less times 1, up to 150 times 1.5, up to 250
                // times 2, above that times 3. A raw 1200 is 120.0, which falls in the second band
                // and is shown as 180.0.
                levelDistance = (float) ByteUtils.byte2Short(data) / 10;
                if (levelDistance <= 80) {
                    levelDistance = (float) (levelDistance * 1.0);
                } else if (80 < levelDistance && levelDistance <= 150) {
                    levelDistance = (float) (levelDistance * 1.5);
                } else if (150 < levelDistance && levelDistance <= 250) {
                    levelDistance = levelDistance * 2;
                } else {
                    levelDistance = levelDistance * 3;
                }
                tvLevel.setText(ByteUtils.getFloatToString(levelDistance));
                // The flight record keeps only the largest distance seen, and only while a record
                // object exists.
                if (mRecordBean != null) {
                    if (levelDistance > mRecordBean.getMileage()) {
                        mRecordBean.setMileage(levelDistance);
                    }
                }
                // Logged on each horizontal distance update, together with the most recent
                // vertical distance and speeds from 4006 to 4008.
                LoggingData.writeDistance(levelDistance,verticalDistance,levelSpeed,verticalSpeed);
                break;
            case 4006:
                // Vertical distance in tenths; the record keeps the largest value as altitude.
                verticalDistance = (float) ByteUtils.byte2Short(data) / 10;
                tvVertical.setText(ByteUtils.getFloatToString(verticalDistance));
                if (mRecordBean != null) {
                    if (verticalDistance > mRecordBean.getAltitude()) {
                        mRecordBean.setAltitude(verticalDistance);
                    }
                }
                break;
            case 4007:
                verticalSpeed = (float) ByteUtils.byte2Short(data) / 10;
                tvSpeedVertical.setText(ByteUtils.getFloatToString(verticalSpeed));
                break;
            case 4008:
                // Horizontal speed in tenths; the record keeps the largest value.
                levelSpeed = (float) ByteUtils.byte2Short(data) / 10;
                tvSpeedLevel.setText(ByteUtils.getFloatToString(levelSpeed));
                if (mRecordBean != null) {
                    if (levelSpeed > mRecordBean.getSpeed()) {
                        mRecordBean.setSpeed(levelSpeed);
                    }
                }
                break;
            case 4010:
                // Byte 0 picks the action: 2 sets isShoot false and clicks the video button, 3
                // sets it true and clicks it, and any other value clicks the picture button.
                int shootCommand = data[0];
                LogRecordUtils.addLog("拍照录像-->" + shootCommand);
                LogUtils.d("拍照录像", shootCommand);
                if (shootCommand == 2) {
                    isShoot = false;
                    btnVideo.callOnClick();
                } else if (shootCommand == 3) {
                    isShoot = true;
                    btnVideo.callOnClick();
                } else {
                    btnPicture.callOnClick();
                }
                break;
            case 4011:
                // Byte 0 is height, 1 distance and 2 back height, all read unsigned, and byte 3 is
                // the beginner flag. Height is stored doubled and distance times six, so raw 25
                // and 25 become 50 and 150, just meeting the limits onFarDistance checks.
                int distance = data[1] & 0xFF;
                int height = data[0] & 0xFF;
                int backHeight = data[2] & 0xFF;
                int beginner = data[3];

                SettingBean settingBean = new SettingBean();
                settingBean.setHeight(height * 2);
                settingBean.setDistance(distance * 6);
                settingBean.setBackHeight(backHeight);
                settingBean.setBeginner(beginner == 1);
                SPUtils.getInstance(getContext()).put("UPDATE_DISTANCE", distance * 6);
                SPUtils.getInstance(getContext()).put("UPDATE_HEIGHT", height * 2);
                SPUtils.getInstance(getContext()).put("UPDATE_BACKHEIGHT", backHeight);
                SPUtils.getInstance(getContext()).put("UPDATE_BEGINNER", beginner == 1);

                if (mSettingPopupView != null) {
                    mSettingPopupView.setNotifyStatus(2, settingBean);
                }
                LogRecordUtils.addLog("获取设置的数据");
                // Settings only need to be fetched once, so the get-data subscription stops here.
                RxThread.getInstance().dispose(mGetDataDisposable);
                break;
            case 4013:
                // 1:成功 其他:失败
                if (data[0] == 1) {
                    // On success the settings popup is told with status 1 and no bean.
                    if (mSettingPopupView != null) {
                        mSettingPopupView.setNotifyStatus(1, null);
                    }
                    LogRecordUtils.addLog("设置高度和距离成功");
                    LogUtils.d("设置高度和距离成功");
                }else {
                    LogRecordUtils.addLog("设置高度和距离失败");
                    LogUtils.d("设置高度和距离失败");
                    // On failure the save subscription is replaced by one on arguments 0, 1, 0 and
                    // 1500, reusing the same consumer so the pending setting bean is kept.
                    RxThread.getInstance().dispose(mSaveSettingDisposable);
                    mSaveSettingDisposable = RxThread.getInstance().getObservable(0, 1, 0, 1500).subscribe(mSaveDataConsumer);
                }

               break;
            // Status payload: byte 0 holds the mode bits, byte 1 the calibration bits, byte 2 the
            // low-power and beginner bits, and bit 3 of byte 3 the geomagnetic disturbance flag.
            case 4012:
                //是否正在录像
                byte isRecording = (byte)((data[0] >> 0) & 0x01);
                //飞行模式  菜单
                byte flyMode = (byte)((data[0] >> 1) & 0x01);
                //普通模式  菜单
                byte normalMode = (byte)((data[0] >> 2) & 0x01);
                //follow mode 正在跟随 菜单
                byte followMode = (byte)((data[0] >> 3) & 0x01);
                //around mode 正在环绕 菜单
                byte aroundMode = (byte)((data[0] >> 4) & 0x01);
                //point mode 正在点飞 菜单
                pointState = (byte)((data[0] >> 5) & 0x01);
                //turn back mode 正在返航 菜单
                byte turnBackMode = (byte)((data[0] >> 6) & 0x01);
                //land mode 正在降落 菜单
                byte landMode = (byte)((data[0] >> 7) & 0x01);
                //低电量
                byte lowPowerMode = (byte)((data[2] >> 1) & 0x01);
                //新手模式
                byte beginnerMode = (byte)((data[2] >> 2) & 0x01);
                //陀螺仪校准状态提示
                byte gyroscopeCalibration = (byte)(data[1] & 0x01);
                //地磁校准状态提示
                byte geomagneticCalibration = (byte)((data[1] >> 1) & 0x01);
                //罗盘校准
                byte compassCalibration = (byte)((data[1] >> 2) & 0x01);
                //地磁环境异常
                byte geomagneticDisturbance = (byte)((data[3] >> 3) & 0x01);

                // The around bit drives both the button state and isAround, which onPressAround
                // reads.
                if (aroundMode == 1) {
                    VUtils.setStatus(true, aroundBtn);
                    isAround = true;
                } else {
                    VUtils.setStatus(false, aroundBtn);
                    isAround = false;
                }

                if (pointState == 1) {
                    VUtils.setStatus(true, mapBtn);
                } else {
                    VUtils.setStatus(false, mapBtn);
                }

                if (landMode == 1){
                    isLand = true;
                }else {
                    isLand = false;
                }

                // The recording bit is checked on every status payload, so initFlightRecord or
                // onSaveFlightRecord runs each time, not only when the bit changes.
                if (isRecording == 1){
                    initFlightRecord();
                } else {
                    onSaveFlightRecord();
                }


                // Tip priority: low power first, then take-off, follow, around, point, return,
                // landing and geomagnetic interference; otherwise normal or indoor, with the
                // beginner text taking precedence over either.
                if (lowPowerMode == 1){ //飞机低电量
                    tvTip.setText(R.string.low_power);
                    LoggingData.writeState(LoggingData.LOW_BAT);
                } else {
                    // firstFly limits the take-off tip to the first four fly-mode payloads; after
                    // that the chain falls through to the lower modes.
                    if (flyMode == 1 && firstFly < 4 && !isLand ) { //   飞行模式
                        LoggingData.writeState(LoggingData.TAKE_OFF);
                        tvTip.setText(R.string.fly_mode);
                        firstFly++;
                    } else if (followMode == 1){ // 跟随模式
                        LoggingData.writeState(LoggingData.MODE_FOLLOW);
                        tvTip.setText(R.string.follow_mode);
                    } else if (aroundMode == 1){  // 环绕模式
                        tvTip.setText(R.string.around_mode);
                        LoggingData.writeState(LoggingData.MODE_ARROUND);
                    } else if (pointState == 1){ //  点飞模式
                        LoggingData.writeState(LoggingData.MODE_POINT);
                        tvTip.setText(getString(R.string.point_mode));
                    } else if (turnBackMode == 1){ // 返航模式
                        LoggingData.writeState(LoggingData.MODE_RETURN);
                        tvTip.setText(getString(R.string.turn_back_mode));
                    } else if (landMode == 1){ // 降落模式
                        LoggingData.writeState(LoggingData.LANDING);
                        tvTip.setText(R.string.land_mode);
                        firstFly = 0;
                    } else if (geomagneticDisturbance == 1){ //磁场异常
                        tvTip.setText(R.string.Geomagnetic_interference);
                        LoggingData.writeState(LoggingData.GEOMAGNETIC);
                    } else {
                        if (normalMode == 1) { // 普通模式
                            LoggingData.writeState(LoggingData.MODE_GPS);
                            if (beginnerMode == 1) { //新手模式
                                tvTip.setText(R.string.beginner_mode);
                            } else {
                               tvTip.setText(R.string.normal_mode);
                            }
                        } else { // 室内模式
                            LoggingData.writeState(LoggingData.MODE_INDOOR);
                            if (beginnerMode == 1) { //新手模式
                                tvTip.setText(R.string.beginner_mode);
                            } else {
                                 tvTip.setText(R.string.indoor_mode);
                            }
                        }
                    }
                }
                // Only one voice prompt starts per payload, and none while isPlay is set. The
                // order is low power, geomagnetic disturbance, gyro calibration, geomagnetic or
                // compass calibration, controller above 0 but at most 3.5 V, then fewer than 3
                // satellites in normal mode. Calibration prompts block for 5 s, the rest for 10 s.
                if (!isPlay && lowPowerMode == 1){
                    SoundPoolUtil.play(getContext(),R.raw.low_power);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(208023, 10 * 1000);
                }else if (!isPlay && geomagneticDisturbance == 1){
                    SoundPoolUtil.play(getContext(),R.raw.geomagnetic_disturbance);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(208023, 10 * 1000);
                }else if (!isPlay && gyroscopeCalibration == 1){
                    SoundPoolUtil.play(getContext(),R.raw.calibration_gyroscope);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(208023,5 * 1000);
                }else if (!isPlay && (geomagneticCalibration == 1 || compassCalibration == 1)){
                    SoundPoolUtil.play(getContext(),R.raw.calibration_geomagnetic);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(208023,5 * 1000);
                }else if (!isPlay && (controlV > 0 && controlV <= 3.5F)){
                    SoundPoolUtil.play(getContext(),R.raw.control_power);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(208023,10 * 1000);
                }else if (!isPlay && (gpsValue < 3 && normalMode == 1)){
                    SoundPoolUtil.play(getContext(),R.raw.gps_signal);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(208023,10 * 1000);
                }

                LoggingData.writeCalibrationInfo(gyroscopeCalibration,geomagneticCalibration,compassCalibration);

                // The gyro dialog (type 3) stays up while the bit is set. When the bit clears and
                // a dialog exists, it is replaced by a type 1 completion dialog that is dismissed
                // three seconds later.
                if (gyroscopeCalibration == 1){ //正在陀螺仪校准....
                    if (mGyroCalibrationDialog == null){
                        mGyroCalibrationDialog = new CalibrationDialog(this,3);
                    }

                    mGyroCalibrationDialog.show();
                } else {
                    if (mGyroCalibrationDialog != null) {
                        mGyroCalibrationDialog.dismiss();
                        mGyroCalibrationDialog = null;
                        mCompleteDialog = new CalibrationCompleteDialog(this,1);
                        mCompleteDialog.show();
                        mHandler.sendEmptyMessageDelayed(NOTIFY_GUIDE_CALIBRATION_COMPLETE, 3 * 1000);
                    }
                }
                // Follows the same show-then-complete pattern, driven by the geomagnetic bit with
                // dialog type 1 and completion type 0; the compass bit affects only the voice
                // prompt and the log.
                if (geomagneticCalibration == 1) { //正在罗盘校准....
                    if (mCompassCalibrationDialog == null){
                        mCompassCalibrationDialog = new CalibrationDialog(this,1);
                    }
                        mCompassCalibrationDialog.show();
                } else {
                    if (mCompassCalibrationDialog != null){
                        mCompassCalibrationDialog.dismiss();
                        mCompassCalibrationDialog = null;
                        mCompleteDialog = new CalibrationCompleteDialog(this,0);
                        mCompleteDialog.show();
                        mHandler.sendEmptyMessageDelayed(NOTIFY_GUIDE_CALIBRATION_COMPLETE, 3 * 1000);
                    }
                }
                break;
        }
    }

    @Override
    protected void onLevelCheck() {
        super.onLevelCheck();
        // The level-calibration value is held at 1 for one second, then NOTIFY_LEVEL_CALIBRATION
        // resets it to 0.
        mControlConsumer.setLevelCalibrateValue(1);
        mHandler.sendEmptyMessageDelayed(NOTIFY_LEVEL_CALIBRATION, 1000);
    }

    @Override
    protected void onCompassCheck() {
        super.onCompassCheck();
        // The compass-calibration value is held at 1 for one second, then NOTIFY_GUIDE_CALIBRATION
        // resets it to 0.
        mControlConsumer.setGCalibrateValue(1);
        mHandler.sendEmptyMessageDelayed(NOTIFY_GUIDE_CALIBRATION, 1000);
    }
}
