/*
 * Wires PlaneSpeedLayout to its views. The three speed buttons are looked up, cast and stored on
 * the target, and the container is stored with no listener. All four clickable views send their
 * clicks to onClick(View) with the clicked view. unbind nulls the target's fields, detaches each
 * listener and throws if called a second time.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class PlaneSpeedLayout_ViewBinding implements Unbinder {
  private PlaneSpeedLayout target;

  /**
   * Each clickable view is held here so unbind can remove its listener, including the close icon,
   * which has no field on the target.
   */
  private View btn30View;

  private View btn60View;

  private View btn100View;

  private View ivCloseView;

  @UiThread
  public PlaneSpeedLayout_ViewBinding(PlaneSpeedLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_30, "field 'btn30' and method 'onClick'");
    target.btn30 = Utils.castView(view, R.id.btn_30, "field 'btn30'", Button.class);
    btn30View = view;
    // Debounced listeners drop a second tap that arrives before the first is handled, so a quick
    // double tap posts one speed code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because one onClick serves all four views and switches on
        // its ID.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_60, "field 'btn60' and method 'onClick'");
    target.btn60 = Utils.castView(view, R.id.btn_60, "field 'btn60'", Button.class);
    btn60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_100, "field 'btn100' and method 'onClick'");
    target.btn100 = Utils.castView(view, R.id.btn_100, "field 'btn100'", Button.class);
    btn100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutSp = Utils.findRequiredViewAsType(source, R.id.layout_sp, "field 'layoutSp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaneSpeedLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn30 = null;
    target.btn60 = null;
    target.btn100 = null;
    target.layoutSp = null;

    btn30View.setOnClickListener(null);
    btn30View = null;
    btn60View.setOnClickListener(null);
    btn60View = null;
    btn100View.setOnClickListener(null);
    btn100View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
