/*
 * Base screen for flight control. onCreate binds views in initView, routes each button, toggle,
 * stick and seek bar through small dispatchers into overridable hooks, and then registers its
 * sources of data. These are the rotation sensor (map heading), location updates, the RxBus
 * settings codes, the UdpConnect data listener and the CameraLib frame listener. Camera frames
 * come in on another thread through onFrame, which fills a shared pixel array and posts mShowFrame
 * to the main thread; isFramePending lets only one frame be in flight at a time. A flight record
 * opens with initFlightRecord and is stored by onSaveFlightRecord. onDestroy undoes each
 * registration made in onCreate.
 */
package com.valdelix.gpspro.activity.control;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fh.lib.CameraLib;
import com.fh.lib.YUV2JPEG;
import com.ixdaria.map2.CustomMapView2;
import com.ixdaria.map2.LngLat;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.connect.UdpConnect;
import com.valdelix.baselibrary.utils.ACache;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.RecordActivity;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.helper.SwitchMapHelper;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.setting.SettingPopupView;
import com.valdelix.gpspro.setting.layout.CompassLayout;
import com.valdelix.gpspro.setting.layout.ControllerLayout;
import com.valdelix.gpspro.setting.layout.GyroCalibrationLayout;
import com.valdelix.gpspro.setting.layout.PlaneSpeedLayout;
import com.valdelix.gpspro.thread.RxBus;
import com.valdelix.gpspro.utils.FullUtils;
import com.valdelix.gpspro.utils.ToastUtils;
import com.valdelix.gpspro.utils.VUtils;
import com.valdelix.gpspro.view.RockerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The flight screen's views, controls, phone sensors, camera view and drone link. Subclasses act
 * through the on* hooks, which are empty here unless noted.
 */
public class BaseControlActivity extends BaseActivity {
    /**
     * Bound in initView, so these are null until onCreate has run; subclasses read and update
     * them.
     */
    protected RockerView rockerLeft;
    protected RockerView rockerRight;
    protected View farLayout;
    protected CustomMapView2 mMapview;
    protected TextView tvLevel;
    protected TextView tvVertical;
    protected TextView tvSpeedVertical;
    protected TextView tvSpeedLevel;
    protected View btnVideo;
    protected View btnPicture;
    protected View aroundBtn;
    protected View mapBtn;
    protected TextView tvTip;
    protected ImageView ivElectricity;
    protected TextView tvElectricity;
    protected ImageView ivControlPower;
    protected TextView tvControlElectricity;
    protected ImageView ivLevelMoon;
    protected TextView tvLevelNumber;

    protected SettingPopupView mSettingPopupView;
    /**
     * Set in onCreate with ACache.get(this).
     */
    protected ACache mACache;
    /**
     * Last heading the drone reported.
     */
    protected int mPlaneAngle;
    /**
     * The flight being recorded, or null while none runs.
     */
    protected RecordBean mRecordBean;
    /**
     * True while a video is being recorded.
     */
    protected boolean isShoot;
    /**
     * Main-thread handler; its messages go to onHandleMessage.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks the message handled, so Handler.handleMessage is not called
            // after it.
            onHandleMessage(msg);
            return true;
        }
    });

    private ImageView ivVideo;
    private SeekBar sbFar;
    private TextView tvFarDistance;
    /**
     * False at start (small map over the video); only switchMap flips it.
     */
    private boolean isMapFull;
    private Disposable mBusDisposable;
    /**
     * Stays null when fine location is not granted, hence the null check in onDestroy.
     */
    private LocationManager mLocationManager;
    private SensorManager mSensorManager;

    /**
     * Video frames: the camera thread fills mFramePixels (half resolution) only while no frame is
     * waiting to be shown, and the main thread copies them into mFrameBitmap.
     */
    private volatile boolean isFramePending;
    /**
     * Allocated on the first frame at half the frame size and reused for every later frame.
     */
    private int[] mFramePixels;
    private int mFrameWidth;
    private int mFrameHeight;
    /**
     * Created lazily on the main thread by mShowFrame and then reused.
     */
    private Bitmap mFrameBitmap;

