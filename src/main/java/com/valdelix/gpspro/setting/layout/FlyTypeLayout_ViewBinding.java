/*
 * Connects FlyTypeLayout to its inflated views: the constructor looks up each bound view by ID in
 * the source view, casts it to the field's type and stores it on the target, and routes clicks on
 * the close icon to onClick. unbind reverses this by nulling the target's fields and removing the
 * click listener, and it may be called only once.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class FlyTypeLayout_ViewBinding implements Unbinder {
  private FlyTypeLayout target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View ivCloseView;

  @UiThread
  public FlyTypeLayout_ViewBinding(FlyTypeLayout target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the ID is missing from the layout, and the description string
    // names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops a repeat click that lands before the previous one has been
    // handled, so one quick double tap starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ckBeginner = Utils.findRequiredViewAsType(source, R.id.ck_beginner, "field 'ckBeginner'", CheckBox.class);
    target.sbDistance = Utils.findRequiredViewAsType(source, R.id.sb_distance, "field 'sbDistance'", SeekBar.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", Button.class);
    target.sbHeight = Utils.findRequiredViewAsType(source, R.id.sb_height, "field 'sbHeight'", SeekBar.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", Button.class);
    target.sbReturn = Utils.findRequiredViewAsType(source, R.id.sb_return, "field 'sbReturn'", SeekBar.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlyTypeLayout target = this.target;
    // A second unbind throws, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ckBeginner = null;
    target.sbDistance = null;
    target.tvDistance = null;
    target.sbHeight = null;
    target.tvHeight = null;
    target.sbReturn = null;
    target.tvReturn = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
