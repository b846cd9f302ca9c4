/*
 * Renders hot investment groups two ways, as a looping ViewPager of cards and as a RecyclerView
 * list, plus a button that opens the full list. bindViews wires list item and avatar clicks to
 * page routes, each carrying a page-action log record, and sizes the pager from the screen width.
 * setHotGroupData copies the incoming list into hotGroups, gives the list adapter its own copy,
 * and builds HotGroupPagerAdapter over hotGroups itself, so the pager and the click handlers read
 * one shared list.
 */
package com.fenveto.module.main.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenveto.R;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.HotGroupEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.group.view.GroupLabelView;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.data.common.ImageLoader;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.ScreenUtil;
import app.investment.list.HotGroupAdapter;
import assess.list.ScalePageTransformer;

public class GroupMainHotGroupView extends LinearLayout {
    public Context context;
    
    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public HotGroupAdapter adapter;
    public TextView allCombButton;
    public HotGroupPagerAdapter pagerAdapter;
    
    /**
     * Shared by reference with the pager adapter and read by position in both click listeners; it
     * is filled only on the first setHotGroupData call.
     */
    public List<HotGroupEntity> hotGroups = new ArrayList<>();
    
    public GroupMainHotGroupView(Context context) {
        super(context);
        initView(context);
    }
    
