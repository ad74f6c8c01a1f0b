/*
 * Assigns RecordActivity's list and its four summary TextViews from the layout, and wires the back
 * button, which has no field of its own, to onClick. Each lookup fails at once if a view is
 * missing or of another type, so a layout lacking any of these ids cannot open the screen. unbind
 * reverses this by nulling the fields and removing the click listener from the saved back view.
 */
package com.valdelix.gpspro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  private View view2131230784;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'tvTotalMileage'", TextView.class);
    target.tvMeanSpeed = Utils.findRequiredViewAsType(source, R.id.tv_mean_speed, "field 'tvMeanSpeed'", TextView.class);
    target.tvMeanAltitude = Utils.findRequiredViewAsType(source, R.id.tv_mean_altitude, "field 'tvMeanAltitude'", TextView.class);
    // The back button is looked up only for its click, so it is kept in a private field here
    // rather than on the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131230784 = view;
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
    RecordActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecord = null;
    target.tvTotalTime = null;
    target.tvTotalMileage = null;
    target.tvMeanSpeed = null;
    target.tvMeanAltitude = null;

    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
