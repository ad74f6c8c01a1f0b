/*
 * Binds PdfShowActivity's pdfView and btnBack fields to layout views and sends clicks on the back
 * button to onClick. The back button serves both as a field and as a click source. It is found
 * once, cast to CustomButton, and kept so that unbind can detach its listener.
 */
package com.valdelix.gpspro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.pdfview.PDFView;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;

public class PdfShowActivity_ViewBinding implements Unbinder {
  private PdfShowActivity target;

  private View view2131230784;

  @UiThread
  public PdfShowActivity_ViewBinding(PdfShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfShowActivity_ViewBinding(final PdfShowActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView fails with a message naming btnBack if the view with this id is not a CustomButton.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", CustomButton.class);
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
    PdfShowActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.btnBack = null;

    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
