// Stand-in for the XPopup library (com.lxj.xpopup): only what this app calls, written from its callers.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {

    public static class Builder {
        private final Context context;

        /**
         * The context must be the activity the popup shows over.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A new, not yet shown, loading popup.
         */
        public LoadingPopupView asLoading() {
            return new LoadingPopupView(context);
        }
    }
}
