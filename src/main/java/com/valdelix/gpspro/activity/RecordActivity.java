/*
 * Lists every stored RecordBean in a vertical RecyclerView and shows four summary figures above
 * it: total duration, total mileage, mean speed and mean altitude. onCreate loads the records
 * through LiteDao, hands the list to RecordAdapter, then sums the fields in one pass and formats
 * them with string resources. Full-screen mode is passed to FullUtils whenever window focus
 * changes.
 */
package com.valdelix.gpspro.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.adapter.RecordAdapter;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.utils.FullUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    List<RecordBean> mDatas;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_total_mileage)
    TextView tvTotalMileage;
    @BindView(R.id.tv_mean_speed)
    TextView tvMeanSpeed;
    @BindView(R.id.tv_mean_altitude)
    TextView tvMeanAltitude;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullUtils.setFull(hasFocus, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        mDatas = new ArrayList<>();
        mDatas.addAll(LiteDao.getAll(RecordBean.class));
        RecordAdapter adapter = new RecordAdapter(mDatas);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setAdapter(adapter);
        // Speed and altitude are summed and then divided by the count to give means, while time
        // and mileage stay as sums. For two records with speeds 10 and 20, the mean speed shown is
        // 15.
        float totalTime = 0, totalMileage = 0, speedSum = 0, altitudeSum = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            speedSum = speedSum + mDatas.get(i).getSpeed();
            altitudeSum = altitudeSum + mDatas.get(i).getAltitude();
            totalMileage = totalMileage + mDatas.get(i).getMileage();
            totalTime = totalTime + mDatas.get(i).getDuration();
        }
        // With no records the division is skipped, so every figure stays 0 rather than becoming
        // NaN from 0/0.
        if (mDatas.size() > 0) {
            speedSum = speedSum / mDatas.size();
            altitudeSum = altitudeSum / mDatas.size();
        }
        // Locale.ENGLISH keeps the decimal separator a period whatever the device language; the
        // format pattern in each string resource places the float.
        tvTotalTime.setText(String.format(Locale.ENGLISH, getString(R.string.total_time), totalTime));
        tvTotalMileage.setText(String.format(Locale.ENGLISH, getString(R.string.total_mileage), totalMileage));
        tvMeanSpeed.setText(String.format(Locale.ENGLISH, getString(R.string.mean_speed), speedSum));
        tvMeanAltitude.setText(String.format(Locale.ENGLISH, getString(R.string.mean_altitude), altitudeSum));
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
