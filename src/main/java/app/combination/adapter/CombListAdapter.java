/*
 * Binds one portfolio row per CombDataInfo: rank number, divider, name with industry, avatar, a
 * shortened author line, subscription badge, one metric value, labels, an ability badge and tags.
 * The public fields dataType and subType are set through the setters before binding. They choose
 * which metric the value column shows and how it is formatted. showRank switches the rank column,
 * and checkPermission switches the user-data block and a permission gate on the labels. That gate
 * reads the shared AppUtils2.pagePermissionPOne object and, on denial, hands off to
 * WYResearchActivity.instance.
 */
package app.combination.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.ui.NumberFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.CombDataInfo;
import com.fenveto.module.group.view.GroupLabelTagView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.StockSelectionAbilityView;

import java.util.List;

public class CombListAdapter extends BaseQuickAdapter<CombDataInfo, BaseViewHolder> {
    /**
     * Picks the metric family shown in tv_intention_value, from 1 to 8; any other value sets no
     * text there.
     */
    public int dataType = 1;
    /**
     * Refines the metric only under dataType 1 (1 or 2) and dataType 2 (3, 4 or anything else).
     */
    public int subType = 1;
    public boolean showRank = true;
    public boolean checkPermission = false;//是否检查跳转权限


    public CombListAdapter(int layoutResId, @Nullable List<CombDataInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Read only inside convert, so the change reaches rows bound afterward; rows already on screen
     * keep their state until the adapter rebinds them.
     */
    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * BaseQuickAdapter calls this for each row it binds and reuses row views, which is why the
     * if/else pairs below set both the shown and the hidden state.
     */
    @Override
    public void convert(BaseViewHolder helper, CombDataInfo item) {
        TextView tv_rank = helper.getView(R.id.tv_rank);
        if (showRank){
            tv_rank.setVisibility(View.VISIBLE);
        }else {
            tv_rank.setVisibility(View.GONE);
        }
        // Rank is the 1-based layout position: the row at position 0 shows "1", position 9 shows
        // "10".
        helper.setText(R.id.tv_rank, "" + (helper.getLayoutPosition() + 1));
        View v_line = helper.getView(R.id.v_line);
        // Hides the divider only under the last row: with 5 items, position 4 equals size - 1.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_name, item.getCombName());
        helper.setText(R.id.tv_title, "(" + item.getIndustryName() + ")");
        TextView tv_group_author = helper.getView(R.id.tv_group_author);
        ImageView iv_head = helper.getView(R.id.iv_head);//头像
        ImageLoader.loadNoCache(mContext, item.getHeadUrl(), iv_head);
        // The company abbreviation is cut to 6 characters and the user name to 5, each followed by
        // … when cut, and the two are joined by " | ". An 8-character company and a 4-character
        // name give the first 6 company characters, …, " | " and the full name. With no company
        // only the possibly shortened name shows; with neither, the line is empty.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            if (item.getCompanyAbbr().length() > 6) {
                sb.append(item.getCompanyAbbr().substring(0, 6));
                sb.append("…");
            } else {
                sb.append(item.getCompanyAbbr());
            }
            if (!TextUtils.isEmpty(item.getUserName())) {
                if (item.getUserName().length() > 5) {
                    sb.append(" | ");
                    sb.append(item.getUserName().substring(0, 5));
                    sb.append("…");
                } else {
                    sb.append(" | ");
                    sb.append(item.getUserName());
                }
            }
        } else {
            if (!TextUtils.isEmpty(item.getUserName())) {
                if (item.getUserName().length() > 5) {
                    sb.append(item.getUserName().substring(0, 5));
                    sb.append("…");
                } else {
                    sb.append(item.getUserName());
                }
            }
        }
        tv_group_author.setText(sb.toString());
        helper.setText(R.id.tv_group_updateTime, item.getDataDesc());
        TextView tv_subscribed = helper.getView(R.id.tv_type);
        // When both flags are 1 the later check wins, so "我的组合" replaces "已订阅"; the badge is
        // hidden only when neither flag is 1.
        if (item.getIsFollow() == 1) {
            tv_subscribed.setVisibility(View.VISIBLE);
            tv_subscribed.setText("已订阅");
        }
        if (item.getMyCombFlag() == 1) {
            tv_subscribed.setVisibility(View.VISIBLE);
            tv_subscribed.setText("我的组合");
        }
        if (item.getMyCombFlag() != 1 && item.getIsFollow() != 1) {
            tv_subscribed.setVisibility(View.GONE);
        }
        //组合数据意向值
        TextView tv_intention_value = helper.getView(R.id.tv_intention_value);//组合数据意向值
        if (dataType == 1) {
            if (subType == 1) {
                tv_intention_value.setText(NumberFormatter.formatPercentColored(item.getExcessRate()));

            } else if (subType == 2) {
                tv_intention_value.setText(NumberFormatter.formatPercentColored(item.getYieldRate()));
            }
        } else if (dataType == 2) {
            // The non-return statistics get a fixed color here; the branches using
            // formatPercentColored set no text color themselves.
            tv_intention_value.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            if (subType == 3) {
                // Stored as fractions and scaled to percent: 0.1534 becomes 15.34 before
                // formatDouble2, then a % sign is appended.
                tv_intention_value.setText(NumberFormatter.formatDouble2(item.getAnnualizedStdev() * 100.0) + "%");
            } else if (subType == 4) {
                tv_intention_value.setText(NumberFormatter.formatDouble2(item.getMaxRetracement() * 100.0) + "%");
            } else {
                tv_intention_value.setText(NumberFormatter.formatDouble2(item.getSharpRate()));
            }

        } else if (dataType == 3) {
            tv_intention_value.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            // Integer division decides the unit. 25000 / 10000 is 2, so 2.5 goes to formatFloat2
            // and 万 is appended. 9999 / 10000 is 0, so "9999" is shown as is, and negative counts
            // also take this plain path.
            if (item.getHeatNum() / 10000 > 0) {
                tv_intention_value.setText(NumberFormatter.formatFloat2(item.getHeatNum() / 10000f) + "万");
            } else {
                tv_intention_value.setText(item.getHeatNum() + "");
            }
        } else if (dataType == 4) {
            tv_intention_value.setText(NumberFormatter.formatPercentColored(item.getYieldRate()));
        } else if (dataType == 5) {
            tv_intention_value.setText(NumberFormatter.formatPercentColored(item.getExcessRate()));
        } else if (dataType == 6) {
            tv_intention_value.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tv_intention_value.setText(NumberFormatter.formatDouble2(item.getAnnualizedStdev() * 100.0) + "%");
        } else if (dataType == 7) {
            tv_intention_value.setText(NumberFormatter.formatPercentColored(item.getExcessRate()));
        } else if (dataType == 8) {
            tv_intention_value.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            if (item.getHeatNum() / 10000 > 0) {
                tv_intention_value.setText(NumberFormatter.formatFloat2(item.getHeatNum() / 10000f) + "万");
            } else {
                tv_intention_value.setText(item.getHeatNum() + "");
            }
        }
        //组合标签
        GroupLabelView item_comb_list_label_view = helper.getView(R.id.item_comb_list_label_view);
        //校验权限
        if (checkPermission) {
            // Only under checkPermission is this block toggled: a user-data flag of 0 hides it and
            // any other value shows it.
            LinearLayout item_holding_or_user_data = helper.getView(R.id.item_holding_or_user_data);
            if (item.getUserDataFlag() == 0) {
                item_holding_or_user_data.setVisibility(View.GONE);
            }else{
                item_holding_or_user_data.setVisibility(View.VISIBLE);
            }
            // Resets the label view to page 1 and installs a gate. The gate returns true unless
            // pagePermissionPOne, getmFour() and getfOne() are all non-null and getAuthFlag() is
            // 0.
            item_comb_list_label_view.setCurrentPageNo(1);
            item_comb_list_label_view.setCheckPermissionListener(new GroupLabelView.OnCheckPermissionListener() {
                @Override
                public boolean checkPermission() {
                    if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmFour() != null
                            && AppUtils2.pagePermissionPOne.getmFour().getfOne() != null)
                        if (AppUtils2.pagePermissionPOne.getmFour().getfOne().getAuthFlag() == 0) {
                            // On denial, a current fragment that needs login sends the user to
                            // login. Otherwise, including when currentFragment is null, the
                            // activity shows its dialog. Either way the gate returns false.
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.needLogin()) {
                                WYResearchActivity.instance.currentFragment.jumpToLogin();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return false;
                        }
                    return true;
                }
            });
        }
        // Labels are bound on every row, whether or not the gate above was installed in this call.
        item_comb_list_label_view.setLabelList(item.getLabelList(), GroupLabelView.LabelStyle.LIST);

        StockSelectionAbilityView StockSelectionAbilityView = helper.getView(R.id.iv_icon);
        // The ability badge is filled only for user-data rows with a positive level, and the code
        // only when it is non-zero; every other row hides the badge.
        if(item.getUserDataFlag() == 1 && item.getAchievementLevel() > 0){
            StockSelectionAbilityView.setLevel(item.getAchievementLevel());
            StockSelectionAbilityView.setUserId(item.getUid());
            StockSelectionAbilityView.setAchievementDesc(item.getAchievementDesc());
            StockSelectionAbilityView.setAchieveUrl(item.getAchievementUrl());
            if(item.getAchievementCode() != 0){
                StockSelectionAbilityView.setCode(item.getAchievementCode());
            }
        }else{
            StockSelectionAbilityView.setVisibility(View.GONE);
        }

        //标签
        GroupLabelTagView tagView = helper.getView(R.id.item_comb_list_label_tag_view);
        tagView.updateTagVisibility(3,
                item.getIsExcellentComb(),
                item.getSqzt(),
                item.getScoreFlag(),
                item.getKhbz());
    }

    /**
     * Read only under dataType 1 and 2 in convert, and like the other setters it affects rows
     * bound afterward.
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Turns on the user-data toggle and the label permission gate for rows bound afterward.
     */
    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }
}
