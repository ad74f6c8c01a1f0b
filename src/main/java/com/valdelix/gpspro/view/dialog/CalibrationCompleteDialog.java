/*
 * Builds an alert whose only content is the finished-calibration message for the given type.
 */
package com.valdelix.gpspro.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.valdelix.gpspro.R;

/**
 * Says that a calibration finished: type 0 compass, 1 gyro.
 */
public class CalibrationCompleteDialog extends AlertDialog {

    public CalibrationCompleteDialog(Context context, int type) {
        super(context);
        // Only type 0 picks the compass text; every other value shows the gyro one.
        setMessage(context.getString(type == 0 ? R.string.calibration_compass_done : R.string.calibration_gyro_done));
    }
}
