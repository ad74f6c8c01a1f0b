package com.valdelix.baselibrary.utils;

import java.util.Locale;

public class AppUtils {

    /**
     * True when the default locale's language is Chinese.
     */
    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
