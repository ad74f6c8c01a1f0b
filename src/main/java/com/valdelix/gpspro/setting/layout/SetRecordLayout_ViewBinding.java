/*
 * Binds SetRecordLayout's close icon and RecyclerView by ID and sends close clicks to onClick;
 * unbind clears both fields and the listener, and throws if called twice.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class SetRecordLayout_ViewBinding implements Unbinder {
  private SetRecordLayout target;

  private View ivCloseView;

  @UiThread
  public SetRecordLayout_ViewBinding(SetRecordLayout target, View source) {
    this.target = target;

    View view;
    // The close view is both a field and a click source, so it is cast to ImageButton for the
    // field and also kept in ivCloseView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageButton.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetRecordLayout target = this.target;
    // Nulling the target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyclerView = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