    public GroupMainHotGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public GroupMainHotGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.group_main_hot_group_view, this);
        bindViews();
    }
    
    public final void bindViews() {
        viewPager = findViewById(R.id.view_pager);
        allCombButton = findViewById(R.id.all_comb_button);
        recyclerView = findViewById(R.id.recycler_view_hot_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HotGroupAdapter(R.layout.item_hot_group_list, new ArrayList<>());
        recyclerView.setAdapter(adapter);
    
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // position comes from the list adapter, whose data is a copy of hotGroups taken at
                // the same moment, so the index lines up with this list.
                HotGroupEntity item = hotGroups.get(position);
    
                Bundle bundle = new Bundle();
                PageActionLogInfo actionLog2 = new PageActionLogInfo();
                actionLog2.prevPageNo = "H3";// 前一页面
                actionLog2.curPageNo = "H14";// 当前页面
                actionLog2.cellType = 3;
                actionLog2.actionCode = 1;
                actionLog2.resourceId = item.getId() + "";
                actionLog2.compCode = "hotCombDetail";
                actionLog2.clickElementStr = "investComb";
                actionLog2.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", actionLog2);
    
                String url = "app://103:{\"combId\": \"" + item.getId() + "\"}";
                AppRouter.openPage(context, url, "", bundle);
            }
        });
    
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only a click on the manager avatar child navigates; other child views are
                // ignored. The author route uses the group's user code, and the log resource id
                // appends "_6" to the group id.
                if (view.getId() == R.id.iv_manager_avator) {
                    PageActionLogInfo actionLog = new PageActionLogInfo();
                    actionLog.prevPageNo = "H3";// 前一页面
                    actionLog.curPageNo = "H22";// 当前页面
                    actionLog.cellType = 3;
                    actionLog.actionCode = 1;
                    actionLog.resourceId = hotGroups.get(position).getId() + "_6";
                    actionLog.clickElementStr = "headCell";
            
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", actionLog);
            
                    AppRouter.openPage(context, "app://603:{\"authorId\":\"" + hotGroups.get(position).getUserCode() + "\"}", "", bundle);
                }
            }
        });
    
        allCombButton.setOnClickListener(this::onAllCombClick);
        
        // Pager height keeps a 626:286 width-to-height ratio over the screen width less 48dp; on a
        // 1080px screen where 48dp is 144px, (1080 - 144) * 286 / 626 is about 427.6, cast down to
        // 427px.
        int height = (int) ((DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 48.0F)) * 286 / 626.0F);
        LinearLayout.LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }
    
    /**
     * Visibility follows every call, but data is loaded only while pagerAdapter is null: later
     * calls can show or hide the view yet leave the list, list adapter and pager on the first data
     * set. A null list on that first call still creates a pager adapter over an empty list.
     */
    public void setHotGroupData(List<HotGroupEntity> hotGroups) {
        if (hotGroups == null || hotGroups.size() == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    
        if (pagerAdapter == null) {
            this.hotGroups.clear();
            if (hotGroups != null) {
                this.hotGroups.addAll(hotGroups);
            }
            adapter.setNewData(new ArrayList<>(this.hotGroups));
            // The offscreen page limit is the item count capped at 3, e.g. 5 groups give 3 and 2
            // groups give 2; the -1 scale arguments go to ScalePageTransformer as they are.
            pagerAdapter = new HotGroupPagerAdapter(context, viewPager, this.hotGroups, Math.min(this.hotGroups.size(), 3), -1, -1);
            viewPager.setAdapter(pagerAdapter);
            if (this.hotGroups.size() <= 1) {
                viewPager.setCurrentItem(0);
            } else {
                // start in the middle of the virtual page range, on the first item
                viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - ((Integer.MAX_VALUE / 2) % this.hotGroups.size()));
            }
        }
    }
    
    /**
     * The log resource id is the current user id, or "0" when AppUtils2.userInfo is null;
     * navigation goes through openPageEx with false as its last argument.
     */
    private void onAllCombClick(View v) {
        Bundle bundle = new Bundle();
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H3";// 前一页面
        actionLog.curPageNo = "H6";// 当前页面
        actionLog.cellType = 3;
        actionLog.actionCode = 1;
        actionLog.compCode = "allCombList";
        actionLog.clickElementStr = "investComb";
        if (AppUtils2.userInfo != null) {
            actionLog.resourceId = AppUtils2.userInfo.getUserID() + "";
        } else {
            actionLog.resourceId = "0";
        }
        actionLog.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionLog);
    
        String url = "app://100:{\"searchType\":103}";
        AppRouter.openPageEx(context, url, "所有组合", bundle, false);
    }
    
    /**
     * Builds the carousel pages over the caller's own list rather than a copy. The constructor
     * sets the pager's offscreen limit and page transformer only when that list has items.
     */
    public static class HotGroupPagerAdapter extends PagerAdapter {
        public List<HotGroupEntity> hotGroups = new ArrayList<>();
        public Context context;
    
        public HotGroupPagerAdapter(Context context, ViewPager viewPager, List<HotGroupEntity> hotGroups, int offsetPageLimit, float minScale, float maxScale) {
            this.context = context;
            this.hotGroups = hotGroups;
            if (hotGroups != null && hotGroups.size() > 0) {
                viewPager.setOffscreenPageLimit(offsetPageLimit);
                viewPager.setPageTransformer(true, new ScalePageTransformer(offsetPageLimit, minScale, maxScale));
            }
        }
    
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    
        @Override
        public int getCount() {
            int hotGroupCount = hotGroups == null ? 0 : hotGroups.size();
            // Zero or one group gives the real count, so no looping happens; two or more report
            // Integer.MAX_VALUE pages so the user can swipe a very long way in either direction,
            // with positions folded back by modulo in instantiateItem.
            return hotGroupCount <= 1 ? hotGroupCount : Integer.MAX_VALUE;
        }
    
        public final View createPageView() {
            return LayoutInflater.from(context).inflate(R.layout.item_hot_group, null);
        }
    
        /**
         * position here is already a list index, not a pager position. Indexes 0, 1 and 2 get
         * fixed icons and titles for day, week and month excess return; for higher indexes these
         * two views keep what the layout inflates them with.
         */
        public final void bindPage(View view, int position) {
            ImageView groupIcon = view.findViewById(R.id.group_icon);
            TextView groupTitle = view.findViewById(R.id.group_title);
            if (position == 0) {
                groupIcon.setImageResource(R.mipmap.m_icon_comb_day);
                groupTitle.setText("组合日超额收益");
            } else if (position == 1) {
                groupIcon.setImageResource(R.mipmap.m_icon_comb_week);
                groupTitle.setText("组合周超额收益");
            } else if (position == 2) {
                groupIcon.setImageResource(R.mipmap.m_icon_comb_month);
                groupTitle.setText("组合月超额收益");
            }
            
            final HotGroupEntity entity = hotGroups.get(position);
            TextView userCombName = view.findViewById(R.id.user_comb_name);
            userCombName.setText(entity.getCombName());
            
            TextView companyUserName = view.findViewById(R.id.company_user_name);
            String companyName = entity.getCompanyName();
            String userName = entity.getUserName();
            companyUserName.setText(companyName + " | " + userName);
            
            final ImageView headerImage = view.findViewById(R.id.header_image);
            ImageLoader.loadNoCache(createPageView().getContext(), entity.getHeadImageUrl(), headerImage);
            
            LinearLayout infoLayout = view.findViewById(R.id.info_layout);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            infoLayout.setLayoutParams(params);
            
            TextView percentLabel = view.findViewById(R.id.tv_percent_label);
            percentLabel.setText(NumberFormatter.formatPercentLargeSign(entity.getExcessRate()));
            
            GroupLabelView labelView = view.findViewById(R.id.group_label_view);
            List<GroupLabelInfo> labelInfos = entity.getLabels();
            if (labelInfos != null) {
                // Only the first label is shown; subList gives a view backed by the entity's own
                // list rather than a new list.
                if (labelInfos.size() > 1) {
                    labelInfos = labelInfos.subList(0, 1);
                }
                
                labelView.setLabelList(labelInfos, GroupLabelView.LabelStyle.LIST);
            }
            
            TextView industryLabel = view.findViewById(R.id.industry_label);
            // A non-empty industry name is wrapped in parentheses, e.g. "Banks" becomes "(Banks)";
            // a null or empty name leaves the label blank.
            if (!TextUtils.isEmpty(entity.getIndustryName())) {
                industryLabel.setText("(" + entity.getIndustryName() + ")");
            } else {
                industryLabel.setText("");
            }
            
            // Tapping a card only records the group's id and name through AppUtils2.saveCombInfo;
            // it opens no page.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.saveCombInfo(entity.getId(), entity.getCombName());
                }
            });
    
        }
    
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds the virtual position into the list, e.g. with 3 groups position 1073741825
            // gives 1073741825 % 3 = 2. With an empty list getCount reports no pages, so the pager
            // requests none.
            position = position % hotGroups.size();
            View pageView = createPageView();
            if (pageView == null) {
                throw new RuntimeException("you should set a item layout");
            }
            bindPage(pageView, position);
            container.addView(pageView);
            ScreenUtil.getScreenWidth(context);
            FrameLayout cardLayout = pageView.findViewById(R.id.form_layout);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardLayout.getLayoutParams();
            // Each card gets 24dp side margins inside its page, applied after binding.
            params.leftMargin = DensityUtils.dpToPx(pageView.getContext(), 24.0F);
            params.rightMargin = DensityUtils.dpToPx(pageView.getContext(), 24.0F);
            cardLayout.setLayoutParams(params);
            return pageView;
        }
    
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are inflated fresh in instantiateItem and dropped here, with no reuse between
            // positions.
            container.removeView((View) object);
        }
    }
}
