/*
 * Binds GyroCalibrationLayout's checkbox field by ID and sends close-icon clicks to its onClick;
 * unbind nulls the field and detaches the listener, and throws if called twice.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class GyroCalibrationLayout_ViewBinding implements Unbinder {
  private GyroCalibrationLayout target;

  private View ivCloseView;

  @UiThread
  public GyroCalibrationLayout_ViewBinding(GyroCalibrationLayout target, View source) {
    this.target = target;

    View view;
    target.gyroCalibration = Utils.findRequiredViewAsType(source, R.id.tuoluo_check, "field 'gyroCalibration'", CheckBox.class);
    // The close icon has no field on the target, so the view is kept here only to detach its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GyroCalibrationLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gyroCalibration = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
