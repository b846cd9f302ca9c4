/*
 * Shows one combination-ranking card: a row of label chips for sub-rankings above a short list of
 * combinations fetched from the server. setType picks the ranking (listType), adds that ranking's
 * chips, sets the icon, background and description, and starts the first request. Clicking a chip
 * changes secondListType and fetches again, and setIndustryCode or reload fetch again with the
 * current values. Each response decides whether the card is visible and reports onLoaded, onEmpty
 * or onError to the optional listener. Clicking a row opens that combination's detail page, and
 * the "more" link opens CombRankListFrag with arguments that describe this card.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.CombDataInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.CombRankListFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.combination.adapter.CombListAdapter;
import app.combination.adapter.SystemLabelChipAdapter;

public class RankTypeView extends LinearLayout
{
    /**
     * Shows labelList as horizontal chips; setType hands it the same labelList again after adding
     * labels.
     */
    public SystemLabelChipAdapter tabAdapter;
    public CombListAdapter combAdapter;
    public int listType = 1;///1收益榜 2风险榜 3热榜 4新组合榜
    public int secondListType;// 收益榜 1，超额收益榜 2,累计收益榜    风险榜5夏普比率 4 最大回撤 3波动率
    public List<SystemLableInfo> labelList = new ArrayList<>();
    /**
     * Sent as industryCode with every ranking request; setIndustryCode changes it and fetches
     * again.
     */
    public long industryCode = 1;
    /**
     * Optional; every callback site checks for null first, and each callback receives the current
     * listType.
     */
    public CombRankListener listener;


    /**
     * Appends a chip to labelList, and a selected chip's code becomes secondListType. If several
     * chips are added as selected, the last one wins; setType marks exactly one per ranking.
     */
    public final void addLabel(int dictCode, String labelName, boolean isSelected)
    {
        SystemLableInfo labelInfo = new SystemLableInfo();
        labelInfo.setDM(dictCode);
        labelInfo.setLabelName(labelName);
        labelInfo.setSelected(isSelected);
        labelList.add(labelInfo);
        if (isSelected)
        {
            this.secondListType = dictCode;
        }
    }


    @BindView(R.id.list_tab)
    public RecyclerView list_tab;
    @BindView(R.id.list_comb)
    public RecyclerView list_comb;
    @BindView(R.id.iv_type)
    public ImageView iv_type;
    @BindView(R.id.bg_rank)
    public ImageView bg_rank;
    @BindView(R.id.tv_desc_rank)
    public TextView tv_desc_rank;


    /**
     * Both shorter constructors pass through to the three-argument one, with null attrs and -1 as
     * the style, so every path runs initView.
     */
    public RankTypeView(Context context)
    {
        this(context, null);
    }

    public RankTypeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public RankTypeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }


    public final void initView(Context context)
    {
        // Attaches the inflated layout under this view before ButterKnife.bind, because binding
        // looks the views up by ID in this hierarchy and fails on a required view it cannot find.
        LayoutInflater.from(context).inflate(R.layout.layout_comb_rank_entry, this, true);
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        list_tab.setLayoutManager(linearLayoutManager);
        // Vertical scrolling is turned off for this list's layout manager, so it does not scroll
        // its rows on its own.
        list_comb.setLayoutManager(new LinearLayoutManager(context)
        {
            @Override
            public boolean canScrollVertically()
            {//RecyclerView不能竖向滚动
                return false;
            }
        });

        tabAdapter = new SystemLabelChipAdapter(R.layout.item_comb_label, labelList);
        list_tab.setAdapter(tabAdapter);
        // Starts with no rows and the default listType; setType later sets the real data type and
        // sub-type.
        combAdapter = new CombListAdapter(R.layout.adapter_comb_item, new ArrayList<>());
        combAdapter.setDataType(listType);
        combAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position)
            {
                // Ignores a click whose position is outside the current data.
                if (combAdapter.getData() != null && combAdapter.getData().size() > position)
                {
                    CombDataInfo dataByPosition = combAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    PageActionLogInfo pageActionInfo = new PageActionLogInfo();
                    // Builds the action-log record passed to the detail page. compCode comes from
                    // listType (1 to 4); any other listType leaves it unset.
                    pageActionInfo.prevPageNo = "H258";
                    pageActionInfo.curPageNo = "H270";
                    pageActionInfo.cellType = 3;
                    pageActionInfo.actionCode = 1;
                    // The combination ID is turned into a string with string concatenation.
                    pageActionInfo.resourceId = dataByPosition.getCombId() + "";
                    if (listType == 1)
                    {
                        pageActionInfo.compCode = "yieldCombDetail";
                    } else if (listType == 2)
                    {
                        pageActionInfo.compCode = "riskCombDetail";
                    } else if (listType == 3)
                    {
                        pageActionInfo.compCode = "hotCombDetail";
                    } else if (listType == 4)
                    {
                        pageActionInfo.compCode = "newCombDetail";
                    }
                    pageActionInfo.clickElementStr = "comb";
                    long currentTime = System.currentTimeMillis();
                    pageActionInfo.timestamp = currentTime;
                    bundle.putSerializable("key_have_action_log_info", pageActionInfo);
                    AppUtils2.openCombDetail(dataByPosition.getCombId(), dataByPosition.getCombName(), bundle);
                }

            }


        });

        list_comb.setAdapter(combAdapter);
        tabAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position)
            {
                // Ignores positions beyond the chip data, and a click on the chip that is already
                // selected returns without sending a request.
                if (tabAdapter.getData().size() > position)
                {
                    SystemLableInfo labelInfo = tabAdapter.getData().get(position);
                    if (labelInfo.isSelected())
                    {
                        return;
                    }
                    // Clears every chip in labelList and then selects the clicked one, so exactly
                    // one chip stays selected.
                    for (SystemLableInfo label : labelList)
                    {
                        label.setSelected(false);
                    }
                    labelInfo.setSelected(true);
                    secondListType = labelInfo.getDM();
                    // The adapter's sub-type and the chip highlight change first, and then the
                    // request goes out with the new secondListType.
                    combAdapter.setSubType(secondListType);
                    tabAdapter.notifyDataSetChanged();
                    getCombRankList();

                }

            }
        });

    }


    /**
     * Requests the first page (currentPage 0) of three items for the current industryCode,
     * listType and secondListType. The parameter map is sent as one JSON string under
     * KEY_REQ_METHOD_ARGS, with an empty header map. A request failure hides the card and reports
     * onError.
     */
    private void getCombRankList()
    {
        // 数据是使用Map形式组装
        Map param = new HashMap<String, Object>();
        param.put("token", AppUtils2.token);
        param.put("industryCode", industryCode);
        param.put("listType", listType);
        param.put("secondListType", secondListType);
        param.put("currentPage", 0);
        param.put("showNum", 3);
        Map cmdParamMap = new HashMap<String, String>();
        cmdParamMap.put(AppUtils2.KEY_REQ_METHOD_ARGS, JsonUtils.getGson().toJson(param));
        Map headerParam = new HashMap<String, String>();
        RequestHelper.request("/app/comb/getCombRankingList.do", cmdParamMap, headerParam, response ->
        {
            parseCombRankResponse(response);
        }, error ->
        {
            error.printStackTrace();
            setVisibility(GONE);
            if (listener != null)
            {
                listener.onError(listType);
            }

        });

    }


    /**
     * Decides the card's state from the response body. If the response is not a success, the card
     * is hidden and onError is reported. If the data is missing, is not an array, or is empty, the
     * card is hidden and onEmpty is reported; for example, "data": [] gives onEmpty. Otherwise the
     * card is shown, its rows are replaced, and onLoaded is reported.
     */
    public final void parseCombRankResponse(ConfirmRequest response)
    {
        JsonObject json = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (!AppUtils2.isResponseSuccess(json))
        {
            setVisibility(GONE);
            if (listener != null)
            {
                listener.onError(listType);
            }
            return;
        }

        JsonArray listArray = json.get(AppUtils2.KEY_DATA) != null && json.get(AppUtils2.KEY_DATA).isJsonArray() ? json.get(AppUtils2.KEY_DATA).getAsJsonArray() : null;
        if (listArray != null)
        {
            List<CombDataInfo> list = (List<CombDataInfo>) JsonUtils.parseList(listArray, CombDataInfo.class);
            if (list == null || list.size() <= 0)
            {
                setVisibility(GONE);
                if (listener != null)
                {
                    listener.onEmpty(listType);
                }

            } else
            {
                setVisibility(VISIBLE);
                combAdapter.setNewData(list);
                if (listener != null)
                {
                    listener.onLoaded(listType);
                }

            }

        } else
        {
            setVisibility(GONE);
            if (listener != null)
            {
                listener.onEmpty(listType);
            }
        }


    }


    /**
     * Fetches again with whatever listType, secondListType and industryCode are currently set.
     */
    public void reload()
    {
        getCombRankList();

    }


    @OnClick(R.id.tv_more_rank)
    public void onMoreClick(View view)
    {
        Bundle bundle = new Bundle();
        // The tab index is zero-based, so listType 1 becomes tab 0 and listType 4 becomes tab 3.
        bundle.putInt("key_tab", listType - 1);
        bundle.putLong("key_industry", industryCode);
        bundle.putInt("key_second_list_type", secondListType);
        // key_time depends on listType: 1 gives 8, 2 gives 2 and 3 gives 10. For listType 4 no
        // key_time is put.
        if (listType == 1)
        {
            bundle.putInt("key_time", 8);
        } else if (listType == 2)
        {
            bundle.putInt("key_time", 2);
        } else if (listType == 3)
        {
            bundle.putInt("key_time", 10);
        }


        PageActionLogInfo pageActionInfo = new PageActionLogInfo();
        pageActionInfo.prevPageNo = "H258";
        pageActionInfo.curPageNo = "H258";
        pageActionInfo.cellType = 3;
        pageActionInfo.actionCode = 1;
        // resourceId stays "0" when no user info is present; otherwise it is the user ID as a
        // string.
        pageActionInfo.resourceId = "0";
        if (AppUtils2.userInfo != null)
        {
            pageActionInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        if (listType == 1)
        {
            pageActionInfo.compCode = "yieldMore";
        } else if (listType == 2)
        {
            pageActionInfo.compCode = "riskMore";
        } else if (listType == 3)
        {
            pageActionInfo.compCode = "hotMore";
        } else if (listType == 4)
        {
            pageActionInfo.compCode = "newMore";
        }
        pageActionInfo.clickElementStr = "comb";
        long currentTime = System.currentTimeMillis();
        pageActionInfo.timestamp = currentTime;
        bundle.putSerializable("key_have_action_log_info", pageActionInfo);
        // The bundle is stored on the activity's current fragment before CombRankListFrag replaces
        // it. This goes through the activity's static instance, so it needs that activity to be
        // set up.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new CombRankListFrag(), AppUtils2.FRAGMENT_ANIM_TYPE);
    }

    /**
     * Hides the card until the new response makes it visible again, so rows from the old industry
     * are not shown meanwhile.
     */
    public void setIndustryCode(long industryCode)
    {
        this.industryCode = industryCode;
        setVisibility(GONE);
        getCombRankList();
    }

    public void setListener(CombRankListener listener)
    {
        this.listener = listener;
    }

    /**
     * Rankings 1 and 2 add their chips with the first chip selected: codes 1 and 2 with 1
     * selected, or codes 5, 4 and 3 with 5 selected. Rankings 3 and 4 add no chips and hide the
     * chip row, so secondListType keeps its current value (0 unless set before). The adapters are
     * then updated and the first request goes out.
     */
    public void setType(int type)
    {
        listType = type;
        if (type == 1)
        {
            addLabel(1, "超额收益榜", true);
            addLabel(2, "累计收益榜", false);
            iv_type.setImageResource(R.mipmap.comb_shouyi);
            bg_rank.setImageResource(R.mipmap.bg_rank_hot);
            tv_desc_rank.setText("选取持续活跃并且收益较好的组合");
        } else if (type == 2)
        {
            addLabel(5, "夏普比率", true);
            addLabel(4, "最大回撤", false);
            addLabel(3, "波动率", false);
            iv_type.setImageResource(R.mipmap.comb_jiankang);
            bg_rank.setImageResource(R.mipmap.bg_rank_safe);
            tv_desc_rank.setText("选取近一年超额收益>5%且近3月平均仓位超过50%的稳健组合");
        } else if (type == 3)
        {
            list_tab.setVisibility(GONE);
            iv_type.setImageResource(R.mipmap.comb_hot);
            bg_rank.setImageResource(R.mipmap.bg_rank_new);
            tv_desc_rank.setText("按组合近3月热度排序，发现人气组合");
        } else if (type == 4)
        {
            list_tab.setVisibility(GONE);
            iv_type.setImageResource(R.mipmap.comb_new);
            bg_rank.setImageResource(R.mipmap.bg_rank_emerging);
            tv_desc_rank.setText("近一月新开组合按照累计收益排序，发现新兴组合");
        }
        tabAdapter.setNewData(labelList);
        combAdapter.setDataType(type);
        combAdapter.setSubType(secondListType);
        getCombRankList();
    }

    public interface CombRankListener
    {
        void onLoaded(int type);
        void onError(int type);
        void onEmpty(int type);

    }


}
