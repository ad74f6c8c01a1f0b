/*
 * Binds each RecordBean to one item_record row. BaseQuickAdapter calls convert once per row: the
 * start time is shown as a full date and time, and each of the four measures is placed into its
 * own string resource through the format helper, which reads the resource via the adapter's
 * context.
 */
package com.valdelix.gpspro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.bean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row per flight: its start date, duration, mileage, speed and altitude.
 */
public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    public RecordAdapter(List<RecordBean> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // A new formatter is built for each row, and Locale.ENGLISH keeps the month digits and
        // separators the same in every device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // startTime is taken as epoch milliseconds and shown in the device's time zone.
        helper.setText(R.id.tv_date, dateFormat.format(new Date(item.getStartTime())));
        // Each measure is passed as a float, so each resource pattern must take a float
        // placeholder; a %d there would throw IllegalFormatConversionException.
        helper.setText(R.id.tv_duration, format(R.string.record_duration, item.getDuration()));
        helper.setText(R.id.tv_mileage, format(R.string.record_mileage, item.getMileage()));
        helper.setText(R.id.tv_speed, format(R.string.record_speed, item.getSpeed()));
        helper.setText(R.id.tv_altitude, format(R.string.record_altitude, item.getAltitude()));
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator, as on the records screen.
     */
    private String format(int resId, float value) {
        return String.format(Locale.ENGLISH, mContext.getString(resId), value);
    }
}
