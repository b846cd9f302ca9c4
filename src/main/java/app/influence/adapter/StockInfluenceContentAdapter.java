/*
 * Renders a mixed feed of StockInfluenceContentInfo entries, choosing a layout by item type and
 * filling it in convert. Type 1 copies fields into a ViewPointInfo for a ViewPointCell. Type 2
 * shows a portfolio order with a nested IncomeRankAdapter list that can expand past three rows.
 * Type 3 shows a research item using buildTagText and truncateDate, and type 4 shows a live
 * session with a status badge and a colored title prefix. The two large registered keys fall
 * through to the empty default branch.
 */
package app.influence.adapter;

import com.fenveto.R;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.community_module.view.ViewPointCell;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;

import java.util.ArrayList;
import java.util.List;

import app.data.common.ImageLoader;
import app.media.LabelUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

public class StockInfluenceContentAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<StockInfluenceContentInfo, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Each item's type value is mapped to a layout here, and convert switches on the same keys.
     * Adding a type therefore needs both a registration and a case.
     */
    public StockInfluenceContentAdapter(List<StockInfluenceContentInfo> data) {
        super(data);
        addItemType(1, R.layout.item_community_viewpoint_list);
        addItemType(2, R.layout.item_order);
        addItemType(3, R.layout.item_income_rank);
        addItemType(4, R.layout.item_quote);
        addItemType(Integer.MAX_VALUE, R.layout.item_search_result_good_position_activity);
        addItemType(1073741823, R.layout.item_search_result_live);
    }

    /**
     * 截取Date前10位，为空或长度不足则返回原值。
     */
    public final String truncateDate(String date) {
        // isEmpty also covers null, so null is returned unchanged without reading length. A
        // 19-character timestamp returns its first 10 characters.
        if (!TextUtils.isEmpty(date) && date.length() > 10) {
            return date.substring(0, 10);
        }
        return date;
    }

    /**
     * 拼接行业名称、金股标识与页码。
     */
    public final String buildTagText(StockInfluenceContentInfo item) {
        // Parts are appended in a fixed order, and each separator is written only when text
        // already precedes it. For example, an industry name, gold flag 1 and page 12 with a
        // positive wjid give "name | 金股 | 12页".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getIndustryName())) {
            builder.append(item.getIndustryName());
        }
        if (item.getGoldStockFlag() == 1) {
            if (!TextUtils.isEmpty(item.getIndustryName())) {
                builder.append(" | ");
            }
            builder.append("金股");
        }
        // The page part needs both a non-zero page number and a positive wjid. Either test failing
        // leaves it out, and a result with no parts is an empty string.
        if (item.getPageNum() != 0 && item.getWjid() > 0) {
            // This repeats the two earlier conditions: an industry name or gold flag 1 means
            // something was already written.
            if (!TextUtils.isEmpty(item.getIndustryName()) || item.getGoldStockFlag() == 1) {
                builder.append(" | ");
            }
            builder.append(item.getPageNum() + "页");
        }
        return builder.toString();
    }

    /**
     * 将 {@link StockInfluenceContentInfo} 转换为 {@link ViewPointInfo}，
     * 交给 {@link ViewPointCell} 展示。
     */
    public final ViewPointInfo toViewPointInfo(StockInfluenceContentInfo item) {
        // A new ViewPointInfo is built on every call, so each type 1 bind allocates one.
        ViewPointInfo pointInfo = new ViewPointInfo();
        pointInfo.setPointId(item.getPointId());
        pointInfo.setUid(item.getUid());
        pointInfo.setUserName(item.getUserName());
        pointInfo.setHeadUrl(item.getHeadUrl());
        pointInfo.setCompanyAbbr(item.getCompanyAbbr());
        pointInfo.setPosition(item.getPosition());
        pointInfo.setCreateTime(item.getCreateTime());
        pointInfo.setLabels(item.getLabels());
        pointInfo.setPickedFlag(item.getPickedFlag());
        pointInfo.setContent(item.getContent());
        pointInfo.setStock(item.getStock());
        pointInfo.setActivityId(item.getActivityId());
        pointInfo.setPermissionLabel(item.getPermissionLabel());
        pointInfo.setIsEnd(item.getIsEnd());
        pointInfo.setActivityTitle(item.getActivityTitle());
        pointInfo.setReportId(item.getReportId());
        pointInfo.setReportTitle(item.getReportTitle());
        pointInfo.setCombId(item.getCombId());
        pointInfo.setCombName(item.getCombName());
        pointInfo.setYieldName(item.getYieldName());
        pointInfo.setCombIndustry(item.getCombIndustry());
        // The yield rate is cast to float before being stored as the comb yield.
        pointInfo.setCombYield((float) item.getYieldRate());
        pointInfo.setFavCount(item.getFavCount());
        pointInfo.setCommentCount(item.getCommentCount());
        pointInfo.setFavFlag(item.getFavFlag());
        pointInfo.setReadNum(item.getReadNum());
        pointInfo.setIsFocus(item.getIsFocus());
        pointInfo.setPrice(item.getPrice());
        pointInfo.setTargetPrice(item.getTargetPrice());
        pointInfo.setTimeTypeDesc(item.getTimeTypeDesc());
        pointInfo.setUpdateTime(item.getUpdateTime());
        pointInfo.setImgUrl(item.getImgUrl());
        pointInfo.setDeepFlag(item.getDeepFlag());
        pointInfo.setExpectFlag(item.getExpectFlag());
        pointInfo.setRecommendZdf(item.getRecommendZdf());
        pointInfo.setTimeType(item.getTimeType());
        pointInfo.setCompanyType(item.getCompanyType());
        pointInfo.setCompanyTypeDesc(item.getCompanyTypeDesc());
        pointInfo.setEventTypeList(item.getEventTypeList());
        pointInfo.setAttitudeType(item.getAttitudeType());
        pointInfo.setAttitudeTypeDesc(item.getAttitudeTypeDesc());
        pointInfo.setComponentCombId(item.getComponentCombId());
        pointInfo.setComponentInnerCode(item.getComponentInnerCode());
        pointInfo.setOrder(item.getOrder());
        pointInfo.setFirstPublishTime(item.getFirstPublishTime());
        pointInfo.setCloseFlag(item.getCloseFlag());
        pointInfo.setAlbumId(item.getAlbumId());
        pointInfo.setAlbumTitle(item.getAlbumTitle());
        pointInfo.setBestStock(item.getBestStock());
        pointInfo.setVuserFlag(item.getVuserFlag());
        pointInfo.setPendantUrl(item.getPendantUrl());
        pointInfo.setStockPickLevel(item.getStockPickLevel());
        pointInfo.setStockPickCode(item.getStockPickCode());
        return pointInfo;
    }

    /**
     * Called for each visible row. Every case looks up its own views by id, because a recycled
     * holder only ever carries the layout of its own type.
     */
    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder holder, StockInfluenceContentInfo item) {
        // All six child click ids are registered for every row, whatever its type. A child-click
        // listener on this adapter then receives taps from whichever of these views the row's
        // layout contains.
        holder.addOnClickListener(R.id.friends_head);
        holder.addOnClickListener(R.id.tv_userName);
        holder.addOnClickListener(R.id.ll_report);
        holder.addOnClickListener(R.id.ll_select_stock);
        holder.addOnClickListener(R.id.iv_start_chating);
        holder.addOnClickListener(R.id.rl_order_no_auth);
        switch (holder.getItemViewType()) {
            case 1:
                ViewPointCell viewPointCell = holder.getView(R.id.view_point_cell);
                // The cell's configuration is reapplied on each bind, before its data, because the
                // cell may be reused from another position.
                viewPointCell.setMode(ViewPointCell.ListMode.OTHER_LIST);
                viewPointCell.setHasShowChoice(true);
                viewPointCell.setHasShowAttend(false);
                viewPointCell.setPageType(3);
                viewPointCell.setViewPointInfo(toViewPointInfo(item));

                break;
            case 2:
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvYield = holder.getView(R.id.tv_yield);
                TextView tvOrderDesc = holder.getView(R.id.tv_order_desc);
                RelativeLayout rlOrderNoAuth = holder.getView(R.id.rl_order_no_auth);
                LinearLayout llOrderAuth = holder.getView(R.id.ll_order_auth);
                GroupLabelView glvOrderHomeLabels = holder.getView(R.id.glv_order_home_labels);
                // The labels, avatar, user name and user info views are null-checked. The name,
                // yield, description and auth views below are used without checks, so the order
                // layout must contain them.
                if (glvOrderHomeLabels != null) {
                    glvOrderHomeLabels.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
                }
                // Names longer than 11 characters are cut to the first 10 plus an ellipsis. A
                // 14-character name shows 10 characters and …, while an 11-character name is shown
                // whole.
                if (!TextUtils.isEmpty(item.getCombName()) && item.getCombName().length() > 11) {
                    tvName.setText(item.getCombName().substring(0, 10) + "…");
                } else {
                    tvName.setText(item.getCombName());
                }
                tvYield.setText(NumberFormatter.formatPercentColored(item.getYieldRate()));
                tvOrderDesc.setText("调仓理由：" + item.getOrderDesc());
                // Exactly one of the locked placeholder and the authorized content is visible. The
                // placeholder's id is among the click ids registered above.
                if (item.isAuthFlag()) {
                    rlOrderNoAuth.setVisibility(View.GONE);
                    llOrderAuth.setVisibility(View.VISIBLE);
                } else {
                    rlOrderNoAuth.setVisibility(View.VISIBLE);
                    llOrderAuth.setVisibility(View.GONE);
                }
                MeixUserHeadView friendsHead = holder.getView(R.id.friends_head);
                if(friendsHead!=null) {
                    friendsHead.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());
                }

                TextView tvUserName = holder.getView(R.id.tv_userName);
                if(tvUserName!=null){
                    tvUserName.setText(item.getUserName());
                }
                TextView tv_userInfo = holder.getView(R.id.tv_userInfo);
                if (tv_userInfo != null) {
                    // Company and position are joined with " | " when both exist, otherwise
                    // whichever one is present is shown. With neither, the text is set empty so a
                    // recycled row's text is cleared.
                    if (!TextUtils.isEmpty(item.getCompanyAbbr()) && !TextUtils.isEmpty(item.getPosition())) {
                        tv_userInfo.setText(item.getCompanyAbbr() + " | " + item.getPosition());
                    } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
                        tv_userInfo.setText(item.getCompanyAbbr());
                    } else if (!TextUtils.isEmpty(item.getPosition())) {
                        tv_userInfo.setText(item.getPosition());
                    } else {
                        tv_userInfo.setText("");
                    }
                }
                RecyclerView rvIncomeRank = holder.getView(R.id.rv_income_rank);
                ImageView ivSwitch = holder.getView(R.id.iv_switch_income_list_size);
                // A new layout manager and a new IncomeRankAdapter are created on every bind, so
                // the nested list never carries rows from a previously bound item.
                rvIncomeRank.setLayoutManager(new LinearLayoutManager(mContext));
                IncomeRankAdapter incomeRankAdapter = new IncomeRankAdapter(R.layout.item_table_income_rank, new ArrayList<>());
                rvIncomeRank.setAdapter(incomeRankAdapter);
                List<IncomeRankInfo> combListTrendList = item.getCombListTrendVos();
                if (combListTrendList != null) {
                    // Lists of up to three rows are shown whole with the toggle hidden. Longer
                    // lists start collapsed or expanded according to the first row's hasExpand
                    // flag.
                    if (combListTrendList.size() > 3) {
                        ivSwitch.setVisibility(View.VISIBLE);
                        // The expansion state is stored on the first row of the data, so a
                        // recycled view reads it from the item rather than from itself.
                        if (combListTrendList.get(0).isHasExpand()) {
                            incomeRankAdapter.setNewData(combListTrendList);
                            ivSwitch.setImageResource(R.drawable.ic_up_arrow_blue);
                        } else {
                            // subList is a view backed by the original list; five rows collapse to
                            // rows 0 to 2.
                            incomeRankAdapter.setNewData(combListTrendList.subList(0, 3));
                            ivSwitch.setImageResource(R.drawable.ic_down_arrow_blue);
                        }
                        // The listener captures this bind's list and nested adapter. Each bind
                        // sets a new one, so a recycled toggle always acts on the item currently
                        // shown.
                        ivSwitch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag on row 0 is flipped together with the data and the
                                // arrow, keeping the stored state and the visible rows in step for
                                // later binds.
                                if (combListTrendList.get(0).isHasExpand()) {
                                    combListTrendList.get(0).setHasExpand(false);
                                    incomeRankAdapter.setNewData(combListTrendList.subList(0, 3));
                                    ivSwitch.setImageResource(R.drawable.ic_down_arrow_blue);
                                } else {
                                    combListTrendList.get(0).setHasExpand(true);
                                    incomeRankAdapter.setNewData(combListTrendList);
                                    ivSwitch.setImageResource(R.drawable.ic_up_arrow_blue);
                                }
                            }
                        });
                    } else {
                        incomeRankAdapter.setNewData(combListTrendList);
                        ivSwitch.setVisibility(View.GONE);
                    }
                } else {
                    // A null list clears the nested adapter and hides the toggle.
                    incomeRankAdapter.setNewData(new ArrayList<>());
                    ivSwitch.setVisibility(View.GONE);
                }
                break;
            case 3:
                // The variables declared in case 2 share the switch block's scope, so this case
                // and case 4 reassign them after fetching their own views.
                GroupLabelView glvIncomeHomeLabels = holder.getView(R.id.glv_order_home_labels);
                if (glvIncomeHomeLabels != null) {
                    glvIncomeHomeLabels.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
                }
                MeixUserHeadView header = holder.getView(R.id.friends_head);
                if(header!=null){
                    header.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());
                }
                tvUserName = holder.getView(R.id.tv_userName);
                if(tvUserName!=null){
                    tvUserName.setText(item.getUserName());
                }
                tv_userInfo = holder.getView(R.id.tv_userInfo);
                if (tv_userInfo != null) {
                    if (!TextUtils.isEmpty(item.getCompanyAbbr()) && !TextUtils.isEmpty(item.getPosition())) {
                        tv_userInfo.setText(item.getCompanyAbbr() + " | " + item.getPosition());
                    } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
                        tv_userInfo.setText(item.getCompanyAbbr());
                    } else if (!TextUtils.isEmpty(item.getPosition())) {
                        tv_userInfo.setText(item.getPosition());
                    } else {
                        tv_userInfo.setText("");
                    }
                }
                ImageView ivIncomeLogo = holder.getView(R.id.iv_income_logo);
                TextView tvTitle = holder.getView(R.id.tv_sd_flag);
                // The avatar loader fills the logo view, using the holder view's context.
                ImageLoader.loadAvatar(holder.getConvertView().getContext(),item.getPicture(), ivIncomeLogo);
                // With sdFlag 1 the tv_sd_flag badge is shown and the message is prefixed with
                // spaces, leaving room for the badge at the start of the text. Other values hide
                // the badge and show the message as is.
                if (item.getSdFlag() == 1) {
                    tvTitle.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_income_message, "          " + item.getMessage());
                } else {
                    tvTitle.setVisibility(View.GONE);
                    holder.setText(R.id.tv_income_message, item.getMessage());
                }
                // For example, a gold stock with no industry and no page yields just "金股".
                holder.setText(R.id.tv_income_labels, buildTagText(item));
                // The source line is org and author joined by " | ", or whichever one is present,
                // or empty text.
                if (TextUtils.isEmpty(item.getOrgName()) && TextUtils.isEmpty(item.getAuthorName())) {
                    holder.setText(R.id.tv_from, "");
                } else if (TextUtils.isEmpty(item.getOrgName())) {
                    holder.setText(R.id.tv_from, item.getAuthorName());
                } else if (TextUtils.isEmpty(item.getAuthorName())) {
                    holder.setText(R.id.tv_from, item.getOrgName());
                } else {
                    holder.setText(R.id.tv_from, item.getOrgName() + " | " + item.getAuthorName());
                }
                // Only the date part, at most 10 characters, is shown.
                holder.setText(R.id.tv_time, truncateDate(item.getInfoDate()));
                break;
            case 4:
                // This is the same header binding as types 2 and 3: avatar with pendant, user
                // name, and the company and position line.
                friendsHead = holder.getView(R.id.friends_head);
                if(friendsHead!=null) {
                    friendsHead.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());
                }
                tvUserName = holder.getView(R.id.tv_userName);
                if(tvUserName!=null){
                    tvUserName.setText(item.getUserName());
                }
                tv_userInfo = holder.getView(R.id.tv_userInfo);
                if (tv_userInfo != null) {
                    if (!TextUtils.isEmpty(item.getCompanyAbbr()) && !TextUtils.isEmpty(item.getPosition())) {
                        tv_userInfo.setText(item.getCompanyAbbr() + " | " + item.getPosition());
                    } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
                        tv_userInfo.setText(item.getCompanyAbbr());
                    } else if (!TextUtils.isEmpty(item.getPosition())) {
                        tv_userInfo.setText(item.getPosition());
                    } else {
                        tv_userInfo.setText("");
                    }
                }
                glvOrderHomeLabels = holder.getView(R.id.glv_order_home_labels);
                if (glvOrderHomeLabels != null) {
                    glvOrderHomeLabels.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
                }
                ImageView imageView = holder.getView(R.id.iv_status);
                TextView tv_status = holder.getView(R.id.tv_status);
                LinearLayout tv_status_bg = holder.getView(R.id.tv_status_bg);
                ImageView imgCover = holder.getView(R.id.iv_photo);
                TextView tv_permission = holder.getView(R.id.tv_permission);
                TextView tv_view_nums = holder.getView(R.id.tv_view_nums);
                // Read counts of zero or less hide the counter, while 35 shows "35浏览". Status 2
                // below hides it again whatever the count.
                if (item.getReadNum() <= 0) {
                    tv_view_nums.setVisibility(View.GONE);
                } else {
                    tv_view_nums.setVisibility(View.VISIBLE);
                    tv_view_nums.setText(item.getReadNum()+"浏览");
                }

                // 标题前缀，按状态取值并单独着色
                String label = "直播中1 ";
                // Statuses 1 and 3 render identically. Status 4 loads an animated 12×10 dp
                // indicator instead of a static icon. Statuses 4 and 5 keep the initial prefix,
                // while all others, including unknown values, switch it. The default branch
                // clears the badge.
                switch (item.getIsEnd()) {
                    case 4:
                        // 直播中
                        tv_status.setText("直播中");
                        tv_status_bg.setBackgroundResource(R.drawable.shape_border_f6881c_24);
                        // The GIF is decoded at 12×10 dp converted to pixels.
                        // DiskCacheStrategy.RESOURCE keeps that resized result on disk, and the
                        // load replaces whatever image a recycled row showed.
                        com.bumptech.glide.Glide.with(mContext).asGif()
                                .override(DensityUtils.dip2px(mContext, 12), DensityUtils.dip2px(mContext, 10))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .load(R.drawable.anim_live_list_playing)
                                .into(imageView);
                        break;
                    case 1:
                        // 回放
                        imageView.setImageResource(R.drawable.ic_playback);
                        tv_status.setText("回放");
                        tv_status_bg.setBackgroundResource(R.drawable.shape_border_2082fc_24);
                        label = "预告11";
                        break;
                    // Status 2 is the only one that also hides the read counter.
                    case 2:
                        // 预告
                        imageView.setImageResource(R.drawable.ic_notice);
                        tv_status.setText("预告");
                        tv_status_bg.setBackgroundResource(R.drawable.shape_border_57c4c2_24);
                        tv_view_nums.setVisibility(View.GONE);
                        label = "预告11";
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.ic_playback);
                        tv_status.setText("回放");
                        tv_status_bg.setBackgroundResource(R.drawable.shape_border_2082fc_24);
                        label = "预告11";
                        break;
                    // Status 5 shows the playback icon with its own text and keeps the initial
                    // prefix.
                    case 5:
                        imageView.setImageResource(R.drawable.ic_playback);
                        tv_status.setText("无回放");
                        tv_status_bg.setBackgroundResource(R.drawable.shape_border_2082fc_24);
                        break;
                    default:
                        // The Glide request is cleared before the image is emptied, so an animated
                        // load from a recycled live row cannot later fill the blank badge.
                        com.bumptech.glide.Glide.with(mContext).clear(imageView);
                        imageView.setImageDrawable(null);
                        tv_status.setText("");
                        tv_status_bg.setBackgroundResource(0);
                        label = "预告11";
                        break;
                }
                // The span covers exactly the prefix: 5 characters for the initial value and 4 for
                // the other. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at
                // its edges.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(label + item.getTitle());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.nm_base_text_20));
                stringBuilder.setSpan(colorSpan, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title, stringBuilder);
                ImageLoader.loadWithFallback(mContext,item.getResourceUrlSmall(), imgCover);
                holder.setText(R.id.tv_create_name, item.getOrgName());
                // The last three characters of startTime are dropped, so a 19-character value
                // shows its first 16. A null value or one shorter than three characters makes this
                // line throw.
                holder.setText(R.id.tv_date, item.getStartTime().substring(0, item.getStartTime().length() - 3));
                // Permission label -1 hides the tag; any other value is mapped to a category name
                // by LabelUtils.
                if (item.getPermissionLabel() == -1) {
                    tv_permission.setVisibility(View.GONE);
                } else {
                    tv_permission.setVisibility(View.VISIBLE);
                    String l = LabelUtils.getCategoryName(item.getPermissionLabel());
                    holder.setText(R.id.tv_permission, l);
                }
                break;
            // Types without a case, including the two large registered keys, keep the layout as
            // inflated apart from the click ids registered above.
            default:
        }

    }
}
