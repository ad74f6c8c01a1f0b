package com.valdelix.gpspro.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.valdelix.gpspro.R;

/**
 * A tip about the GPS signal, shown at some satellite counts.
 */
public class GPSTipDialog extends AlertDialog {

    public GPSTipDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.gps_tip));
    }
}
