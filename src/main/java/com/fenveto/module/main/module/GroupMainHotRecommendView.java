/*
 * Shows three recommendation images, each opening the page its entry names. setHotRecommendData
 * accepts a list only when it has exactly three entries: it stores them in items, shows the view
 * and loads each entry's image into the matching ImageView by index. Each click handler reads
 * items at its own index, logs a page-action record with that entry's id and opens the entry's
 * function URL under its title.
 */
package com.fenveto.module.main.module;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenveto.R;
import com.fenveto.common.entity.HotRecommendEntity;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;
import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppRouter;

public class GroupMainHotRecommendView extends LinearLayout {
    public Context context;
    
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    
    /**
     * Empty until the first list of exactly three arrives; after that it always holds three
     * entries, which is why the second and third handlers can read indexes 1 and 2 behind only an
     * isEmpty check.
     */
    public List<HotRecommendEntity> items = new ArrayList<>();
    
    public GroupMainHotRecommendView(Context context) {
        super(context);
        initView(context);
    }
    
    public GroupMainHotRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public GroupMainHotRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.group_main_hot_recommend_view, this);
        bindViews();
    }
    
    public final void bindViews() {
        firstImage = findViewById(R.id.first_image);
        secondImage = findViewById(R.id.second_image);
        thirdImage = findViewById(R.id.third_image);
    
        firstImage.setOnClickListener(this::onFirstItemClick);
        secondImage.setOnClickListener(this::onSecondItemClick);
        thirdImage.setOnClickListener(this::onThirdItemClick);
    }
    
    private void onFirstItemClick(View v) {
        // Before any accepted data the list is empty and the click does nothing.
        if (items.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H3";// 前一页面
        actionLog.curPageNo = "H196";// 当前页面
        actionLog.cellType = 3;
        actionLog.actionCode = 1;
        actionLog.resourceId = items.get(0).getId() + "";
        actionLog.compCode = "meixElite";
        actionLog.clickElementStr = "investComb";
        actionLog.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionLog);
    
        AppRouter.openPage(context, items.get(0).getFunctionUrl(), items.get(0).getTitle(), bundle);
    }
    
    private void onSecondItemClick(View v) {
        if (items.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H3";// 前一页面
        actionLog.curPageNo = "H194";// 当前页面
        actionLog.cellType = 3;
        actionLog.actionCode = 1;
        actionLog.resourceId = items.get(1).getId() + "";
        actionLog.compCode = "goldStockRe";
        actionLog.clickElementStr = "investComb";
        actionLog.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionLog);
    
        AppRouter.openPage(context, items.get(1).getFunctionUrl(), items.get(1).getTitle(), bundle);
    }
    
    private void onThirdItemClick(View v) {
        if (items.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H3";// 前一页面
        actionLog.curPageNo = "H195";// 当前页面
        actionLog.cellType = 3;
        actionLog.actionCode = 1;
        actionLog.resourceId = items.get(2).getId() + "";
        actionLog.compCode = "moreInfo";
        actionLog.clickElementStr = "investComb";
        actionLog.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionLog);
    
        AppRouter.openPage(context, items.get(2).getFunctionUrl(), items.get(2).getTitle(), bundle);
    }
    
    /**
     * Any other size, such as null, 2 or 4 entries, hides the view and leaves items as they were,
     * so the click handlers keep acting on the last accepted set.
     */
    public void setHotRecommendData(List<HotRecommendEntity> entities) {
        if (entities != null && entities.size() == 3) {
            items.clear();
            items.addAll(entities);
            this.setVisibility(View.VISIBLE);
            setViewData(entities);
        } else {
            this.setVisibility(View.GONE);
        }
    }
    
    /**
     * Indexes 0, 1 and 2 go to the first, second and third image; callers must pass at least three
     * entries, which setHotRecommendData ensures.
     */
    private void setViewData(List<HotRecommendEntity> entities) {
        ImageLoader.loadDefault(context, entities.get(0).getResourceUrl(), firstImage);
        ImageLoader.loadDefault(context, entities.get(1).getResourceUrl(), secondImage);
        ImageLoader.loadDefault(context, entities.get(2).getResourceUrl(), thirdImage);
    }
}
