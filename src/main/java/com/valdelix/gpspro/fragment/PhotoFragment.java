package com.valdelix.gpspro.fragment;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valdelix.gpspro.app.MyApplication;

import java.io.File;

/**
 * The photo folder, each photo shown as a thumbnail.
 */
public class PhotoFragment extends MediaFragment {
    /**
     * Longest side the thumbnail is decoded down to (it may stay up to twice that).
     */
    private static final int THUMB_SIZE = 160;

    @Override
    protected File getDir() {
        return MyApplication.getInstance().getPhotoDir();
    }

    /**
     * Reads the picture's size first, then decodes it with the power-of-two sample size that keeps
     * both sides at or above THUMB_SIZE.
     */
    @Override
    protected void showThumbnail(ImageView imageView, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= THUMB_SIZE && options.outHeight / (sampleSize * 2) >= THUMB_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
    }
}
