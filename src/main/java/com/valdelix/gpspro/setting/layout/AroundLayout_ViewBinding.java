/*
 * Connects AroundLayout to its inflated view. The constructor fills the four annotated fields from
 * source and routes clicks on btn_save to target.onClick. unbind clears those fields and the
 * listener.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class AroundLayout_ViewBinding implements Unbinder {
  private AroundLayout target;

  private View view2131230793;

  @UiThread
  public AroundLayout_ViewBinding(AroundLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.tvAroundLabel = Utils.findRequiredViewAsType(source, R.id.tv_around_label, "field 'tvAroundLabel'", TextView.class);
    target.tvAroundDefault = Utils.findRequiredViewAsType(source, R.id.tv_around_default, "field 'tvAroundDefault'", TextView.class);
    target.sbAround = Utils.findRequiredViewAsType(source, R.id.sb_around, "field 'sbAround'", SeekBar.class);
    target.tvAroundValue = Utils.findRequiredViewAsType(source, R.id.tv_around_value, "field 'tvAroundValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    // The save button is kept so that unbind can remove its listener.
    view2131230793 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // saves once.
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
    AroundLayout target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAroundLabel = null;
    target.tvAroundDefault = null;
    target.sbAround = null;
    target.tvAroundValue = null;

    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
