/*
 * Names the filter choices as constants; NONE is first, with ordinal 0.
 */
package com.valdelix.baselibrary.opengles.filter.helper;

public enum MagicFilterType {
    NONE,
    COOL,
    EVERGREEN,
    FAIRYTALE,
    SUNSET,
    ANTIQUE,
    NOSTALGIA,
    CALM,
    LATTE,
    TENDER,
    SKETCH,
    ROMANCE
}
