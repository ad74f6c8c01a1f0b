package com.valdelix.baselibrary.model;

/**
 * Corner of the photo where the watermark text is drawn.
 */
public enum Watermark {
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM
}
