/*
 * A ViewPager adapter that builds one ImageView per drawable id. The pager calls instantiateItem
 * for each page it keeps; that method adds a fitted ImageView to the container and returns the
 * view itself as the page key. isViewFromObject then matches by identity, and destroyItem removes
 * the same view. Taps are passed on as page positions to an optional listener.
 */
package com.valdelix.gpspro.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One ImageView per page, showing the drawable ids in the given order.
 */
public class ImageAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Held by reference; getCount reads its length on each call, and position indexes into it.
     */
    private int[] mImageIds;
    private OnItemClickListener mListener;

    public ImageAdapter(Context context, int[] imageIds) {
        mContext = context;
        mImageIds = imageIds;
    }

    /**
     * Called with the page's position when a page is tapped; null removes it.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mImageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so a page matches only its own
        // view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(mImageIds[position]);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the pages were built still
                // receives their taps.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
