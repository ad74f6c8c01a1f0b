// Stand-in for com.joanzapata.pdfview.listener.OnPageChangeListener of the android-pdfview library
// (not served by any reachable registry); written from its callers only.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    /**
     * @param page      the page now shown, starting at 1
     * @param pageCount the document's number of pages
     */
    void onPageChanged(int page, int pageCount);
}
