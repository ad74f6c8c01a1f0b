/*
 * Lists every RecordBean stored through LiteDao in a horizontal RecyclerView inside a popup, and
 * the close icon dismisses it. The records are read once in initData and are not refreshed while
 * the popup is shown.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.adapter.RecordAdapter;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.setting.BaseLayout;

import java.util.ArrayList;

public class SetRecordLayout extends BaseLayout {
    @BindView(R.id.iv_close)
    ImageButton ivClose;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArrayList<RecordBean> mDatas;

    public SetRecordLayout(Context context) {
        super(context);
    }

    public SetRecordLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        // The stored records are copied into a fresh list each time, so each initData starts from
        // the stored records rather than adding to an earlier list.
        mDatas.addAll(LiteDao.getAll(RecordBean.class));
        RecordAdapter adapter = new RecordAdapter(mDatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getResId() {
        return R.layout.setting_flyjilu;
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        popupView.dismiss();
    }
}
