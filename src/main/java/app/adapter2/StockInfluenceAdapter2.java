/*
 * Renders a mixed list of StockInfluenceContentInfo entries, where each item's type, 1 to 4, picks
 * a layout registered in the constructor and a branch of convert. The four kinds are a viewpoint
 * text, a portfolio summary, a research report and an activity. BaseMultiItemQuickAdapter reads
 * each item's type to inflate the matching layout, and convert switches on the holder's view type,
 * touching only the views that layout holds. The activity branch uses the same mIsEnd status codes
 * and colored title lead as ActivityAdapter, without a subscribe button.
 */
package app.adapter2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.module.community_module.view.PointContentTextView;

import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.data.common.ImageLoader;
import app.media.LabelUtils;
import app.parser.DateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockInfluenceAdapter2 extends BaseMultiItemQuickAdapter<StockInfluenceContentInfo, BaseViewHolder> {

    /**
     * Types 1 to 4 map to the viewpoint, portfolio, report and activity layouts; convert's switch
     * uses the same numbers, so both must change together.
     */
    public StockInfluenceAdapter2(List<StockInfluenceContentInfo> data) {
        super(data);
        addItemType(1, R.layout.item_stock_influence_composite_point);
        addItemType(2, R.layout.item_amic_comb_rec);
        addItemType(3, R.layout.item_stock_influence_report);
        addItemType(4, R.layout.item_stock_influence_activity);
    }


    /**
     * Null-safe ten-character cut: null or empty input is returned as given; a 19-character
     * timestamp keeps its first 10.
     */
    public final String trimDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        if (date.length() > 10) {
            return date.substring(0, 10);
        }
        return date;
    }

    @Override
    public void convert(BaseViewHolder helper, StockInfluenceContentInfo item) {
        // Registered before the switch for every view type, so clicks on these ids reach the
        // child-click listener whichever layout the row uses.
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.rl_session);
        helper.addOnClickListener(R.id.llyt_date);
        switch (helper.getItemViewType()) {
            case 1:
                //观点
                TextView tv_date = helper.getView(R.id.tv_date);
                PointContentTextView ptv_content = helper.getView(R.id.ptv_content);
                tv_date.setText(DateUtils.formatTime(item.getCreateTime()));
                ptv_content.setDeepFlag(item.getDeepFlag());
                ptv_content.setPointId(item.getPointId());
                ptv_content.setPageType(0);
                // Newlines are stripped before display. Deep items pass no stock and the deep
                // flag, which is always true on that path, as the last argument; other items pass
                // their stock and the picked flag. Empty content takes the same split with an
                // empty string.
                if (!TextUtils.isEmpty(item.getContent())) {
                    if (item.getDeepFlag() == 1) {
                        ptv_content.setContent(item.getContent().replaceAll("\n", ""), null, "$", item.getDeepFlag() == 1);
                    } else {
                        ptv_content.setContent(item.getContent().replaceAll("\n", ""), item.getStock(), "$", item.getPickedFlag() == 1);
                    }
                } else {
                    if (item.getDeepFlag() == 1) {
                        ptv_content.setContent("", null, "$", item.getDeepFlag() == 1);
                    } else {
                        ptv_content.setContent("", item.getStock(), "$", item.getPickedFlag() == 1);
                    }
                }
                break;
            case 2:
                //组合名称
                TextView tv_comb_name = helper.getView(R.id.tv_comb_name);
                //组合行业
                TextView tv_comb_industry = helper.getView(R.id.tv_comb_industry);
                //组合收益率
                TextView tv_comb_yield = helper.getView(R.id.tv_comb_yield);
                //组合收益率名称
                TextView tv_yield_name = helper.getView(R.id.tv_yield_name);
                tv_comb_name.setText(item.getCombName());
                // A non-empty industry is wrapped in parentheses, e.g. "(Banks)"; otherwise the
                // text is cleared so a recycled row shows nothing.
                if (!TextUtils.isEmpty(item.getCombIndustry())) {
                    tv_comb_industry.setText("(" + item.getCombIndustry() + ")");
                } else {
                    tv_comb_industry.setText("");
                }
                tv_comb_yield.setText(NumberFormatter.formatPercentColored(item.getCombYield()));
                tv_yield_name.setText(item.getYieldName());
                break;
            case 3:
                //研报
                ImageView iv_pic = helper.getView(R.id.iv_pic);
                TextView tv_new_flag = helper.getView(R.id.tv_new_flag);
                TextView tv_recommend = helper.getView(R.id.tv_recommend);
                TextView tv_report_read_num = helper.getView(R.id.tv_report_read_num);
                ImageLoader.loadAvatar(helper.getConvertView().getContext(), item.getPicture(), iv_pic);

                //添加是否显示最新纪要的图片
                String infoTitle = "预告1" + item.getMessage();
                // The first three characters, the whole "预告1" lead, are colored color_ffaa00.
                SpannableStringBuilder stringReportBuilder = new SpannableStringBuilder(infoTitle);
                stringReportBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffaa00)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The new badge and the recommend label are exclusive: sdFlag 1 shows the badge,
                // and any other value shows the label.
                if (item.getSdFlag() == 1) {
                    tv_new_flag.setVisibility(View.VISIBLE);
                    tv_recommend.setVisibility(View.GONE);
                } else {
                    tv_new_flag.setVisibility(View.GONE);
                    tv_recommend.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_report_title, stringReportBuilder);
                //添加机构名称
                if (TextUtils.isEmpty(item.getOrgName())) {
                    helper.setText(R.id.tv_report_org, "");
                } else {
                    helper.setText(R.id.tv_report_org, item.getOrgName());
                }
                // The trimmed info date is written into the read-count view. The block below then
                // either overwrites it with the count, when readNum is positive, or hides the
                // view.
                helper.setText(R.id.tv_report_read_num, trimDate(item.getInfoDate()));

                //添加阅读量
                if (item.getReadNum() <= 0) {
                    tv_report_read_num.setVisibility(View.GONE);
                } else {
                    tv_report_read_num.setVisibility(View.VISIBLE);
                    if (item.getReadNum() / 10000 > 0) {
                        tv_report_read_num.setText(NumberFormatter.formatFloat1(item.getReadNum() / 10000f) + "w浏览");
                    } else {
                        tv_report_read_num.setText(item.getReadNum() + "浏览");
                    }
                }
                break;
            case 4:
                //活动
                ImageView iv_status = helper.getView(R.id.iv_status);
                TextView tv_date_type = helper.getView(R.id.tv_date_type);
                LinearLayout llyt_date_type = helper.getView(R.id.llyt_date_type);
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                TextView tv_category_name = helper.getView(R.id.btn_category_name);
                TextView tv_read_num = helper.getView(R.id.tv_read_num);
                // Same read-count rule as the report branch; a preview, code 2, hides the count
                // again in the switch below.
                if (item.getReadNum() <= 0) {
                    tv_read_num.setVisibility(View.GONE);
                } else {
                    tv_read_num.setVisibility(View.VISIBLE);
                    if (item.getReadNum() / 10000 > 0) {
                        tv_read_num.setText(NumberFormatter.formatFloat1(item.getReadNum() / 10000f) + "w浏览");
                    } else {
                        tv_read_num.setText(item.getReadNum() + "浏览");
                    }
                }

                int value = item.getIsEnd();
                String prefix = "";
                // Same mIsEnd codes as ActivityAdapter; each branch sets the prefix whose length
                // bounds the color span on the title.
                switch (value) {
                    case 1:
                    case 3:
                        iv_status.setImageResource(R.mipmap.ic_activity_end);
                        tv_date_type.setText("回放");
                        llyt_date_type.setBackgroundResource(R.drawable.shape_round_corner_bkg_finished);
                        prefix = "预告11";
                        break;
                    case 4:
                        tv_date_type.setText("直播中");
                        llyt_date_type.setBackgroundResource(R.drawable.shape_round_corner_bkg_living);
                        // Live rows animate a 12x10 dp GIF; RESOURCE caches the decoded, resized
                        // result on disk.
                        Glide.with(mContext).asGif().override(DensityUtils.dp2px(mContext, 12.0F), DensityUtils.dp2px(mContext,
                                10.0F))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.anim_living).into(iv_status);
                        prefix = "直播中1 ";
                        break;
                    case 5:
                        iv_status.setImageResource(R.mipmap.ic_activity_end);
                        tv_date_type.setText("无回放");
                        llyt_date_type.setBackgroundResource(R.drawable.shape_round_corner_bkg_finished);
                        prefix = "直播中1 ";
                        break;
                    case 2:
                        iv_status.setImageResource(R.mipmap.ic_activity_pre);
                        tv_date_type.setText("预告");
                        llyt_date_type.setBackgroundResource(R.drawable.shape_round_corner_bkg_pre);
                        tv_read_num.setVisibility(View.GONE);
                        prefix = "预告11";
                        break;
                    default:
                        // Cancels any pending Glide load first, so a GIF started for this recycled
                        // view cannot finish into the icon later.
                        Glide.with(mContext).clear(iv_status);
                        iv_status.setImageDrawable(null);
                        tv_date_type.setText("");
                        llyt_date_type.setBackgroundResource(0);
                        prefix = "预告11";
                        break;
                }
                String str = prefix + item.getTitle();
                SpannableStringBuilder stringBuilder = null;
                stringBuilder = new SpannableStringBuilder(str);
                stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffaa00)), 0,
                        prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_date_title, stringBuilder);
                ImageLoader.loadWithFallback(mContext, item.getResourceUrlSmall(), iv_icon);
                // The organization name goes into the start-time view; an empty name clears it
                // rather than leaving a recycled row's text.
                String orgName = item.getOrgName();
                if (!TextUtils.isEmpty(orgName)) {
                    helper.setText(R.id.tv_start_time, orgName);
                } else {
                    helper.setText(R.id.tv_start_time, "");
                }

                // -1 hides the category tag; any other value is named by LabelUtils.
                if (item.getPermissionLabel() == -1) {
                    tv_category_name.setVisibility(View.GONE);
                } else {
                    tv_category_name.setVisibility(View.VISIBLE);
                    helper.setText(R.id.btn_category_name, LabelUtils.getCategoryName(item.getPermissionLabel()));
                }
                break;
            // Any other view type binds nothing beyond the three click targets set above.
            default:
                break;
        }


    }
}
