/*
 * Binds CompassLayout's zhinanCB field to zhinan_check and sends clicks on iv_close, through a
 * debouncing listener, to target.onClick. unbind clears both.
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

public class CompassLayout_ViewBinding implements Unbinder {
  private CompassLayout target;

  private View view2131230925;

  @UiThread
  public CompassLayout_ViewBinding(CompassLayout target, View source) {
    this.target = target;

    View view;
    // Throws if source has no zhinan_check CheckBox.
    target.zhinanCB = Utils.findRequiredViewAsType(source, R.id.zhinan_check, "field 'zhinanCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    // Held only so that unbind can remove the close icon's listener.
    view2131230925 = view;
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
    CompassLayout target = this.target;
    // A second unbind call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhinanCB = null;

    view2131230925.setOnClickListener(null);
    view2131230925 = null;
  }
}
