/*
 * Swaps a map view and a second floating view between full screen and a small bottom-right inset
 * inside a FrameLayout parent. zoomInMap and zoomOutMap apply the final layout params at once. The
 * Anim variants drive the same width, height and right and bottom margins through ObjectAnimators
 * on a ViewWrapper, running both views' changes together in one AnimatorSet. In every method the
 * two views trade roles: the full-size view takes zero margins and the other becomes the inset. In
 * the animated paths, bringToFront lifts the inset above the full-size view, and each method tells
 * the map through setFullScreen which state it is in.
 */
package com.valdelix.gpspro.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valdelix.gpspro.utils.ScreenUtils;
import com.ixdaria.map2.CustomMapView2;

/**
 * description:  地图切换帮助类 （ float window与 mapview 大小切换）
 */

public class SwitchMapHelper {

    /**
     * Milliseconds, the unit AnimatorSet.setDuration takes; both animated switches apply it to
     * every animator in their set.
     */
    private final static int duration = 300;  //执行时间

    /**
     * 全屏显示地图
     *
     * @param mapView         地图容器
     * @param mapFloatContent 缩放容器
     * @param context         上下文
     */
    public static void zoomInMap(CustomMapView2 mapView, View mapFloatContent, Context context) {
        // Here setFullScreen is called before the resize; zoomInMapAnim defers it until its
        // animation ends.
        mapView.setFullScreen(true);
        FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) mapView.getLayoutParams();
        // Full-screen width adds the navigation bar height to the screen width, e.g. 1920 + 126 =
        // 2046 px. The cast assumes the parent is a FrameLayout and throws ClassCastException
        // otherwise.
        mapLayoutParams.width = ScreenUtils.getPxWidth(context) + ScreenUtils.getNavigationBarHeight(context);
        mapLayoutParams.height = ScreenUtils.getPxHeight(context);
        // Margins are reset to zero because the same view may still carry the inset margins set by
        // an earlier zoomOutMap.
        mapLayoutParams.rightMargin = 0;
        mapLayoutParams.bottomMargin = 0;
        mapView.setLayoutParams(mapLayoutParams);

        FrameLayout.LayoutParams mapFloatLayoutParams = (FrameLayout.LayoutParams) mapFloatContent.getLayoutParams();
        // Gravity is set only on the view that becomes the inset; the full-size view keeps
        // whatever gravity it already had.
        mapFloatLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // The inset is 150 by 80 dp converted to pixels, so its physical size stays the same
        // across screen densities.
        mapFloatLayoutParams.width = ScreenUtils.dp2px(context, 150);
        mapFloatLayoutParams.height = ScreenUtils.dp2px(context, 80);

