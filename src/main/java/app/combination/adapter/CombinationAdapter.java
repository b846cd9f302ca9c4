/*
 * Binds each row of a ranked combination list: a rank number sized by its position, name,
 * industry, avatar, a shortened creator line, a follow badge, one metric column, labels and an
 * achievement badge. The metric shown depends on the adapter-wide sortMode and sortField. Both are
 * read at bind time, so setter changes reach only rows bound afterwards. Label clicks inside each
 * row are forwarded to labelSelectListener when one is set.
 */
package app.combination.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.callback.DateTimeSetListener;
import app.data.common.ImageLoader;
import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.CombDataInfo;
import com.fenveto.module.group.view.GroupLabelTagView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.StockSelectionAbilityView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CombinationAdapter extends BaseQuickAdapter<CombDataInfo, BaseViewHolder> {
    public int largeTextSize = 24;
    public int mediumTextSize = 16;
    public int normalTextSize = 14;
    public int tinyTextSize = 12;
    public int minimalTextSize = 10;
    /**
     * Both default to 1, so rows show the colored excess rate until the setters change them;
     * sortMode picks the metric group and sortField the metric within it.
     */
    public int sortMode = 1;
    public int sortField = 1;

    /**
     * The row's label callback reads this field when a label is clicked, so a listener set after
     * rows are bound still receives the six values.
     */
    public DateTimeSetListener labelSelectListener;

    public CombinationAdapter(int layoutResId, List<CombDataInfo> data) {
        super(layoutResId, data);
    }

    public void setSortField(int sortType) {
        this.sortField = sortType;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }


    @Override
    public void convert(BaseViewHolder helper, CombDataInfo item) {
        TextView rankingNo = helper.getView(R.id.number);
        int position = helper.getLayoutPosition();//先放一个简单的position吧
        //重置字体样式
        rankingNo.setTypeface(null, Typeface.NORMAL);
        // Sizes follow digit count: up to 3 is large and bold, 4–9 medium, 10–99 normal, 100–999
        // tiny, 1000–9999 minimal; position 250 gets 12. Positions above 9999 match no branch and
        // keep the view's previous size.
        if (position <= 3) {
            rankingNo.setTextSize(largeTextSize);
            rankingNo.setTypeface(null, Typeface.BOLD); //前三名加粗
        }

        if (position > 3 && position <= 9) {
            rankingNo.setTextSize(mediumTextSize);
        }
        if (position > 9 && position <= 99) {
            rankingNo.setTextSize(normalTextSize);

        }
        if (position > 99 && position <= 999) {
            rankingNo.setTextSize(tinyTextSize);
        }
        if (position > 999 && position <= 9999) {
            rankingNo.setTextSize(minimalTextSize);
        }
        rankingNo.setText(String.valueOf(position));
        helper.setText(R.id.name, item.getCombName());
        helper.setText(R.id.category, "(" + item.getIndustryName() + ")");

        ImageView headIcon = helper.getView(R.id.imag_icon);
        StockSelectionAbilityView level = helper.getView(R.id.combination_level);
        ImageLoader.loadNoCache(mContext, item.getHeadUrl(), headIcon);
        // The company abbreviation is cut to 6 characters plus an ellipsis, then ' | ' and the
        // user name cut to 5; without an abbreviation only the name appears. An 8-character
        // abbreviation and a 9-character name give 6 characters, '…', ' | ', 5 characters, '…'.
        // Both empty gives an empty line.
        StringBuilder creatorInfo = new StringBuilder();
        if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            if (item.getCompanyAbbr().length() > 6) {
                creatorInfo.append(item.getCompanyAbbr().substring(0, 6)).append("…");
            } else {
                creatorInfo.append(item.getCompanyAbbr());
            }
            if (!TextUtils.isEmpty(item.getUserName())) {
                if (item.getUserName().length() > 5) {
                    creatorInfo.append(" | ").append(item.getUserName().substring(0, 5)).append("…");
                } else {
                    creatorInfo.append(" | ").append(item.getUserName());
                }
            }
        } else {
            if (!TextUtils.isEmpty(item.getUserName())) {
                if (item.getUserName().length() > 5) {
                    creatorInfo.append(item.getUserName().substring(0, 5)).append("…");
                } else {
                    creatorInfo.append(item.getUserName());
                }

            }
        }
        helper.setText(R.id.txt_manager, creatorInfo.toString());
        helper.setText(R.id.intro, item.getDataDesc());
        TextView followFlag = helper.getView(R.id.follow_flag);
        // The 'my combination' check runs second, so when both flags are 1 its text replaces the
        // subscribed text; the badge is hidden only when neither flag is 1.
        if (item.getIsFollow() == 1) {
            followFlag.setVisibility(View.VISIBLE);
            followFlag.setText("已订阅");
        }

        if (item.getMyCombFlag() == 1) {
            followFlag.setVisibility(View.VISIBLE);
            followFlag.setText("我的组合");
        }

        if (item.getIsFollow() != 1 && item.getMyCombFlag() != 1) {
            followFlag.setVisibility(View.GONE);
        }

        // 按排序方式和排序字段显示对应指标
        TextView yield = helper.getView(R.id.return_rate);
        // Modes 1 and 4 use a formatter that colors the percentage itself, while modes 2 and 3 set
        // a fixed red. In mode 2 fractions are multiplied by 100 first, so a stdev of 0.1834
        // becomes 18.34 before '%' is appended; any sortField other than 3 or 4 shows getSharpRate
        // unscaled.
        if (sortMode == 1) {
            if (sortField == 1) {
                yield.setText(NumberFormatter.formatPercentColored(item.getExcessRate()));
            } else if (sortField == 2) {
                yield.setText(NumberFormatter.formatPercentColored(item.getYieldRate()));
            }
        } else if (sortMode == 2) {
            yield.setTextColor(mContext.getResources().getColor(R.color.common_font_red_1));
            if (sortField == 3) {
                double stdev = item.getAnnualizedStdev() * 100;
                yield.setText(NumberFormatter.formatDouble2(stdev) + "%");
            } else if (sortField == 4) {
                double maxNum = item.getMaxRetracement() * 100;
                yield.setText(NumberFormatter.formatDouble2(maxNum) + "%");
            } else {
                double sharpRate = item.getSharpRate();
                yield.setText(NumberFormatter.formatDouble2(sharpRate));
            }
        } else if (sortMode == 3) {
            yield.setTextColor(mContext.getResources().getColor(R.color.common_font_red_1));
            // Values whose quotient by 10000 is above zero are shown in units of 万: 25000 becomes
            // 2.5 before formatFloat2 and gets 万 appended; other values are shown as they are.
            if (item.getHeatNum() / 10000 > 0) {
                float wHotNum = item.getHeatNum() / 10000f;
                yield.setText(NumberFormatter.formatFloat2(wHotNum) + "万");
            } else {
                yield.setText(item.getHeatNum() + "");
            }
        } else if (sortMode == 4) {
            yield.setText(NumberFormatter.formatPercentColored(item.getYieldRate()));
        }
        GroupLabelView labelView = helper.getView(R.id.label);
        // Every row's label view gets the shared static page number before its labels are set.
        labelView.setCurrentPageNo(GroupLabelView.targetPageNo);
        labelView.setCallBackLabelInfoListener(new GroupLabelView.OnCallBackLabelInfoListener() {
            @Override
            public void onCallBack(int id, int type, int parentId, int parentType, int isUserRisk, int amount) {
                if (labelSelectListener != null) {
                    labelSelectListener.onDateTimeSet(id, type, parentId, parentType, isUserRisk, amount);
                }
            }
        });
        labelView.setLabelList(item.getLabelList(), GroupLabelView.LabelStyle.LIST);
        GroupLabelTagView label = helper.getView(R.id.label_default);
        label.updateTagVisibility(3, item.getIsExcellentComb(), item.getSqzt(), item.getScoreFlag(), item.getKhbz());
        level.setLevel(item.getAchievementLevel());
        level.setUserId(item.getUid());
        level.setAchievementDesc(item.getAchievementDesc());
        level.setAchieveUrl(item.getAchievementUrl());
        if (item.getAchievementCode() != 0) {
            level.setCode(item.getAchievementCode());
        }
    }

    public void setLabelSelectListener(DateTimeSetListener labelSelectListener) {
        this.labelSelectListener = labelSelectListener;
    }
}
