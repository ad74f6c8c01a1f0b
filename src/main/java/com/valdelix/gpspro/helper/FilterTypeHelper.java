/*
 * Maps each MagicFilterType value to the Android resources that describe that filter: a name
 * string, a thumbnail drawable and a tint color. The three static methods are separate lookups
 * with no shared state. Each is a switch whose default returns the same resource as NONE, so a
 * filter type without a case gets the plain "none" resources instead of failing.
 */
package com.valdelix.gpspro.helper;

import com.valdelix.baselibrary.opengles.filter.helper.MagicFilterType;
import com.valdelix.gpspro.R;

/**
 * Every method is static and returns an int resource ID, not a loaded resource, so callers still
 * resolve it through a Context.
 */
public class FilterTypeHelper {

    /**
     * 滤镜类型 换 滤镜名
     *
     * @param filterType 滤镜类型    {@link MagicFilterType}
     * @return 滤镜名 {@link R.string}
     */
    public static int FilterType2Name(MagicFilterType filterType) {
        // Switching on an enum reads its ordinal, so a null filterType throws NullPointerException
        // here and never reaches the default branch.
        switch (filterType) {
            case NONE:
                return R.string.filter_none;
            case COOL:
                return R.string.filter_cool;
            case EVERGREEN:
                return R.string.filter_evergreen;
            case FAIRYTALE:
                return R.string.filter_fairytale;
            case SUNSET:
                return R.string.filter_sunset;
            case ANTIQUE:
                return R.string.filter_antique;
            case NOSTALGIA:
                return R.string.filter_nostalgia;
            case CALM:
                return R.string.filter_calm;
            case LATTE:
                return R.string.filter_latte;
            case TENDER:
                return R.string.filter_tender;
            case SKETCH:
                return R.string.filter_sketch;
            case ROMANCE:
                return R.string.filter_romance;
            // Reached only by enum values without a case above; they are shown with the "none"
            // name.
            default:
                return R.string.filter_none;
        }
    }

    /**
     * 滤镜类型 换 滤镜图片缩列图
     *
     * @param filterType 滤镜类型  {@link MagicFilterType}
     * @return 缩列图
     */
    public static int FilterType2Thumb(MagicFilterType filterType) {
        // Same cases as FilterType2Name; NONE maps to the "original" thumbnail, and the default
        // reuses it.
        switch (filterType) {
            case NONE:
                return R.drawable.filter_thumb_original;
            case COOL:
                return R.drawable.filter_thumb_cool;
            case EVERGREEN:
                return R.drawable.filter_thumb_evergreen;
            case FAIRYTALE:
                return R.drawable.filter_thumb_fairytale;
            case SUNSET:
                return R.drawable.filter_thumb_sunset;
            case ANTIQUE:
                return R.drawable.filter_thumb_antique;
            case NOSTALGIA:
                return R.drawable.filter_thumb_nostalgia;
            case CALM:
                return R.drawable.filter_thumb_calm;
            case LATTE:
                return R.drawable.filter_thumb_latte;
            case TENDER:
                return R.drawable.filter_thumb_tender;
            case SKETCH:
                return R.drawable.filter_thumb_sketch;
            case ROMANCE:
                return R.drawable.filter_thumb_romance;
            default:
                return R.drawable.filter_thumb_original;
        }
    }

    /**
     * 滤镜类型 换 滤镜颜色
     *
     * @param filterType 滤镜类型  {@link MagicFilterType}
     * @return 颜色资源
     */
    public static int FilterType2Color(MagicFilterType filterType) {
        // SKETCH has no case in this switch, so it falls to the default and gets the same light
        // grey as NONE.
        switch (filterType) {
            case NONE:
                return R.color.filter_color_grey_light;
            case COOL:
                return R.color.filter_color_blue_dark;
            case EVERGREEN:
                return R.color.filter_color_blue_dark_dark;
            case FAIRYTALE:
                return R.color.filter_color_blue;
            case SUNSET:
                return R.color.filter_color_brown_light;
            // Several filters share a color: ANTIQUE and NOSTALGIA both map to dark green, and
            // CALM, LATTE and TENDER all map to brown.
            case ANTIQUE:
                return R.color.filter_color_green_dark;
            case NOSTALGIA:
                return R.color.filter_color_green_dark;
            case CALM:
                return R.color.filter_color_brown;
            case LATTE:
                return R.color.filter_color_brown;
            case TENDER:
                return R.color.filter_color_brown;
            case ROMANCE:
                return R.color.filter_color_pink;
            default:
                return R.color.filter_color_grey_light;
        }
    }
}
