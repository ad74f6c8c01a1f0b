/*
 * Builds the dialog in code from a label and a seek bar for a radius from min to max. Moving the
 * bar relabels it, the positive button reports min plus the bar's progress to the listener set
 * afterwards, and the negative button only closes the dialog.
 */
package com.valdelix.gpspro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdelix.gpspro.R;

/**
 * Picks the around radius from min to max (starting at min); confirm hands it to the listener.
 */
public class SurroundDialog extends AlertDialog {
    /**
     * Null until setOnInputListener is called. It may be set after construction because the
     * confirm handler reads it only when pressed.
     */
    private OnInputListener mOnInputListener;

    public SurroundDialog(final Context context, final int min, int max) {
        super(context);
        final TextView tvRadius = new TextView(context);
        tvRadius.setText(context.getString(R.string.around_radius, min));
        final SeekBar sbRadius = new SeekBar(context);
        // A SeekBar counts from 0, so the range is shifted: with min 10 and max 50 the bar runs
        // 0..40, and progress 15 means radius 25.
        sbRadius.setMax(max - min);
        sbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvRadius.setText(context.getString(R.string.around_radius, min + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Raw pixel padding, not dp.
        layout.setPadding(48, 24, 48, 0);
        layout.addView(tvRadius);
        layout.addView(sbRadius);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener, pressing confirm only closes the dialog.
                if (mOnInputListener != null) {
                    mOnInputListener.onInput(min + sbRadius.getProgress());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onInput(int size);
    }
}