    private final Runnable mShowFrame = new Runnable() {
        @Override
        public void run() {
            // The bitmap is created and attached to ivVideo only once; later frames overwrite its
            // pixels in place, which is why invalidate is needed to redraw.
            if (mFrameBitmap == null) {
                mFrameBitmap = Bitmap.createBitmap(mFrameWidth, mFrameHeight, Bitmap.Config.ARGB_8888);
                ivVideo.setImageBitmap(mFrameBitmap);
            }
            mFrameBitmap.setPixels(mFramePixels, 0, mFrameWidth, 0, 0, mFrameWidth, mFrameHeight);
            ivVideo.invalidate();
            // Cleared only after the copy, so the camera thread never writes mFramePixels while
            // they are being read; the volatile flag makes this visible across the two threads.
            isFramePending = false;
        }
    };

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onCurrentLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final SensorEventListener mSensorListener = new SensorEventListener() {
        // Reused for each event, so no arrays are allocated per sensor update.
        private final float[] rotation = new float[9];
        private final float[] orientation = new float[3];

        @Override
        public void onSensorChanged(SensorEvent event) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
            // orientation[0] is the azimuth in radians, from -π to π; e.g. -π/2 gives -90°, then
            // (-90+360)%360 = 270.
            SensorManager.getOrientation(rotation, orientation);
            // Azimuth in degrees, 0..359 clockwise from north.
            mMapview.setOrientation((int) ((Math.toDegrees(orientation[0]) + 360) % 360));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, both gaining and losing, and passes the new state on.
        FullUtils.setFull(hasFocus, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_control);
        // initView must come first: showRockers, mMapview.init and the listeners below all use the
        // fields it binds.
        initView();
        mACache = ACache.get(this);
        // Built once here and shown by the settings button.
        mSettingPopupView = new SettingPopupView(this);
        showRockers();

        // initLocation may return null (no permission or no last fix), and that null is passed to
        // init as is.
        mMapview.init(this, initLocation(), AppUtils.isChinese());
        mMapview.setOnPointFlyListener(points -> onPointFly(points));
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // On devices without a rotation vector sensor no listener is registered, so the map
        // heading is never set.
        if (sensor != null) {
            mSensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }

        // Only Integer events are taken; observeOn moves them to the main thread so onBusEvent can
        // touch views.
        mBusDisposable = RxBus.getInstance().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> onBusEvent(code));
        UdpConnect.getInstance().setOnDataListener((what, payload) -> data(what, payload));
        // Both listeners are set to null again in onDestroy.
        CameraLib.setFrameListener((i420, width, height) -> onFrame(i420, width, height));
    }

    private void initView() {
        ivVideo = findViewById(R.id.iv_video);
        mMapview = findViewById(R.id.map_view);
        rockerLeft = findViewById(R.id.rocker_left);
        rockerRight = findViewById(R.id.rocker_right);
        farLayout = findViewById(R.id.ll_far);
        sbFar = findViewById(R.id.sb_far);
        tvFarDistance = findViewById(R.id.tv_far_distance);
        tvLevel = findViewById(R.id.tv_level);
        tvVertical = findViewById(R.id.tv_vertical);
        tvSpeedVertical = findViewById(R.id.tv_speed_vertical);
        tvSpeedLevel = findViewById(R.id.tv_speed_level);
        btnVideo = findViewById(R.id.btn_video);
        btnPicture = findViewById(R.id.btn_picture);
        aroundBtn = findViewById(R.id.btn_around);
        mapBtn = findViewById(R.id.btn_map);
        tvTip = findViewById(R.id.tv_tip);
        ivElectricity = findViewById(R.id.iv_electricity);
        tvElectricity = findViewById(R.id.tv_electricity);
        ivControlPower = findViewById(R.id.iv_control_power);
        tvControlElectricity = findViewById(R.id.tv_control_electricity);
        ivLevelMoon = findViewById(R.id.iv_level_moon);
        tvLevelNumber = findViewById(R.id.tv_level_number);

        // Each id here goes to onControlClick; a button added to this list also needs a case
        // there, or its clicks do nothing.
        int[] buttons = {R.id.btn_back, R.id.btn_record, R.id.btn_setting, R.id.btn_picture, R.id.btn_video,
                R.id.btn_map, R.id.btn_around, R.id.btn_far, R.id.btn_far_confirm, R.id.btn_lens_up, R.id.btn_lens_down};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(v -> onControlClick(v));
        }
        // These listeners also fire when code calls setChecked and the state changes, so a
        // subclass that sets these boxes triggers the hooks too.
        int[] toggles = {R.id.ckb_unlock, R.id.ckb_fly, R.id.ckb_land, R.id.ckb_return, R.id.ckb_follow,
                R.id.ckb_light, R.id.ckb_image_follow0, R.id.ckb_image_follow1};
        for (int id : toggles) {
            ((CompoundButton) findViewById(id)).setOnCheckedChangeListener((button, checked) -> onToggle(button, checked));
        }
        // Both sticks share onRockerTouch; the flag tells which stick was touched.
        rockerLeft.setOnTouchListener((v, event) -> onRockerTouch(event, true));
        rockerRight.setOnTouchListener((v, event) -> onRockerTouch(event, false));

        // Starts at 0 whatever the bar's initial progress is; the label only changes once the bar
        // moves.
        tvFarDistance.setText(getString(R.string.far_distance_value, 0));
        sbFar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, from the user or from code; nothing is sent
                // until the confirm button calls onFarDistance.
                tvFarDistance.setText(getString(R.string.far_distance_value, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Maps a clicked view's id to its action; ids without a case are ignored.
     */
    private void onControlClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_record:
                startActivity(RecordActivity.class);
                break;
            case R.id.btn_setting:
                mSettingPopupView.show();
                break;
            case R.id.btn_picture:
                // savePhoto runs on the RxJava io scheduler, so encoding and file writing stay off
                // the main thread.
                Schedulers.io().scheduleDirect(() -> savePhoto());
                break;
            case R.id.btn_video:
                onVideo();
                break;
            case R.id.btn_map:
                switchMap();
                break;
            case R.id.btn_around:
                onPressAround();
                break;
            case R.id.btn_far:
                farLayout.setVisibility(farLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_far_confirm:
                // Uses the bar's progress at the moment of confirming.
                onFarDistance(sbFar.getProgress());
                break;
            case R.id.btn_lens_up:
                onLensAdjust(1);
                break;
            case R.id.btn_lens_down:
                onLensAdjust(0);
                break;
        }
    }

    /**
     * Passes the new checked state to the matching hook; the two image-follow boxes share one hook
     * and differ by type 0 or 1.
     */
    private void onToggle(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.ckb_unlock:
                onPressUnlock(checked);
                break;
            case R.id.ckb_fly:
                onPressFly(checked);
                break;
            case R.id.ckb_land:
                onPressLanding(checked);
                break;
            case R.id.ckb_return:
                onPressTurnBack(checked);
                break;
            case R.id.ckb_follow:
                onPressFollow(checked);
                break;
            case R.id.ckb_light:
                onOpenLight(checked);
                break;
            case R.id.ckb_image_follow0:
                onImageFollow(checked, 0);
                break;
            case R.id.ckb_image_follow1:
                onImageFollow(checked, 1);
                break;
        }
    }

    private boolean onRockerTouch(MotionEvent event, boolean isLeft) {
        // Only the first touch-down calls the hook, once per touch, not on each move.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onPressRocker(isLeft);
        }
        // Not consumed, so the stick itself still follows the finger.
        return false;
    }

    private void onBusEvent(int code) {
        switch (code) {
            case ControllerLayout.CONTROLLER_US:
            case ControllerLayout.CONTROLLER_JA:
                // The US and JA codes are passed on as the hand mode value itself.
                onSwitchHandMode(code);
                break;
            case ControllerLayout.CONTROLLER_SHOW:
                showRockers();
                break;
            case GyroCalibrationLayout.LEVEL_CALIBRATION:
                onLevelCheck();
                break;
            case CompassLayout.GUIDE_CALIBRATION:
                onCompassCheck();
                break;
            case PlaneSpeedLayout.SPEED_30:
            case PlaneSpeedLayout.SPEED_60:
            case PlaneSpeedLayout.SPEED_100:
                // The three speed codes are passed through unchanged.
                onSetSpeed(code);
                break;
        }
    }

    /**
     * The sticks show only when the controller page's "show sticks" box is checked.
     */
    private void showRockers() {
        // Preference key "usa_japan", default false, so the sticks stay hidden until it is set;
        // also rerun on CONTROLLER_SHOW, so a change takes effect without restarting the screen.
        int visibility = SPUtils.getBooleanSP("usa_japan", false) ? View.VISIBLE : View.GONE;
        rockerLeft.setVisibility(visibility);
        rockerRight.setVisibility(visibility);
    }

    /**
     * Starts location updates from the GPS and network providers that exist, when fine location is
     * granted. Returns the last known location, or null.
     */
    private Location initLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission no updates are requested and mLocationManager stays null.
            return null;
        }
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        List<String> providers = mLocationManager.getAllProviders();
        // GPS is tried before network, so the returned fix is GPS's last known one if it has any;
        // updates come at most once a second with no minimum distance.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers.contains(provider)) {
                mLocationManager.requestLocationUpdates(provider, 1000, 0, mLocationListener);
                // Both existing providers are registered; only the first non-null last location is
                // kept.
                if (last == null) {
                    last = mLocationManager.getLastKnownLocation(provider);
                }
            }
        }
        return last;
    }

    /**
     * Small map over the video, or full map with the video small in the corner. The small one is
     * brought to the front so the full one does not hide it.
     */
    private void switchMap() {
        isMapFull = !isMapFull;
        if (isMapFull) {
            SwitchMapHelper.zoomInMap(mMapview, ivVideo, this);
            ivVideo.bringToFront();
        } else {
            SwitchMapHelper.zoomOutMap(mMapview, ivVideo, this);
            mMapview.bringToFront();
        }
    }

    /**
     * Runs on the camera thread: I420 to ARGB at half resolution (one chroma sample per pixel),
     * then shown on the main thread. Frames arriving while one is still waiting are dropped.
     */
    private void onFrame(byte[] i420, int width, int height) {
        // Frames that arrive while the previous one has not yet been copied are dropped, not
        // queued.
        if (isFramePending) {
            return;
        }
        // Example: a 1280x720 frame gives a 640x360 image. Each output pixel takes the luma at
        // (2x, 2y), the top-left of its 2x2 block, and the chroma sample covering that block.
        int w = width / 2;
        int h = height / 2;
        if (mFramePixels == null) {
            mFramePixels = new int[w * h];
            mFrameWidth = w;
            mFrameHeight = h;
        }
        // In I420 the Y plane (width*height bytes) comes first, then U and V, each a quarter of
        // that with row stride w; for 1280x720, uBase = 921600 and vBase = 1152000.
        int uBase = width * height;
        int vBase = uBase + uBase / 4;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // BT.601 limited-range conversion in 8.8 fixed point (298≈1.164·256,
                // 409≈1.596·256, and so on); the +128 rounds before >>8. Y=235 with U=V=128 gives
                // c=65390, and 65390>>8 = 255, white.
                int c = 298 * ((i420[2 * y * width + 2 * x] & 0xFF) - 16) + 128;
                int u = (i420[uBase + y * w + x] & 0xFF) - 128;
                int v = (i420[vBase + y * w + x] & 0xFF) - 128;
                int r = clamp((c + 409 * v) >> 8);
                int g = clamp((c - 100 * u - 208 * v) >> 8);
                int b = clamp((c + 516 * u) >> 8);
                // Opaque alpha with R, G and B packed in the ARGB order that setPixels expects for
                // ARGB_8888.
                mFramePixels[y * w + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        // Set only after every pixel is written and before posting, so mShowFrame copies a
        // complete frame and no new frame starts until the copy is done.
        isFramePending = true;
        mHandler.post(mShowFrame);
    }

    private static int clamp(int value) {
        // Keeps each channel within 0..255, since the fixed-point sums can fall below 0 or exceed
        // 255 for saturated colours.
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * Off the main thread: the current camera frame as a JPEG in the photo folder.
     */
    private void savePhoto() {
        byte[] frame = CameraLib.getCurrentFrame();
        // With no current frame, nothing is saved and no message is shown.
        if (frame == null) {
            return;
        }
        // The JPEG size comes from CameraLib's constants, not from the width and height last seen
        // in onFrame.
        int w = CameraLib.FRAME_WIDTH;
        int h = CameraLib.FRAME_HEIGHT;
        File file = new File(MyApplication.getInstance().getPhotoDir(), timeName() + ".jpg");
        try {
            // Only a return value of 1 shows the success toast; other results are silent, and an
            // IOException is only printed.
            if (YUV2JPEG.convert(YUV2JPEG.toNV21(frame, w, h), file.getPath(), w, h, 0) == 1) {
                ToastUtils.showShortSafe(R.string.save_success);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts recording into the video folder when isShoot is false, stops it otherwise; isShoot
     * then follows the camera's state.
     */
    private void onVideo() {
        if (isShoot) {
            CameraLib.stopRecord();
        } else {
            CameraLib.startRecord(new File(MyApplication.getInstance().getVideoDir(), timeName() + ".mp4").getPath());
        }
        // isShoot is read back from the camera rather than flipped, so a start that fails leaves
        // it false and the next tap tries to start again.
        isShoot = CameraLib.isRecording();
        VUtils.setStatus(isShoot, btnVideo);
    }

    private static String timeName() {
        // Locale.US keeps the digits ASCII; names are precise to the millisecond.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * Starts a flight record with its start time, unless one is running.
     */
    protected void initFlightRecord() {
        // Repeated calls keep the first start time until the record is saved.
        if (mRecordBean == null) {
            mRecordBean = new RecordBean();
            mRecordBean.setStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Stores the running flight record with its duration in seconds and ends it.
     */
    protected void onSaveFlightRecord() {
        if (mRecordBean == null) {
            return;
        }
        // Example: 95,500 ms elapsed gives a duration of 95.5; the float division keeps the
        // fraction.
        mRecordBean.setDuration((System.currentTimeMillis() - mRecordBean.getStartTime()) / 1000f);
        LiteDao.save(mRecordBean);
        // Cleared after saving, so a second save does nothing and the next initFlightRecord starts
        // a new record.
        mRecordBean = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's lifecycle calls passed on to it.
        mMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching onBusEvent after destruction.
        mBusDisposable.dispose();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mSensorManager.unregisterListener(mSensorListener);
        // Clears the frame and data listeners set in onCreate, and stops any recording that is
        // still running.
        CameraLib.setFrameListener(null);
        if (isShoot) {
            CameraLib.stopRecord();
        }
        UdpConnect.getInstance().setOnDataListener(null);
        // Drops any mShowFrame still queued, along with pending messages for onHandleMessage.
        mHandler.removeCallbacksAndMessages(null);
        mMapview.onDestroy();
    }

    /**
     * Receives every message sent to mHandler, on the main thread.
     */
    protected void onHandleMessage(Message msg) {
    }

    /**
     * A frame from the drone, on the main thread.
     */
    public void data(int what, byte[] payload) {
    }

    /**
     * Passes each location update to the map; an override that skips super stops the map's
     * position from updating.
     */
    public void onCurrentLocation(Location location) {
        mMapview.setCurrentLocation(location);
    }

    /**
     * Called on every change of the unlock box, with its new checked state.
     */
    public void onPressUnlock(boolean isCheck) {
    }

    /**
     * Called from the fly box's checked-change listener.
     */
    public void onPressFly(boolean isCheck) {
    }

    /**
     * Called from the land box's checked-change listener.
     */
    public void onPressLanding(boolean isCheck) {
    }

    /**
     * Called from the return box's checked-change listener.
     */
    protected void onPressTurnBack(boolean isCheck) {
    }

    /**
     * Called from the follow box's checked-change listener.
     */
    public void onPressFollow(boolean isCheck) {
    }

    /**
     * Called from the light box's checked-change listener.
     */
    protected void onOpenLight(boolean isCheck) {
    }

    /**
     * @param type rotate type, 0 or 1 (one toggle each)
     */
    protected void onImageFollow(boolean isCheck, int type) {
    }

    /**
     * Called on each click of the around button.
     */
    public void onPressAround() {
    }

    /**
     * @param type 1 up, 0 down
     */
    protected void onLensAdjust(int type) {
    }

    /**
     * @param distance 0..1500 from the far panel
     */
    protected void onFarDistance(int distance) {
    }

    /**
     * Called once per stick touch-down, with true for the left stick.
     */
    protected void onPressRocker(boolean isLeft) {
    }

    /**
     * @param handMode ControllerLayout.CONTROLLER_US or CONTROLLER_JA
     */
    protected void onSwitchHandMode(int handMode) {
    }

    /**
     * Called when the bus carries GyroCalibrationLayout.LEVEL_CALIBRATION.
     */
    protected void onLevelCheck() {
    }

    /**
     * Called when the bus carries CompassLayout.GUIDE_CALIBRATION.
     */
    protected void onCompassCheck() {
    }

    /**
     * @param speed PlaneSpeedLayout.SPEED_30, SPEED_60 or SPEED_100
     */
    protected void onSetSpeed(int speed) {
    }

    /**
     * The waypoints the map sends.
     */
    public void onPointFly(List<LngLat> points) {
    }
}
