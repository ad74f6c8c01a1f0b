/*
 * Connects MediaActivity's annotated fields to views in its layout and routes taps on the back
 * image to its onClick. The constructor looks up each view by id and fails if one is absent or of
 * the wrong type. It keeps the back view so that unbind can detach its listener and clear every
 * field.
 */
package com.valdelix.gpspro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valdelix.gpspro.R;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  private View view2131230923;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target) {
    // The one-argument form searches the activity's whole window decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230923 = view;
    // Clicks pass through a DebouncingOnClickListener, which suppresses rapid repeated clicks
    // before calling target.onClick.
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
    MediaActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingLayout = null;
    target.viewPager = null;
    target.ivHead = null;
    target.flLayout = null;

    view2131230923.setOnClickListener(null);
    view2131230923 = null;
  }
}
