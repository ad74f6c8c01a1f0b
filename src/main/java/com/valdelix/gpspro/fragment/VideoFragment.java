package com.valdelix.gpspro.fragment;

import android.widget.ImageView;

import com.valdelix.gpspro.R;
import com.valdelix.gpspro.app.MyApplication;

import java.io.File;

/**
 * The video folder, each video shown with the same placeholder picture.
 */
public class VideoFragment extends MediaFragment {

    @Override
    protected File getDir() {
        return MyApplication.getInstance().getVideoDir();
    }

    @Override
    protected void showThumbnail(ImageView imageView, File file) {
        imageView.setImageResource(R.drawable.ic_media_video);
    }
}
