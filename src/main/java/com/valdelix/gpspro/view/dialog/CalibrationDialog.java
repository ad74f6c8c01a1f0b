package com.valdelix.gpspro.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.valdelix.gpspro.R;

/**
 * Shown while the aircraft calibrates: type 1 compass, 3 gyro (any other type shows the gyro
 * text). Not cancelable: the status frame dismisses it when the calibration ends.
 */
public class CalibrationDialog extends AlertDialog {

    public CalibrationDialog(Context context, int type) {
        super(context);
        setMessage(context.getString(type == 1 ? R.string.calibration_compass_tip : R.string.calibration_gyro_tip));
        setCancelable(false);
    }
}
