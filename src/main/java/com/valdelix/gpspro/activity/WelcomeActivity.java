/*
 * Runs the start screen: buttons open the quick-start, support, PDF manual, media and flight
 * screens, a spinner lists one model name, and a text view shows the app version plus the firmware
 * version once PlayInfo reports it. Screens that need storage, location and audio first request
 * them through RxPermissions. On success the app's save path is initialised before the next screen
 * opens; otherwise a toast reports the failure. A Handler message refreshes the version text every
 * 500 ms from init until onDestroy removes it.
 */
package com.valdelix.gpspro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fh.lib.PlayInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.control.VisonActivity;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code for the version refresh; onDestroy removes pending messages with this code.
     */
    private static final int GET_PLAY_INFO = 0X407;
    @BindView(R.id.tv_dev_info)
    TextView tvDevInfo;
    private ImageButton supportBtn, qsBtn, ptfBtn, ltfBtn, pvBtn;
    /**
     * Shared error handler for setPermissions: an error during the permission request shows the
     * same toast as a denial.
     */
    Consumer<Throwable> throwableConsumer = e -> ToastUtils.showLongSafe(R.string.permissions_error);
    /**
     * initPathConsumer only prepares the save path, while startFlyConsumer also opens
     * VisonActivity. RxPermissions emits true only when every requested permission is granted.
     */
    Consumer<Boolean> initPathConsumer = aBoolean -> {
        if (aBoolean) {
            MyApplication.getInstance().initMainSaveFilePath();
        } else {
            ToastUtils.showLongSafe(R.string.permissions_error);
        }
    };
    Consumer<Boolean> startFlyConsumer = aBoolean -> {
        if (aBoolean) {
            MyApplication.getInstance().initMainSaveFilePath();
            startActivity(new Intent(WelcomeActivity.this, VisonActivity.class));
        } else {
            ToastUtils.showLongSafe(R.string.permissions_error);
        }
    };
    private Spinner spinner;
    private List<String> mTypes;
    /**
     * The Handler is created while the activity is constructed, so handleMessage runs on the main
     * thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == GET_PLAY_INFO) {
                // The message re-posts itself every 500 ms until onDestroy, so the
                // firmware version appears once PlayInfo has it. The text is reset before
                // appending, so it does not grow.
                if (tvDevInfo != null) {
                    tvDevInfo.setText("app ver: 1.1.1");
                    if (PlayInfo.firmwareVer != null && !PlayInfo.firmwareVer.isEmpty()) {
                        tvDevInfo.append("\nfirmware ver: " + PlayInfo.firmwareVer);
                    }
                    mHandler.sendEmptyMessageDelayed(GET_PLAY_INFO, 500);
                }
            }

            // Returning true marks every message as handled, including ones with other codes,
            // which are ignored.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        supportBtn = findViewById(R.id.support);
        supportBtn.setOnClickListener(this);

        qsBtn = findViewById(R.id.quick_start);
        qsBtn.setOnClickListener(this);

        ltfBtn = findViewById(R.id.learn_to_fly);
        ltfBtn.setOnClickListener(this);

        pvBtn = findViewById(R.id.phone_video);
        pvBtn.setOnClickListener(this);
        ptfBtn = findViewById(R.id.start_to_fly);
        ptfBtn.setOnClickListener(this);

        spinner = findViewById(R.id.version_spinner);

        mTypes = new ArrayList<String>();
        mTypes.add("AEE Sparrow2");
        // Uses the spinner's layout height as the drop-down offset, so the list opens below the
        // closed spinner instead of over it.
        int versionSpinnerHeight = spinner.getLayoutParams().height;
        spinner.setDropDownVerticalOffset(versionSpinnerHeight);
        //声明一个适配器ArrayAdapter，用于捆绑数据和显示
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_version_spinner_sample, mTypes);
        //为适配器设置下拉列表下拉时的菜单样式。
        adapter.setDropDownViewResource(R.layout.item_version_spinner);
        spinner.setAdapter(adapter);

        // Starts the refresh loop at once; handleMessage re-posts it every 500 ms.
        mHandler.sendEmptyMessage(GET_PLAY_INFO);
    }

    @Override
    public void onClick(View v) {
        // Quick start, support and the manual open directly; start_to_fly and phone_video first
        // request permissions.
        switch (v.getId()) {
            case R.id.quick_start:
                startActivity(QuickStartActivity.class);
                break;
            case R.id.support:
                startActivity(SupportActivity.class);
                break;
            case R.id.learn_to_fly:
                startActivity(PdfShowActivity.class);
                break;
            // Requests permissions first; VisonActivity opens only from startFlyConsumer when all
            // are granted.
            case R.id.start_to_fly:
                //判断权限
                setPermissions(throwableConsumer, startFlyConsumer);
                break;
            case R.id.phone_video:
                // Requests the same five permissions as setPermissions. The Boolean is true only
                // when all are granted, and on success MediaActivity opens after the save path is
                // set.
                RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.RECORD_AUDIO
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                LogUtils.i(aBoolean);
                                if (aBoolean) {
                                    //通过了权限，初始化一下
                                    MyApplication.getInstance().initMainSaveFilePath();
                                    MediaActivity.startActivity(WelcomeActivity.this);
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.permissions_error), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request is logged and shown with the same message as a
                                // denial.
                                LogUtils.e(throwable);
                                Toast.makeText(getContext(), getString(R.string.permissions_error), Toast.LENGTH_LONG).show();
                            }
                        });
                break;
        }
    }

    /**
     * Requests location, storage and audio permissions and delivers one combined result to
     * booleanConsumer on the main thread, or any error to throwableConsumer; each caller decides
     * what happens after a grant through the consumer it passes.
     */
    @SuppressLint("CheckResult")
    private void setPermissions(Consumer<Throwable> throwableConsumer, Consumer<Boolean> booleanConsumer) {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(booleanConsumer, throwableConsumer);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending refresh messages so the loop stops posting updates to the views of a
        // destroyed activity.
        mHandler.removeMessages(GET_PLAY_INFO);
    }
}
