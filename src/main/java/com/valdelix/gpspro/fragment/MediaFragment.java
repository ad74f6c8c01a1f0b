package com.valdelix.gpspro.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdelix.gpspro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the files of one folder, newest first, each with a picture and its name. Shows the
 * empty-state text when the folder holds no file. Subclasses give the folder and the picture.
 */
public abstract class MediaFragment extends Fragment {

    protected abstract File getDir();

    protected abstract void showThumbnail(ImageView imageView, File file);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_media, container, false);
        List<File> files = listFiles();
        RecyclerView rvMedia = root.findViewById(R.id.rv_media);
        rvMedia.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMedia.setAdapter(new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_media, files) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                helper.setText(R.id.tv_name, item.getName());
                showThumbnail((ImageView) helper.getView(R.id.iv_thumb), item);
            }
        });
        root.findViewById(R.id.tv_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        return root;
    }

    /**
     * The plain files of the folder, newest first; files modified at the same time go by name,
     * last name first.
     */
    private List<File> listFiles() {
        List<File> files = new ArrayList<>();
        File[] all = getDir().listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
            }
        });
        return files;
    }
}
