/*
 * Binds a mixed feed in which each record's item type picks one of four layouts. Type 1 is a text
 * point with stock markup, 2 a portfolio line with its yield, 3 a research entry with an
 * organisation and read count, and 4 a video entry with a live-state badge. convert registers the
 * same child-click ids for every type, then branches on the holder's view type and fills only the
 * views that layout has. Types 3 and 4 build the title the same way, by colouring a fixed prefix
 * at its start, and shortenText trims date strings for the research layout.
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

import app.data.common.ImageLoader;
import app.media.LabelUtils;
import app.parser.DateUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockInfluenceAdapter extends BaseMultiItemQuickAdapter<StockInfluenceContentInfo, BaseViewHolder> {

    /**
     * These type numbers must match the item type each record reports, because
     * BaseMultiItemQuickAdapter inflates the layout registered for that value.
     */
    public StockInfluenceAdapter(List<StockInfluenceContentInfo> data) {
        super(data);
        addItemType(1, R.layout.meix_item_community_point);
        addItemType(2, R.layout.meix_item_grouop_list);
        addItemType(3, R.layout.meix_item_community_research);
        addItemType(4, R.layout.meix_item_video_layout);
    }


    /**
     * Returns null or empty input unchanged and otherwise at most the first 10 characters; for a
     * string shaped yyyy-MM-dd HH:mm it keeps just the yyyy-MM-dd part.
     */
    public final String shortenText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 10) {
                text = text.substring(0, 10);
            }
        }
        return text;
    }

    @Override
    public void convert(BaseViewHolder helper, StockInfluenceContentInfo item) {
        // Registered before the type switch, so every layout gets these four ids attached to the
        // child-click listener.
        helper.addOnClickListener(R.id.tv_user_attention);
        helper.addOnClickListener(R.id.tv_user_name);
        helper.addOnClickListener(R.id.tv_organization);
        helper.addOnClickListener(R.id.group_follow);
        switch (helper.getItemViewType()) {
            case 1:
                TextView tvTime = helper.getView(R.id.info_time);
                PointContentTextView pcTvContext = helper.getView(R.id.tv_pro_point);

                tvTime.setText(DateUtils.formatTime(item.getCreateTime()));

                pcTvContext.setDeepFlag(item.getDeepFlag());
                pcTvContext.setPointId(item.getPointId());
                pcTvContext.setPageType(0);

                if (!TextUtils.isEmpty(item.getContent())) {
                    // Deep-flagged points pass no stock list and always pass true as the last
                    // argument; other points pass their stock list and whether the picked flag is
                    // 1. Line breaks are removed from the content in both cases.
                    if (item.getDeepFlag() == 1) {
                        pcTvContext.setContent(item.getContent().replaceAll("\n", ""), null, "$", item.getDeepFlag() == 1);
                    } else {
                        pcTvContext.setContent(item.getContent().replaceAll("\n", ""), item.getStock(), "$", item.getPickedFlag() == 1);
                    }
                } else {
                    // Empty content still goes through setContent with an empty string, so the
                    // view is reset with this item's stock and flag instead of keeping a recycled
                    // row's text.
                    if (item.getDeepFlag() == 1)
                        pcTvContext.setContent("", null, "$", item.getDeepFlag() == 1);
                    else
                        pcTvContext.setContent("", item.getStock(), "$", item.getPickedFlag() == 1);
                }

                break;
            case 2:
                TextView tvGroupName = helper.getView(R.id.tv_group_name);
                TextView textGroupLabel = helper.getView(R.id.tv_group_label);
                TextView combYield = helper.getView(R.id.item_group_list_yield);
                TextView combYieldName = helper.getView(R.id.item_group_list_ytd_name);

                tvGroupName.setText(item.getCombName());

                // The industry is wrapped in parentheses; an empty value clears the label so a
                // recycled row's industry does not remain.
                if (!TextUtils.isEmpty(item.getCombIndustry())) {
                    textGroupLabel.setText("(" + item.getCombIndustry() + ")");
                } else {
                    textGroupLabel.setText("");
                }

                combYield.setText(NumberFormatter.formatPercentColored(item.getCombYield()));
                combYieldName.setText(item.getYieldName());
                break;
            case 3:
                ImageView ivHeadImage = helper.getView(R.id.im_head_view);
                TextView tvAdd = helper.getView(R.id.tv_add);
                TextView tvMust = helper.getView(R.id.tv_must);
                TextView tvNum = helper.getView(R.id.tv_readnum);

                ImageLoader.loadAvatar(helper.getConvertView().getContext(), item.getPicture(), ivHeadImage);

                // The fixed prefix is prepended to the message, and the span covers exactly its
                // length, so only the prefix is coloured.
                String content = "预告1" + item.getMessage();
                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_font_finance_color));
                ssb.setSpan(colorSpan, 0, "预告1".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // An sd flag of 1 shows tvMust and hides tvAdd, and any other value does the
                // opposite, so exactly one of the two is visible.
                if (item.getSdFlag() == 1) {
                    tvMust.setVisibility(View.VISIBLE);
                    tvAdd.setVisibility(View.GONE);
                } else {
                    tvMust.setVisibility(View.GONE);
                    tvAdd.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.tv_title, ssb);
                if (TextUtils.isEmpty(item.getOrgName())) {
                    helper.setText(R.id.tv_name, "");
                } else {
                    helper.setText(R.id.tv_name, item.getOrgName());
                }

                // tvNum is this same tv_readnum view, so a positive read count below overwrites
                // this shortened date, and a count of 0 or less hides the view.
                helper.setText(R.id.tv_readnum, shortenText(item.getInfoDate()));

                if (item.getReadNum() <= 0) {
                    tvNum.setVisibility(View.GONE);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                    // Counts of 10000 and up use units of ten thousand: 25000 becomes
                    // formatDecimal(2.5f) followed by "w浏览"; smaller positive counts show the raw
                    // number.
                    if (item.getReadNum() / 10000 > 0) {
                        tvNum.setText(NumberFormatter.formatDecimal(item.getReadNum() / 10000f) + "w浏览");
                    } else {
                        tvNum.setText(item.getReadNum() + "浏览");
                    }
                }


                break;
            case 4:
                ImageView ivHead = helper.getView(R.id.iv_head_photo);
                TextView tvState = helper.getView(R.id.tv_state);
                LinearLayout stateLayout = helper.getView(R.id.group_state_video);
                ImageView ivLogoVideo = helper.getView(R.id.iv_logo_video);
                TextView tvLogoVideo = helper.getView(R.id.tv_logo_video);
                TextView tvVideoReadNums = helper.getView(R.id.tv_video_read_nums);

                // Follows the same read-count rule as the research layout; the state switch below
                // can still hide the count again for the notice state.
                if (item.getReadNum() <= 0) {
                    tvVideoReadNums.setVisibility(View.GONE);
                } else {
                    tvVideoReadNums.setVisibility(View.VISIBLE);
                    if ((item.getReadNum() / 10000) > 0) {
                        tvVideoReadNums.setText(NumberFormatter.formatDecimal((float) item.getReadNum() / 10000f) + "w浏览");
                    } else {
                        tvVideoReadNums.setText(item.getReadNum() + "浏览");
                    }
                }

                // Starting prefix; every case of the switch below assigns its own, so this value
                // is always replaced.
                String preText = "直播中1 ";

                // The default branch clears the icon, label and background and sets the prefix.
                switch (item.getIsEnd()) {
                    case 1:
                        ivHead.setImageResource(R.mipmap.icon_state_replay);
                        tvState.setText("回放");
                        stateLayout.setBackgroundResource(R.drawable.state_video_replay_bg);

                        preText = "预告11";
                        break;
                    case 2:

                        ivHead.setImageResource(R.mipmap.icon_state_notice);
                        tvState.setText("预告");
                        stateLayout.setBackgroundResource(R.drawable.state_video_notice_bg);
                        // Notice-state rows hide the read count even when it is positive,
                        // overriding the visibility set above.
                        tvVideoReadNums.setVisibility(View.GONE);
                        preText = "预告11";

                        break;
                    case 3:
                        ivHead.setImageResource(R.mipmap.icon_state_replay);
                        tvState.setText("回放");
                        stateLayout.setBackgroundResource(R.drawable.state_video_replay_bg);
                        preText = "预告11";
                        break;
                    case 4:
                        tvState.setText("直播中");
                        stateLayout.setBackgroundResource(R.drawable.state_video_doing_bg);
                        // The live state loads an animated GIF into the icon, sized 12 by 10 dp
                        // and disk-cached as the decoded resource; the other named states set a
                        // static image resource.
                        Glide.with(mContext)
                                .asGif()
                                .override(DensityUtils.dp2px(mContext, 12f), DensityUtils.dp2px(mContext, 10f))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .load(R.mipmap.icon_state_doing)
                                .into(ivHead);
                        preText = "直播中1 ";

                        break;
                    case 5:
                        ivHead.setImageResource(R.mipmap.icon_state_replay);
                        tvState.setText("无回放");
                        stateLayout.setBackgroundResource(R.drawable.state_video_replay_bg);
                        preText = "直播中1 ";
                        break;
                    default:
                        Glide.with(mContext).clear(ivHead);
                        ivHead.setImageDrawable(null);
                        tvState.setText("");
                        stateLayout.setBackgroundResource(0);
                        preText = "预告11";
                        break;
                }
                // Uses the same prefix colouring as the research layout, but the prefix comes from
                // the state switch, so its length varies by state.
                SpannableStringBuilder ssbt = new SpannableStringBuilder(preText + item.getTitle());
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_font_finance_color));
                ssbt.setSpan(colorSpan1, 0, preText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_video_title, ssbt);

                ImageLoader.loadWithFallback(mContext, item.getResourceUrlSmall(), ivLogoVideo);
                String tvLogoText = item.getOrgName();
                if (!TextUtils.isEmpty(tvLogoText)) {
                    helper.setText(R.id.tv_video_org_name, tvLogoText);
                } else {
                    helper.setText(R.id.tv_video_org_name, "");
                }
                // A label of -1 hides the category tag; LabelUtils turns any other label into
                // text, which is then shown.
                if (item.getPermissionLabel() == -1) {
                    tvLogoVideo.setVisibility(View.GONE);
                } else {
                    tvLogoVideo.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_logo_video, LabelUtils.getCategoryName(item.getPermissionLabel()));
                }

                break;


        }

    }
}
