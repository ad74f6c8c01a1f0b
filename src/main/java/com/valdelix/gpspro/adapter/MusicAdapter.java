package com.valdelix.gpspro.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.model.MusicBean;
import com.valdelix.gpspro.widget.SelectMusicView;

import java.util.ArrayList;
import java.util.List;

/**
 * The music choices. A tap selects that choice alone, plays its file as a preview (nothing for
 * the "none" choice) and reports it to the select listener.
 */
public class MusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    private SelectMusicView.OnSelectListener onSelectListener;
    private MediaPlayer mediaPlayer;

    public MusicAdapter(Context context) {
        super(R.layout.item_music, new ArrayList<MusicBean>());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                select(position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        helper.setImageResource(R.id.iv_music, item.getBackgroundId());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_duration, item.getDuration());
        helper.setVisible(R.id.iv_selected, item.isSelected());
    }

    public void setOnSelectListener(SelectMusicView.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void select(int position) {
        List<MusicBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
        MusicBean bean = data.get(position);
        play(bean.getPath());
        if (onSelectListener != null) {
            onSelectListener.select(bean);
        }
    }

    /**
     * Stops the current preview and plays the file at path; a null path only stops. A file that
     * cannot be played gives no preview.
     */
    private void play(String path) {
        stopPlay();
        if (path == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