        mapFloatLayoutParams.rightMargin = ScreenUtils.dp2px(context, 20);
        mapFloatLayoutParams.bottomMargin = ScreenUtils.dp2px(context, 10);
        mapFloatContent.setLayoutParams(mapFloatLayoutParams);

    }

    /**
     * 非全屏显示地图
     *
     * @param mapView         地图容器
     * @param mapFloatContent 缩放容器
     * @param context         上下文
     */
    public static void zoomOutMap(CustomMapView2 mapView, View mapFloatContent, Context context) {
        mapView.setFullScreen(false);
        //非全屏位置 ，重置
        FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) mapView.getLayoutParams();
        // Mirror of zoomInMap with the roles swapped: the map becomes the 150 by 80 dp inset and
        // the float content takes the full-screen size.
        mapLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mapLayoutParams.width = ScreenUtils.dp2px(context, 150);
        mapLayoutParams.height = ScreenUtils.dp2px(context, 80);
        mapLayoutParams.rightMargin = ScreenUtils.dp2px(context, 20);
        mapLayoutParams.bottomMargin = ScreenUtils.dp2px(context, 10);
        mapView.setLayoutParams(mapLayoutParams);

        FrameLayout.LayoutParams mapFloatLayoutParams = (FrameLayout.LayoutParams) mapFloatContent.getLayoutParams();
        mapFloatLayoutParams.width = ScreenUtils.getPxWidth(context) + ScreenUtils.getNavigationBarHeight(context);
        mapFloatLayoutParams.height = ScreenUtils.getPxHeight(context);
        mapFloatLayoutParams.bottomMargin = 0;
        mapFloatLayoutParams.rightMargin = 0;
        mapFloatContent.setLayoutParams(mapFloatLayoutParams);

    }

    /**
     * 全屏显示地图
     *
     * @param mapView         地图容器
     * @param mapFloatContent 缩放容器
     */
    public static void zoomInMapAnim(final CustomMapView2 mapView, View mapFloatContent) {
        // The animators target ViewWrapper. ObjectAnimator finds setCusWidth, setCusHeight,
        // setRightMargin and setBottomMargin by reflection from the property names, so renaming
        // those methods breaks the animation at runtime.
        ViewWrapper mapViewWrapper = new ViewWrapper(mapView);
        int width = ScreenUtils.getPxWidth(mapView.getContext()) + ScreenUtils.getNavigationBarHeight(mapView.getContext());
        int height = ScreenUtils.getPxHeight(mapView.getContext());
        int rightMargin = 0;
        int bottomMargin = 0;
        // With only an end value given, ObjectAnimator reads the start value through the matching
        // getter. Width and height therefore animate from the view's current layout params, e.g.
        // from the 150 dp inset width up to the full-screen width.
        ObjectAnimator mapWidthAnim = ObjectAnimator.ofInt(mapViewWrapper, "cusWidth", width);
        ObjectAnimator mapHeightAnim = ObjectAnimator.ofInt(mapViewWrapper, "cusHeight", height);
        ObjectAnimator mapRightMarginAnim = ObjectAnimator.ofInt(mapViewWrapper, "rightMargin", rightMargin);
        ObjectAnimator mapBottomMarginAnim = ObjectAnimator.ofInt(mapViewWrapper, "bottomMargin", bottomMargin);


        ViewWrapper mapFloatViewWrapper = new ViewWrapper(mapFloatContent);
        // Bottom right, as zoomInMap places it.
        mapFloatViewWrapper.setGravityBottom();
        int mapFloatWidth = ScreenUtils.dp2px(mapFloatContent.getContext(), 150);
        int mapFloatHeight = ScreenUtils.dp2px(mapFloatContent.getContext(), 80);
        int mapFloatRightMargin = ScreenUtils.dp2px(mapFloatContent.getContext(), 25);
        int mapFloatBottomMargin = ScreenUtils.dp2px(mapFloatContent.getContext(), 10);

        ObjectAnimator mapFloatWidthAnim = ObjectAnimator.ofInt(mapFloatViewWrapper, "cusWidth", mapFloatWidth);
        ObjectAnimator mapFloatHeightAnim = ObjectAnimator.ofInt(mapFloatViewWrapper, "cusHeight", mapFloatHeight);
        ObjectAnimator mapFloatRightMarginAnim = ObjectAnimator.ofInt(mapFloatViewWrapper, "rightMargin", mapFloatRightMargin);
        ObjectAnimator mapFloatBottomMarginAnim = ObjectAnimator.ofInt(mapFloatViewWrapper, "bottomMargin", mapFloatBottomMargin);

        // Raised before the animation starts so the shrinking float content stays drawn on top of
        // the growing map throughout.
        mapFloatContent.bringToFront();

        AnimatorSet animatorSet = new AnimatorSet();
        // All eight animators run at once over the same duration, so both views resize in step.
        // Each setter requests a layout, so every animated property asks for a layout pass on
        // every frame.
        animatorSet.playTogether(
                mapWidthAnim,
                mapHeightAnim,
                mapRightMarginAnim,
                mapBottomMarginAnim,
                mapFloatWidthAnim,
                mapFloatHeightAnim,
                mapFloatRightMarginAnim,
                mapFloatBottomMarginAnim
        );
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The map is marked full screen only once the set ends. Android's Animator also
                // calls onAnimationEnd after a cancel, so a cancelled zoom still finishes in the
                // full-screen state.
                mapView.setFullScreen(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();

    }

    /**
     * 非全屏显示地图
     *
     * @param mapView         地图容器
     * @param mapFloatContent 缩放容器
     */
    public static void zoomOutMapAnim(CustomMapView2 mapView, View mapFloatContent) {

        ViewWrapper mapViewWrapper = new ViewWrapper(mapView);
        int mapWidth = ScreenUtils.dp2px(mapView.getContext(), 150);
        int mapHeight = ScreenUtils.dp2px(mapView.getContext(), 80);
        int mapRightMargin = ScreenUtils.dp2px(mapView.getContext(), 25);
        int mapBottomMargin = ScreenUtils.dp2px(mapView.getContext(), 10);
        // The shrinking map is anchored at the bottom-right corner before animating, so its right
        // and bottom margins place it relative to those edges.
        mapViewWrapper.setGravityBottom();

        ObjectAnimator mapWidthAnim = ObjectAnimator.ofInt(mapViewWrapper, "cusWidth", mapWidth);
        ObjectAnimator mapHeightAnim = ObjectAnimator.ofInt(mapViewWrapper, "cusHeight", mapHeight);
        ObjectAnimator mapRightMarginAnim = ObjectAnimator.ofInt(mapViewWrapper, "rightMargin", mapRightMargin);
        ObjectAnimator mapBottomMarginAnim = ObjectAnimator.ofInt(mapViewWrapper, "bottomMargin", mapBottomMargin);


        ViewWrapper mapFloatViewWrapper = new ViewWrapper(mapFloatContent);
        int mapFloatWidth = ScreenUtils.getPxWidth(mapFloatContent.getContext()) + ScreenUtils.getNavigationBarHeight(mapFloatContent.getContext());
        int mapFloatHeight = ScreenUtils.getPxHeight(mapFloatContent.getContext());
        int mapFloatRightMargin = 0;
        int mapFloatBottomMargin = 0;

        ObjectAnimator mapFloatWidthAnim = ObjectAnimator.ofInt(mapFloatViewWrapper, "cusWidth", mapFloatWidth);
        ObjectAnimator mapFloatHeightAnim = ObjectAnimator.ofInt(mapFloatViewWrapper, "cusHeight", mapFloatHeight);
        ObjectAnimator mapFloatRightMarginAnim = ObjectAnimator.ofInt(mapFloatViewWrapper, "rightMargin", mapFloatRightMargin);
        ObjectAnimator mapFloatBottomMarginAnim = ObjectAnimator.ofInt(mapFloatViewWrapper, "bottomMargin", mapFloatBottomMargin);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                mapWidthAnim,
                mapHeightAnim,
                mapRightMarginAnim,
                mapBottomMarginAnim,
                mapFloatWidthAnim,
                mapFloatHeightAnim,
                mapFloatRightMarginAnim,
                mapFloatBottomMarginAnim
        );
        animatorSet.setDuration(duration);
        // start() returns at once, so the lines below run as the animation begins, not after it.
        // Unlike zoomInMapAnim, setFullScreen(false) takes effect while the map is still large.
        animatorSet.start();

        // The map, which is becoming the inset, is raised above the float content that grows to
        // full screen.
        mapView.bringToFront();
        mapView.setFullScreen(false);

    }


    /**
     * 对象的属性封装类
     * 用于属性动画使用
     */
    private static class ViewWrapper {
        /**
         * Holds the wrapped view. Every setter edits its layout params in place and then calls
         * requestLayout, because changing a LayoutParams field alone does not trigger a new
         * layout.
         */
        private View view;

        public ViewWrapper(View view) {
            this.view = view;
        }

        public void setCusWidth(int width) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.requestLayout();
        }

        public int getCusWidth() {

            // Returns the layout param value, not the measured width, so it can be the negative
            // MATCH_PARENT or WRAP_CONTENT constant; an animation reading it starts from that
            // number.
            return view.getLayoutParams().width;
        }

        public void setCusHeight(int height) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.requestLayout();
        }

        public int getCusHeight() {
            return view.getLayoutParams().height;
        }

        public void setMargin(int left, int top, int right, int bottom) {
            // The margin setters cast to FrameLayout.LayoutParams, so the wrapped view must sit in
            // a FrameLayout; the width and height setters work with any ViewGroup.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            layoutParams.rightMargin = right;
            layoutParams.bottomMargin = bottom;
            // Sets all four margins with a single layout request.
            view.requestLayout();
        }

        public void setRightMargin(int right) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.rightMargin = right;
            view.requestLayout();
        }

        public void setBottomMargin(int bottom) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = bottom;
            view.requestLayout();
        }

        public void setGravityBottom() {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Anchors the view to the bottom-right corner so that rightMargin and bottomMargin
            // measure its distance from those edges.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            view.requestLayout();
        }
    }

}
