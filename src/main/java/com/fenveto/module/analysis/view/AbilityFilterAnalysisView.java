/*
 * A drop-down filter panel that edits a working copy of an AnalysisListFilterInfo and writes it
 * back only when the user confirms. show loads createDur, lastOrderTime and a copy of the yield
 * ranks from filterInfo. It then rebuilds six label groups and hands them to a RankFilterAdapter.
 * Groups with key 0 are single-choice and set createDur or lastOrderTime. Groups with keys 1 to 4
 * open view_rank under the tapped label, and the chosen tab becomes a YieldRank for that key.
 * setFilterInfo must be called before show, and the FilterListener receives onDismiss and
 * onConfirm.
 */
package com.fenveto.module.analysis.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.AnalysisListFilterInfo;
import com.fenveto.common.entity.RankFilterInfo;
import com.fenveto.common.entity.SimuCombFilterInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.simulationcomb.view.RankFilterChildView;

import app.ui.DensityUtils;
import analysis.rank.RankFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbilityFilterAnalysisView extends FrameLayout {
    public Context context;
    @BindView(R.id.view_bg)
    public View view_bg;
    @BindView(R.id.list_industry)
    public RecyclerView list_industry;
    @BindView(R.id.view_top)
    public View view_top;
    @BindView(R.id.view_rank)
    public RankFilterChildView view_rank;

    /**
     * Holds the six groups that buildFilters rebuilds on every show. The adapter displays this
     * same list, so label flags changed in place appear after notifyDataSetChanged.
     */
    public List<RankFilterInfo> rankFilterInfos = new ArrayList<>();
    public RankFilterAdapter adapter;
    /**
     * Working value of the creation-duration group. 0 selects the label whose DM is 0, and reset
     * restores this value.
     */
    public int createDur = 0;
    /**
     * Working value of the last-order-time group. The default 2 equals the DM of one of its
     * labels, so a fresh panel has that label selected, and reset restores 2.
     */
    public int lastOrderTime = 2;
    /**
     * Working yield ranks. onTabSelected updates the first entry of a yield type rather than
     * adding a second one.
     */
    public List<AnalysisListFilterInfo.YieldRank> yieldRanks = new ArrayList<>();

    /**
     * Read by show and written on confirm. It must be set before show, or loadFromFilterInfo fails
     * on null.
     */
    public AnalysisListFilterInfo filterInfo;
    public FilterListener listener;

    public void setFilterInfo(AnalysisListFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public AbilityFilterAnalysisView(Context context) {
        this(context, null);
    }

    public AbilityFilterAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AbilityFilterAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Inflates the layout into this view before binding, because ButterKnife.bind looks up the ids
     * in the inflated layout.
     */
    public final void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_rank_filter, this, true);
        ButterKnife.bind(this);
        list_industry.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Builds the groups from the current working state, so loadFromFilterInfo must run first. For
     * example, if the type-1 YieldRank has timeFlag 10 and rankScope 3, the label with DM 10 in
     * the third group is selected and carries labelId 3, while the others stay unselected.
     */
    public final void buildFilters(){
        rankFilterInfos.clear();
        RankFilterInfo rankFilterInfo1 = new RankFilterInfo();
        rankFilterInfo1.setName("组合创建时长");
        rankFilterInfo1.setKey(0);
        List<SystemLableInfo> infoList1 = new ArrayList<>();
        addLabel(infoList1,0,"全部",createDur==0);
        addLabel(infoList1,1,"0-1年",createDur==1);
        addLabel(infoList1,2,"1-3年",createDur==2);
        addLabel(infoList1,3,"3年以上",createDur==3);

        rankFilterInfo1.setInfoList(infoList1);

        RankFilterInfo rankFilterInfo2 = new RankFilterInfo();
        rankFilterInfo2.setName("最后调仓时间");
        // This group also uses key 0, so the handlers tell it apart from the first group only by
        // its name.
        rankFilterInfo2.setKey(0);
        List<SystemLableInfo> infoList2 = new ArrayList<>();
        addLabel(infoList2,-1,"全部",lastOrderTime==-1);
        addLabel(infoList2,10,"近1季",lastOrderTime==10);
        addLabel(infoList2,2,"近1年",lastOrderTime==2);
        addLabel(infoList2,3,"近3年",lastOrderTime==3);
        rankFilterInfo2.setInfoList(infoList2);

        // Keys 1 to 4 of the yield groups double as YieldRank yield types. When there is no rank
        // of that type, every label starts unselected.
        AnalysisListFilterInfo.YieldRank poz=findYieldRank(1);
        RankFilterInfo rankFilterInfo3 = new RankFilterInfo();
        rankFilterInfo3.setName("超额收益");
        rankFilterInfo3.setKey(1);
        List<SystemLableInfo> infoList3 = new ArrayList<>();
        // A label is selected only when its DM equals the stored timeFlag. A timeFlag that none of
        // the group's labels carries leaves the whole group unselected.
        if(poz!=null) {
            addLabelWithId(infoList3, 11, "创建以来", poz.getValue().getTimeFlag()==11,poz.getValue().getRankScope());
            addLabelWithId(infoList3, 2, "近1年", poz.getValue().getTimeFlag()==2,poz.getValue().getRankScope());
            addLabelWithId(infoList3, 1, "今年", poz.getValue().getTimeFlag()==1,poz.getValue().getRankScope());
            addLabelWithId(infoList3, 10, "近1季", poz.getValue().getTimeFlag()==10,poz.getValue().getRankScope());
            addLabelWithId(infoList3, 9, "近1月", poz.getValue().getTimeFlag()==9,poz.getValue().getRankScope());
        }else{
            addLabel(infoList3, 11, "创建以来", false);
            addLabel(infoList3, 2, "近1年", false);
            addLabel(infoList3, 1, "今年", false);
            addLabel(infoList3, 10, "近1季", false);
            addLabel(infoList3, 9, "近1月", false);
        }
        rankFilterInfo3.setInfoList(infoList3);

        AnalysisListFilterInfo.YieldRank poz2=findYieldRank(2);
        RankFilterInfo rankFilterInfo4 = new RankFilterInfo();
        rankFilterInfo4.setName("累计收益");
        rankFilterInfo4.setKey(2);
        List<SystemLableInfo> infoList4 = new ArrayList<>();
        if(poz2!=null){
            addLabelWithId(infoList4, 11, "创建以来", poz2.getValue().getTimeFlag()==11,poz2.getValue().getRankScope());
            addLabelWithId(infoList4, 2, "近1年", poz2.getValue().getTimeFlag()==2,poz2.getValue().getRankScope());
            addLabelWithId(infoList4, 1, "今年", poz2.getValue().getTimeFlag()==1,poz2.getValue().getRankScope());
            addLabelWithId(infoList4, 10, "近1季", poz2.getValue().getTimeFlag()==10,poz2.getValue().getRankScope());
            addLabelWithId(infoList4, 9, "近1月", poz2.getValue().getTimeFlag()==9,poz2.getValue().getRankScope());
        }else {
            addLabel(infoList4, 11, "创建以来", false);
            addLabel(infoList4, 2, "近1年", false);
            addLabel(infoList4, 1, "今年", false);
            addLabel(infoList4, 10, "近1季", false);
            addLabel(infoList4, 9, "近1月", false);
        }
        rankFilterInfo4.setInfoList(infoList4);

        AnalysisListFilterInfo.YieldRank poz3=findYieldRank(3);
        RankFilterInfo rankFilterInfo5 = new RankFilterInfo();
        rankFilterInfo5.setName("年化收益");
        rankFilterInfo5.setKey(3);
        List<SystemLableInfo> infoList5 = new ArrayList<>();
        if(poz3!=null){
            addLabelWithId(infoList5, 11, "创建以来", poz3.getValue().getTimeFlag()==11,poz3.getValue().getRankScope());
            addLabelWithId(infoList5, 3, "近3年", poz3.getValue().getTimeFlag()==3,poz3.getValue().getRankScope());
            addLabelWithId(infoList5, 4, "近5年", poz3.getValue().getTimeFlag()==4,poz3.getValue().getRankScope());
        }else {
            addLabel(infoList5, 11, "创建以来", false);
            addLabel(infoList5, 3, "近3年", false);
            addLabel(infoList5, 4, "近5年", false);
        }
        rankFilterInfo5.setInfoList(infoList5);

        AnalysisListFilterInfo.YieldRank poz4=findYieldRank(4);
        RankFilterInfo rankFilterInfo6 = new RankFilterInfo();
        rankFilterInfo6.setName("最大回撤");
        rankFilterInfo6.setKey(4);
        List<SystemLableInfo> infoList6 = new ArrayList<>();
        if(poz4!=null){
            addLabelWithId(infoList6, 11, "创建以来", poz4.getValue().getTimeFlag()==11,poz4.getValue().getRankScope());
            addLabelWithId(infoList6, 1, "今年", poz4.getValue().getTimeFlag()==1,poz4.getValue().getRankScope());
            addLabelWithId(infoList6, 2, "近1年", poz4.getValue().getTimeFlag()==2,poz4.getValue().getRankScope());
            addLabelWithId(infoList6, 3, "近3年", poz4.getValue().getTimeFlag()==3,poz4.getValue().getRankScope());
            addLabelWithId(infoList6, 4, "近5年", poz4.getValue().getTimeFlag()==4,poz4.getValue().getRankScope());
        }else {
            addLabel(infoList6, 11, "创建以来", false);
            addLabel(infoList6, 1, "今年", false);
            addLabel(infoList6, 2, "近1年", false);
            addLabel(infoList6, 3, "近3年", false);
            addLabel(infoList6, 4, "近5年", false);
        }
        rankFilterInfo6.setInfoList(infoList6);

        rankFilterInfos.add(rankFilterInfo1);
        rankFilterInfos.add(rankFilterInfo2);
        rankFilterInfos.add(rankFilterInfo3);
        rankFilterInfos.add(rankFilterInfo4);
        rankFilterInfos.add(rankFilterInfo5);
        rankFilterInfos.add(rankFilterInfo6);
    }

    /**
     * Creates a plain label whose DM is the value reported on selection. Its labelId is not set
     * here.
     */
    public final void addLabel(List<SystemLableInfo> infoList, int labelId, String labelName, boolean select){
        SystemLableInfo itemInfo = new SystemLableInfo();
        itemInfo.setDM(labelId);
        itemInfo.setLabelName(labelName);
        itemInfo.setSelected(select);
        infoList.add(itemInfo);
    }

    /**
     * Works like addLabel, but a selected label also stores labelType, the rank scope, as its
     * labelId. onItemClick later passes that labelId to view_rank.setSelectedTab to preselect the
     * tab.
     */
    public final void addLabelWithId(List<SystemLableInfo> infoList, int labelId, String labelName, boolean select, int labelType){
        SystemLableInfo itemInfo = new SystemLableInfo();
        itemInfo.setDM(labelId);
        itemInfo.setLabelName(labelName);
        itemInfo.setSelected(select);
        if(select){
            itemInfo.setLabelId(labelType);
        }
        infoList.add(itemInfo);
    }

    /**
     * Copies the yield ranks so that edits in the panel do not reach filterInfo's list until
     * confirm.
     */
    public final void loadFromFilterInfo(){
        createDur = filterInfo.getCreateDur();
        lastOrderTime = filterInfo.getLastOrderTime();
        yieldRanks = copyYieldRanks(filterInfo.getYieldRanks());
    }

    /**
     * Each call reloads state and creates a new adapter and new listeners, which discards any
     * unconfirmed edits from an earlier showing.
     */
    public void show(int topMargin){
        loadFromFilterInfo();
        buildFilters();
        setVisibility(VISIBLE);
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) view_bg.getLayoutParams();
        // view_bg sits 48dp below the offset. For example, topMargin 100px at 3px per dp gives 144
        // + 100 = 244px.
        bgLayoutParams.topMargin = DensityUtils.dp2px(context, 48f)+topMargin;
        view_bg.setLayoutParams(bgLayoutParams);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams.topMargin = topMargin;
        view_top.setLayoutParams(layoutParams);

        adapter = new RankFilterAdapter(R.layout.item_rank_filter, rankFilterInfos);
        list_industry.setAdapter(adapter);
        adapter.setListener(new RankFilterAdapter.Listener() {
            @Override
            public void onItemChildClick(int pos, RankFilterInfo info, View view, int position) {
                if(view_rank.getVisibility()==View.VISIBLE){
                    view_rank.setVisibility(GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) list_industry.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 320f);
                    list_industry.setLayoutParams(layoutParams);
                    clearUnfold();
                    return;
                }
                info.getInfoList().get(position).setUnfold(false);
                info.getInfoList().get(position).setSelected(false);
                AnalysisListFilterInfo.YieldRank yieldRank= findYieldRank(info.getKey());
                if(yieldRank!=null){
                    yieldRanks.remove(yieldRank);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int pos, RankFilterInfo info, View view, int position) {
                if(view_rank.getVisibility()==View.VISIBLE){
                    view_rank.setVisibility(GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) list_industry.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 320f);
                    list_industry.setLayoutParams(layoutParams);
                    clearUnfold();
                    return;
                }
                // Key 0 groups are single-choice. Tapping the already selected label does nothing.
                // Otherwise all labels are cleared, the tapped one is selected, and its DM is
                // copied to createDur or lastOrderTime according to the group name.
                if (info.getKey() == 0) {
                    if (info.getInfoList().get(position).isSelected()) {
                        return;
                    } else {
                        for (SystemLableInfo labelInfo : info.getInfoList()) {
                            labelInfo.setSelected(false);
                        }
                        info.getInfoList().get(position).setSelected(true);
                        if (TextUtils.equals("组合创建时长", info.getName())) {
                            createDur = info.getInfoList().get(position).getDM();
                        } else if (TextUtils.equals("最后调仓时间", info.getName())) {
                            lastOrderTime = info.getInfoList().get(position).getDM();
                        }

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Yield groups open view_rank instead of changing the selection. The
                    // preselected tab is the label's stored rank scope when the label is already
                    // selected, and tab 0 otherwise.
                    info.getInfoList().get(position).setUnfold(true);
                    view_rank.setVisibility(VISIBLE);
                    if(info.getInfoList().get(position).isSelected()){
                        view_rank.setSelectedTab(info.getInfoList().get(position).getLabelId());
                    }else {
                        view_rank.setSelectedTab(0);
                    }

                    // Places view_rank at the tapped label, measured from view_top. The list grows
                    // from 320dp to 406dp while view_rank is open.
                    int top= calcTopOffset(view);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_rank.getLayoutParams();
                    layoutParams.topMargin = top;
                    view_rank.setLayoutParams(layoutParams);
                    ImageView img_arrow = view_rank.findViewById(R.id.img_arrow);
                    LinearLayout.LayoutParams homePageListScrollViewP = (LinearLayout.LayoutParams) list_industry.getLayoutParams();
                    homePageListScrollViewP.height = DensityUtils.dp2px(context, 406f);
                    list_industry.setLayoutParams(homePageListScrollViewP);

                    // Center the arrow under the tapped label's column (three labels per row)
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) img_arrow.getLayoutParams();
                    int gap=14;
                    // m is the 1-based column, so position 4 gives m = 2. d is one column width:
                    // the screen width less three gaps, split three ways. The margin is m gaps
                    // plus m-1 columns plus half a column, less 6dp. On a 1080px screen at 3px per
                    // dp, d = (1080-126)/3 = 318, and position 4 gives 84+318+159-18 = 543px.
                    int m= position%3+1;
                    int d= (DensityUtils.getScreenWidth(context)- DensityUtils.dp2px(context,gap)*3)/3;
                    p.leftMargin = (int)((DensityUtils.dp2px(context,gap)*(m)+d*(m-1)+d*0.5f)-DensityUtils.dp2px(context,6));
                    img_arrow.setLayoutParams(p);

                    // A new listener is set on each open and captures this group and position. A
                    // later tab choice therefore applies to the label tapped last.
                    view_rank.setListener(new RankFilterChildView.OnTabClickListener() {
                        @Override
                        public void onTabSelected(int rank) {
                            // Clearing every label first keeps at most one selected time window in
                            // this yield group.
                            for(SystemLableInfo labelInfo: info.getInfoList()){
                                labelInfo.setSelected(false);
                                labelInfo.setLabelId(0);
                            }
                            AnalysisListFilterInfo.YieldRank yieldRank= findYieldRank(info.getKey());
                            // The tapped label's DM becomes the time flag and the tab value
                            // becomes the rank scope. An existing YieldRank of this key receives
                            // the new value; otherwise a new YieldRank is added.
                            SimuCombFilterInfo.RankPostInfo postInfo= new SimuCombFilterInfo.RankPostInfo();
                            postInfo.setTimeFlag(info.getInfoList().get(position).getDM());
                            postInfo.setRankScope(rank);
                            if(yieldRank==null){
                                AnalysisListFilterInfo.YieldRank yieldRank1= new AnalysisListFilterInfo.YieldRank();
                                yieldRank1.setValue(postInfo);
                                yieldRank1.setYieldType(info.getKey());
                                yieldRanks.add(yieldRank1);
                            }else {
                                yieldRank.setValue(postInfo);
                            }
                            info.getInfoList().get(position).setSelected(true);
                            info.getInfoList().get(position).setLabelId(rank);
                            info.getInfoList().get(position).setUnfold(false);

                            view_rank.setVisibility(GONE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) list_industry.getLayoutParams();
                            layoutParams.height = DensityUtils.dp2px(context, 320f);
                            list_industry.setLayoutParams(layoutParams);
                            adapter.notifyDataSetChanged();
                        }
                    });

                    adapter.notifyDataSetChanged();
                }
            }

        });
        // Any touch on the list closes view_rank and restores the 320dp height. Returning false
        // leaves the event to the list's own handling.
        list_industry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view_rank.setVisibility(GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) list_industry.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(context, 320f);
                list_industry.setLayoutParams(layoutParams);
                clearUnfold();
                return false;
            }
        });
    }

    /**
     * Returns the vertical distance in window coordinates from view_top to the tapped view, plus
     * 92dp. For example, a label at y 900px under view_top at y 300px, at 3px per dp, gives 600 +
     * 276 = 876px.
     */
    public final int calcTopOffset(View view){
        int[] location =new int[2];
        view.getLocationInWindow(location);

        int[] location2 = new int[2];
        view_top.getLocationInWindow(location2);
        return (location[1] - location2[1])+ DensityUtils.dp2px(context,92);
    }

    /**
     * Closes view_rank first if it is open, then hides the panel and reports onDismiss. Nothing is
     * written to filterInfo here, so the next show reloads and unconfirmed edits are lost.
     */
    public void hideRank(){
        if(view_rank.getVisibility()==View.VISIBLE) {
            view_rank.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) list_industry.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, 320f);
            list_industry.setLayoutParams(layoutParams);
            clearUnfold();
        }
        setVisibility(GONE);
        if(listener!=null){
            listener.onDismiss();
        }
    }

    @OnClick(R.id.view_bg)
    public void onBgClick(){
        hideRank();
    }

    @OnClick({R.id.tv_reset,R.id.tv_confirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_confirm:
                // Writes a copy of the working ranks so that later panel edits do not change
                // filterInfo. hideRank runs before the listener call, so the host gets onDismiss
                // before onConfirm.
                filterInfo.setCreateDur(createDur);
                filterInfo.setLastOrderTime(lastOrderTime);
                filterInfo.setYieldRanks(copyYieldRanks(yieldRanks));
                hideRank();
                if(listener!=null){
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * Restores the working state to the field defaults and updates the labels in place instead of
     * rebuilding them. filterInfo is not touched until confirm. It calls the adapter, so show must
     * have run first.
     */
    public final void reset(){
        createDur = 0;
        lastOrderTime=2;
        yieldRanks.clear();
        for (RankFilterInfo info: rankFilterInfos){
            if(info.getKey() == 0){
                if(TextUtils.equals("组合创建时长", info.getName())) {
                    for (SystemLableInfo labelInfo : info.getInfoList()) {
                        if (labelInfo.getDM() == 0) {
                            labelInfo.setSelected(true);
                        } else {
                            labelInfo.setSelected(false);
                        }
                    }
                }else if(TextUtils.equals("最后调仓时间", info.getName())) {
                    for (SystemLableInfo labelInfo : info.getInfoList()) {
                        if (labelInfo.getDM() == 2) {
                            labelInfo.setSelected(true);
                        } else {
                            labelInfo.setSelected(false);
                        }
                    }
                }
            }else{
                for (SystemLableInfo labelInfo : info.getInfoList()) {
                    labelInfo.setSelected(false);
                    labelInfo.setLabelId(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks both the list and the adapter, so it also works before show, when adapter is still
     * null.
     */
    public final void clearUnfold(){
        if(rankFilterInfos!=null&&rankFilterInfos.size()>0){
            for(RankFilterInfo info: rankFilterInfos){
                for(SystemLableInfo labelInfo: info.getInfoList()){
                    labelInfo.setUnfold(false);
                }
            }
        }
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies each YieldRank, together with its RankPostInfo key, time flag and rank scope, into
     * new objects. The argument and every entry's value must be non-null, and an empty list gives
     * an empty copy.
     */
    public final List<AnalysisListFilterInfo.YieldRank> copyYieldRanks(List<AnalysisListFilterInfo.YieldRank> yieldRanks1){
        List<AnalysisListFilterInfo.YieldRank> yieldRanks= new ArrayList<>();
        for(AnalysisListFilterInfo.YieldRank yieldRank:yieldRanks1){
            AnalysisListFilterInfo.YieldRank yieldRank2=new AnalysisListFilterInfo.YieldRank();
            yieldRank2.setYieldType(yieldRank.getYieldType());
            SimuCombFilterInfo.RankPostInfo postInfo= new SimuCombFilterInfo.RankPostInfo();
            postInfo.setKey(yieldRank.getValue().getKey());
            postInfo.setTimeFlag(yieldRank.getValue().getTimeFlag());
            postInfo.setRankScope(yieldRank.getValue().getRankScope());
            yieldRank2.setValue(postInfo);
            yieldRanks.add(yieldRank2);
        }
        return yieldRanks;
    }


    /**
     * Linear search that returns the first entry of the given yield type. It returns null when
     * nothing matches or when the list is null or empty.
     */
    public final AnalysisListFilterInfo.YieldRank findYieldRank(int yieldType){
        if(yieldRanks!=null&&yieldRanks.size()>0){
            for(AnalysisListFilterInfo.YieldRank yieldRank: yieldRanks){
                if(yieldRank.getYieldType()==yieldType){
                    return yieldRank;
                }
            }
        }
        return null;
    }

    /**
     * Callbacks to the host. onDismiss fires on every hideRank, including the one that precedes
     * onConfirm.
     */
    public interface FilterListener {
        void onDismiss();

        void onConfirm();
    }
}
