/*
 * Connects ControllerLayout to its view. The constructor fills showHand, ujHand, leftImg and
 * rightImg from source and sends debounced iv_close clicks to target.onClick. unbind nulls those
 * fields and removes the listener.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class ControllerLayout_ViewBinding implements Unbinder {
  private ControllerLayout target;

  private View view2131230925;

  @UiThread
  public ControllerLayout_ViewBinding(ControllerLayout target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, and the
    // message names the field.
    target.showHand = Utils.findRequiredViewAsType(source, R.id.control_play_ckb, "field 'showHand'", CheckBox.class);
    target.ujHand = Utils.findRequiredViewAsType(source, R.id.hand_usa_or_japan, "field 'ujHand'", ImageButton.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_hand_img, "field 'leftImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_hand_img, "field 'rightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    // Kept so that unbind can detach the close listener later.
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
    ControllerLayout target = this.target;
    // Guards against a second unbind: target is nulled below, so later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showHand = null;
    target.ujHand = null;
    target.leftImg = null;
    target.rightImg = null;

    view2131230925.setOnClickListener(null);
    view2131230925 = null;
  }
}
