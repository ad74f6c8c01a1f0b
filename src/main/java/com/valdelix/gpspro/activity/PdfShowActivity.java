/*
 * Displays a bundled PDF manual in a full-screen PDFView, with a back button that closes the
 * screen. The asset is chosen by AppUtils.isChinese, one file for Chinese and another otherwise,
 * and both are loaded with the same options.
 */
package com.valdelix.gpspro.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;

public class PdfShowActivity extends BaseActivity implements OnPageChangeListener {
    @BindView(R.id.pdf)
    PDFView pdfView;
    @BindView(R.id.btn_back)
    CustomButton btnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_show_pdf);
        ButterKnife.bind(this);
        // The two branches differ only in the asset name, so a viewer option changed in one must
        // be changed in the other too.
        if (AppUtils.isChinese()) {
            // Opens on page 1 with vertical swiping, no minimap and this activity as the
            // page-change listener; load() starts rendering once the options are set.
            pdfView.fromAsset("AEE Sparrow2_zh.pdf")
                    .defaultPage(1)
                    .showMinimap(false)
                    .enableSwipe(true)
                    .onPageChange(this)
                    .swipeVertical(true)
                    .load();
        } else {
            pdfView.fromAsset("AEE Sparrow2_en.pdf")
                    .defaultPage(1)
                    .showMinimap(false)
                    .enableSwipe(true)
                    .onPageChange(this)
                    .swipeVertical(true)
                    .load();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }
}
