/*
 * Shows a screen-sized centred popup with a vertical list of icons and a content frame. initView
 * builds one SettingBean per icon, registers six layouts in SettingFactory and shows position 0.
 * Each icon tap marks only that bean selected and asks SettingFactory to swap the frame's content.
 * Status events and dismissal go through SettingFactory to whichever layout is shown.
 */
package com.valdelix.gpspro.setting;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.layout.CompassLayout;
import com.valdelix.gpspro.setting.layout.ControllerLayout;
import com.valdelix.gpspro.setting.layout.FlyTypeLayout;
import com.valdelix.gpspro.setting.layout.GyroCalibrationLayout;
import com.valdelix.gpspro.setting.layout.PlaneSpeedLayout;
import com.valdelix.gpspro.setting.layout.SetRecordLayout;
import com.valdelix.gpspro.utils.ScreenUtils;
import com.valdelix.gpspro.utils.VUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingPopupView extends CenterPopupView {
    private RecyclerView mRvFunction;
    private LinearLayout mLayout;
    private FrameLayout mFrameLayout;
    private Adapter mAdapter;
    /**
     * Icon order must match SetLayoutType positions, because a tapped index is passed straight to
     * SettingFactory.replace. Index 2 therefore opens the layout registered for Compress.
     */
    private Integer[] array = {
            R.drawable.img_setplane,
            R.drawable.img_settuoluo,
            R.drawable.img_setzhinan,
            R.drawable.img_setsudu,
            R.drawable.img_setjilu,
            R.drawable.img_setyaokongqi
    };
    private List<SettingBean> beans;
    public SettingPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_setting_layout;
    }

    /**
     * Both maxima come from ScreenUtils, so the popup can span the screen size it reports.
     */
    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getPxWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return ScreenUtils.getPxHeight(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mLayout = findViewById(R.id.setting_layout);
        mRvFunction = findViewById(R.id.rv_setting_function);
        mFrameLayout = findViewById(R.id.fl_setting_content);
        // This is an #AARRGGBB string: alpha 0x98 over black gives a partly transparent dark
        // backdrop.
        mLayout.setBackgroundColor(Color.parseColor("#98000000"));
        mRvFunction.setLayoutManager(new LinearLayoutManager(getContext()));
        beans = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            SettingBean bean = new SettingBean();
            bean.setRes(array[i]);
            // Only the first bean starts selected, which matches the setChildLayout(0) call below.
            bean.setSelected(i == 0);
            beans.add(bean);
        }
        mAdapter = new Adapter(beans);
        mRvFunction.setAdapter(mAdapter);
        // Layouts must be registered before setChildLayout(0), because replace looks them up in
        // the map. Each layout gets this popup so its close controls can dismiss it. A new popup
        // overwrites the static entries with fresh instances.
        SettingFactory.add(SetLayoutType.FlyType,new FlyTypeLayout(getContext(),this));
        SettingFactory.add(SetLayoutType.GyroCalibration,new GyroCalibrationLayout(getContext() , this));
        SettingFactory.add(SetLayoutType.Compress,new CompassLayout(getContext() , this));
        SettingFactory.add(SetLayoutType.PlaneSpeed,new PlaneSpeedLayout(getContext(),this));
        SettingFactory.add(SetLayoutType.SetRecord,new SetRecordLayout(getContext(),this));
        SettingFactory.add(SetLayoutType.Controller,new ControllerLayout(getContext(),this));
        setChildLayout(0);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is exclusive: every bean except the tapped one is reset.
                // notifyDataSetChanged then re-runs convert so all icon states are redrawn.
                for (int i = 0; i < beans.size(); i++) {
                    if (position == i) {
                        beans.get(i).setSelected(true);
                    } else {
                        beans.get(i).setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                setChildLayout(position);
            }
        });
    }

    public void setChildLayout(int position){
        SettingFactory.replace(position,mFrameLayout);
    }

    public <T> void setNotifyStatus(int eventId, T data){
        SettingFactory.onNotifyStatus(eventId,data);
    }

    @Override
    public void dismiss(){
        SettingFactory.onDestroy();
        super.dismiss();
    }

    private class Adapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

        public Adapter(@Nullable List<SettingBean> data) {
            super(R.layout.item_setting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SettingBean item) {
            CustomButton view = helper.getView(R.id.iv_setting);
            helper.setImageResource(R.id.iv_setting, item.getRes());
            // Tints the icon with #00FFFF according to its selected flag.
            VUtils.setStatus(item.isSelected(), view, "#00FFFF");
            // Registers iv_setting as a child click target. Without it, the
            // OnItemChildClickListener set in initView never fires.
            helper.addOnClickListener(R.id.iv_setting);
            // Width is screen height divided by the item count, and height is screen height
            // divided by 6. With six items on a 1080 px tall screen, each icon is 180 by 180.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getPxHeight(getContext()) / getItemCount(), ScreenUtils.getPxHeight(getContext()) / 6);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            LogUtils.d("选择",item.isSelected(),params.weight,params.height);
        }
    }


}
