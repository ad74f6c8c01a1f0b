// Stand-in for com.joanzapata.pdfview.PDFView of the android-pdfview library (not served by any
// reachable registry); written from its callers only. It renders nothing: it opens the asset,
// counts its pages and shows "Page N / M" as text.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    private static final String TAG = "PDFView";
    /**
     * One match per page object; "\b" keeps the page tree's "/Type /Pages" out.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /**
         * The page shown first, starting at 1.
         */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * Accepted for the callers; the stand-in draws no minimap.
         */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        /**
         * Accepted for the callers; the stand-in has no swiping.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /**
         * Accepted for the callers; the stand-in has no swiping.
         */
        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        /**
         * Reads the asset at once. A missing asset shows an error text, is logged, and the
         * listener is not called.
         */
        public void load() {
            String text;
            try (InputStream in = getContext().getAssets().open(assetName)) {
                text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                Log.e(TAG, "Cannot open asset " + assetName, e);
                setText("Cannot open " + assetName);
                return;
            }
            int pageCount = 0;
            Matcher matcher = PAGE.matcher(text);
            while (matcher.find()) {
                pageCount++;
            }
            int page = Math.min(defaultPage, pageCount);
            setText("Page " + page + " / " + pageCount);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }
}
