/*
 * Shows a horizontal list of music tracks that can be played and picked, closed by its confirm
 * button. The first time the view becomes visible, a background thread reads the app's music
 * directory and builds one MusicBean per file, with a display name, icon and duration. It posts
 * the list to myHandler, which hands it to the adapter on the handler's thread. Hiding the view
 * stops playback through the adapter. Track names and icons come from matching each file's name,
 * without .m4a, against a fixed set of titles.
 */
package com.valdelix.gpspro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valdelix.gpspro.R;
import com.valdelix.gpspro.adapter.MusicAdapter;
import com.valdelix.gpspro.model.MusicBean;
import com.valdelix.gpspro.utils.AssetsUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectMusicView extends LinearLayout {

    private RecyclerView contentRv;
    private MusicAdapter adapter;
    private List<MusicBean> dataList;

    /**
     * Created while the view is constructed, so it runs on that thread's looper; a message with
     * what 0 carries the loaded list. dataList is set only here, so until a list arrives, each new
     * showing starts another load.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dataList = (List<MusicBean>) msg.obj;
                adapter.setNewData(dataList);
            }
        }
    };

    public SelectMusicView(Context context) {
        this(context, null);
    }

    public SelectMusicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectMusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_select_music, this);

        contentRv = findViewById(R.id.content_rv);

        contentRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new MusicAdapter(getContext());

        contentRv.setAdapter(adapter);

        findViewById(R.id.confirm_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the view triggers onVisibilityChanged, which stops playback.
                setVisibility(GONE);
            }
        });
    }

    /**
     * Also runs when an ancestor's visibility changes, with visibility being that of changedView;
     * INVISIBLE matches neither branch. adapter is checked because it is null until the
     * constructor assigns it.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && dataList == null) {
            //加载文件
            loadMusicFile();
        }else if (visibility == GONE && adapter != null) {
            adapter.stopPlay();
        }
    }

    private void loadMusicFile() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // If the directory does not exist, no message is sent and dataList stays null, so
                // the next showing tries again.
                File mRoot = AssetsUtils.getMusicDir(getContext());
                if (mRoot.exists()) {

                    File[] files = mRoot.listFiles();

                    List<MusicBean> musicBeans = new ArrayList<>();

                    // A first entry with no path set stands for playing nothing and starts
                    // selected.
                    MusicBean beanNo = new MusicBean();
                    beanNo.setName("无");
                    beanNo.setBackgroundId(R.drawable.ic_music_no);
                    beanNo.setSelected(true);

                    musicBeans.add(beanNo);

                    for (File file : files) {
                        MusicBean bean = new MusicBean();
                        // replace removes .m4a wherever it occurs in the name, not only at the
                        // end; a name outside the known titles gets an empty label and icon id 0.
                        String name = file.getName().replace(".m4a", "");
                        bean.setName(getResName(name));
                        bean.setBackgroundId(getImageId(name));
                        bean.setPath(file.getAbsolutePath());
                        // Duration fallback: if reading the metadata throws, time stays "1", and
                        // if it yields null, the duration is 1; either way the track shows as 1
                        // ms, formatted "00:00".
                        String time = "1";
                        try {
                            MediaMetadataRetriever retr = new MediaMetadataRetriever();
                            retr.setDataSource(file.getAbsolutePath());
                            time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            retr.release();
                        } catch (Exception e) {
                        }
                        long duration = time == null ? 1 : Long.valueOf(time);//获取音频的时长
                        bean.setDurationMs(duration);
                        bean.setDuration(toTime(bean.getDurationMs()));

                        musicBeans.add(bean);
                    }

                    // Posting through myHandler moves the list off this worker thread before the
                    // adapter sees it.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = musicBeans;
                    myHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Formats a millisecond count as minutes and seconds, e.g. 95000 becomes "01:35", with hours
     * in front from one hour on.
     */
    public String toTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(time >= 3600000 ? "HH:mm:ss" : "mm:ss",  Locale.CHINA);
        // UTC makes the Date read as elapsed time, so 95000 ms formats as 01:35 rather than as a
        // local clock time.
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    /**
     * Returns 0, no drawable, for any name outside the ten known titles.
     */
    public int getImageId(String name) {
        switch (name) {
            case "爱恋":
                return  R.drawable.ic_music_item1;
            case "史诗":
                return R.drawable.ic_music_item2;
            case "回忆":
                return R.drawable.ic_music_item3;
            case "振奋":
                return R.drawable.ic_music_item4;
            case "时尚":
                return R.drawable.ic_music_item5;
            case "震撼":
                return R.drawable.ic_music_item6;
            case "积极":
                return R.drawable.ic_music_item7;
            case "日落":
                return R.drawable.ic_music_item8;
            case "运动":
                return R.drawable.ic_music_item9;
            case "动感":
                return R.drawable.ic_music_item10;
        }
        return 0;
    }

    /**
     * Maps the same ten titles to localized strings; any other name gives an empty string.
     */
    public String getResName(String name) {
        switch (name) {
            case "爱恋":
                return getResources().getString(R.string.love);
            case "史诗":
                return getResources().getString(R.string.epic);
            case "回忆":
                return getResources().getString(R.string.memory);
            case "振奋":
                return getResources().getString(R.string.uplift);
            case "时尚":
                return getResources().getString(R.string.fashion);
            case "震撼":
                return getResources().getString(R.string.shock);
            case "积极":
                return getResources().getString(R.string.positive);
            case "日落":
                return getResources().getString(R.string.sunset);
            case "运动":
                return getResources().getString(R.string.motion);
            case "动感":
                return getResources().getString(R.string.dynamic);
        }
        return "";
    }

    /**
     * Forwards straight to the adapter, which exists once the constructor has run.
     */
    public void setOnSelectListener( OnSelectListener onSelectListener) {
        adapter.setOnSelectListener(onSelectListener);
    }

    public interface OnSelectListener{
        void select(MusicBean musicBean);
    }
}
