/*
 * Binds mixed content rows whose shared layout is filled differently for each contentType string:
 * "1" and "8" get a state badge and an optional subscribe button, "2" a yield-rate line, "3" an
 * optional prefix tag, "4" report details spread across repurposed text slots, "9" a play or add
 * icon, and "10" a fixed coloured prefix. Each of these branches sets the visibility of all eight
 * toggled views, since views are recycled across types; a contentType outside this list leaves
 * them as last bound. The divider step after the branches runs for every row.
 */
package app.home.adapter;

import com.fenveto.R;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.AlbumDetailListEntity;

import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.data.common.ImageLoader;
import app.media.LabelUtils;

public class AlbumListAdapter extends BaseQuickAdapter<AlbumDetailListEntity, BaseViewHolder> {

    public AlbumListAdapter(int id, List<AlbumDetailListEntity> list) {
        super(id, list);
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumDetailListEntity item) {
        // Registered on each bind so taps on the subscribe button reach the adapter's child-click
        // listener; the button is made visible only for preview items in the "1"/"8" branch.
        helper.addOnClickListener(R.id.tv_subscribe);
        Context context = helper.getConvertView().getContext();
        ImageView iv_album_item_cover = helper.getView(R.id.iv_album_item_cover);
        TextView bt_box_series_label = helper.getView(R.id.bt_box_series_label);
        LinearLayout ll_state = helper.getView(R.id.ll_state);
        ImageView iv_banner_state = helper.getView(R.id.iv_banner_state);
        TextView inp_state = helper.getView(R.id.inp_state);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        TextView tv_album_item_title = helper.getView(R.id.tv_album_item_title);
        TextView tv_album_item_author = helper.getView(R.id.tv_album_item_author);
        TextView tv_album_item_second_count = helper.getView(R.id.tv_album_item_second_count);
        TextView tv_average_yield_rate = helper.getView(R.id.tv_average_yield_rate);
        TextView tv_watch_count = helper.getView(R.id.tv_count);
        TextView tv_extra_tag = helper.getView(R.id.tv_extra_tag);
        View album_item_divider = helper.getView(R.id.view_line_2);
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        TextView tv_subscribe = helper.getView(R.id.tv_subscribe);

        // Types "1" and "8" share one layout: cover via ImageLoader.loadCover, state badge shown,
        // both tag views hidden.
        if (TextUtils.equals(item.getContentType(), "1") || TextUtils.equals(item.getContentType(), "8")) {

            ImageLoader.loadCover(context, item.getImage(), iv_album_item_cover);
            ll_state.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.GONE);
            tv_extra_tag.setVisibility(View.GONE);
            // isEnd drives the badge: 2 preview, 3 replay, 4 live with an animated icon, 5 and 6
            // ended, anything else an empty badge. tagName is the title prefix whose length later
            // bounds the coloured span.
            int isEnd = item.getIsEnd();
            // This default prefix is kept for isEnd 4, 5 and 6; cases 2, 3 and default replace it.
            String tagName = "直播中1 ";
            switch (isEnd) {
                case 2:
                    iv_banner_state.setImageResource(R.drawable.home_yugao);
                    inp_state.setText("预告");
                    ll_state.setBackgroundResource(R.drawable.shape_f2f3f5_4);
                    tagName = "预告11";
                    break;
                case 3:
                    iv_banner_state.setImageResource(R.drawable.home_replay_play);
                    inp_state.setText("回放");
                    ll_state.setBackgroundResource(R.drawable.shape_f2f3f5_5);
                    tagName = "预告11";
                    break;
                case 4:
                    inp_state.setText("直播中");
                    // The badge icon below is an animated GIF loaded through Glide at 12×10dp,
                    // with the decoded resource kept in the disk cache so later binds reuse it.
                    ll_state.setBackgroundResource(R.drawable.right_live);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asGif().override(DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 10)))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(R.drawable.icon_live_anim).into(iv_banner_state);
                    break;
                case 5:
                case 6:
                    iv_banner_state.setImageResource(R.drawable.investr_done);
                    inp_state.setText("已结束");
                    ll_state.setBackgroundResource(R.drawable.shape_f2f3f5_3);
                    break;
                default:
                    // Clearing the Glide request first stops a GIF load started for an earlier row
                    // from landing on this recycled badge after it has been emptied.
                    Glide.with(mContext).clear(iv_banner_state);
                    iv_banner_state.setImageDrawable(null);
                    inp_state.setText("");
                    ll_state.setBackgroundResource(0);
                    tagName = "预告11";
                    break;
            }
            // The prefix and title are joined and only the prefix is coloured: with isEnd 2,
            // "预告11" is four characters, so span 0–4 covers it and the title starts uncoloured at
            // index 4.
            String yugao = tagName + item.getTitle();
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(yugao);
            spBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.refurbish_color_line)), 0, tagName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_album_item_title.setText(spBuilder);

            // A permission label of −1 hides the label; any other value is turned into text by
            // LabelUtils.getCategoryName.
            if (item.getPermissionLabel() == -1) {
                bt_box_series_label.setVisibility(View.GONE);
            } else {
                bt_box_series_label.setVisibility(View.VISIBLE);
                bt_box_series_label.setText(LabelUtils.getCategoryName(item.getPermissionLabel()));
            }

            tv_album_item_author.setText(item.getCompanyAbbr());

            // Drops the last three characters of the start time, so a 19-character value keeps its
            // first 16; an empty or null start time clears the text.
            if (!TextUtils.isEmpty(item.getStartTime())) {
                tv_average_yield_rate.setText(item.getStartTime().substring(0, item.getStartTime().length() - 3));
            } else {
                tv_average_yield_rate.setText("");
            }
            // Integer division makes this true only from 10000 plays up: 12345 becomes 1.2345f
            // before NumberFormatter.roundHalfUpFloat2 formats it and "w浏览" is appended; smaller
            // counts show raw.
            if (item.getPlayTimes() / 10000 > 0) {
                tv_watch_count.setText(NumberFormatter.roundHalfUpFloat2((float) item.getPlayTimes() / 10000) + "w浏览");
            } else {
                tv_watch_count.setText(item.getPlayTimes() + "浏览");
            }

            // Runs after the formatting so a zero count ends up blank.
            if (item.getPlayTimes() == 0) {
                tv_watch_count.setText("");
            }
            // Preview items never show a count, even a non-zero one, and do show the subscribe
            // button; subscribeType 1 gives the booked style, any other value the bookable one.
            if (isEnd == 2) {
                tv_watch_count.setText("");
                tv_watch_count.setVisibility(View.VISIBLE);
                tv_subscribe.setVisibility(View.VISIBLE);
                if (item.getSubscribeType() == 1) {
                    tv_subscribe.setText("已预约");
                    tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.baseColor2));
                    tv_subscribe.setBackgroundResource(R.drawable.shape_76729e_12);
                } else {
                    tv_subscribe.setText("预约");
                    tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.C1B4463_));
                    tv_subscribe.setBackgroundResource(R.drawable.selector_follow_onclick);
                }
            } else {
                tv_watch_count.setVisibility(View.VISIBLE);
                tv_subscribe.setVisibility(View.GONE);
            }
            tv_album_item_second_count.setVisibility(View.GONE);
            iv_tag.setVisibility(View.GONE);

        } else if (TextUtils.equals(item.getContentType(), "2")) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(item.getImage()).error(R.drawable.bg_default)).placeholder(R.drawable.bg_default)).into(iv_album_item_cover);
            // Type "2" loads the cover straight through Glide with bg_default as both placeholder
            // and error image, and always shows the "组合" tag.
            ll_state.setVisibility(View.GONE);
            tv_tag.setVisibility(View.VISIBLE);
            tv_extra_tag.setVisibility(View.GONE);
            tv_tag.setText("组合");
            tv_watch_count.setVisibility(View.VISIBLE);
            tv_tag.setBackgroundResource(R.drawable.right_group);
            // Here the prefix is fixed: "预告1" is three characters, matching the span end of 3.
            String yugao = "预告1" + item.getTitle();
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(yugao);
            spBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.refurbish_color_line)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_album_item_title.setText(spBuilder);
            bt_box_series_label.setVisibility(View.GONE);
            tv_subscribe.setVisibility(View.GONE);
            tv_album_item_second_count.setVisibility(View.GONE);
            // Author text joins company abbreviation and author with a full-width bar when both
            // are non-empty, falls back to whichever one is present, and otherwise clears; type
            // "3" repeats this.
            if (!TextUtils.isEmpty(item.getCompanyAbbr()) && !TextUtils.isEmpty(item.getAuthor())) {
                tv_album_item_author.setText(item.getCompanyAbbr() + "｜" + item.getAuthor());
            } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
                tv_album_item_author.setText(item.getCompanyAbbr());
            } else if (!TextUtils.isEmpty(item.getAuthor())) {
                tv_album_item_author.setText(item.getAuthor());
            } else {
                tv_album_item_author.setText("");
            }

            SpannableStringBuilder header = new SpannableStringBuilder();
            header.append("近一年超额收益");
            // formatSmallPercentSpan returns a CharSequence, and appending it to the builder keeps
            // any spans it carries after the plain header text.
            CharSequence groupValue = NumberFormatter.formatSmallPercentSpan(item.getYearYieldRate());
            header.append(groupValue);
            tv_average_yield_rate.setText(header);
            // Same 10000 threshold as above, but types "2", "3" and "4" label counts as "阅读"
            // rather than "浏览".
            if (item.getPlayTimes() / 10000 > 0) {
                tv_watch_count.setText(NumberFormatter.roundHalfUpFloat2((float) item.getPlayTimes() / 10000) + "w阅读");
            } else {
                tv_watch_count.setText(item.getPlayTimes() + "阅读");
            }
            if (item.getPlayTimes() == 0) {
                tv_watch_count.setText("");
            }
            iv_tag.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getContentType(), "3")) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(item.getImage()).error(R.drawable.bg_default_user_s)).placeholder(R.drawable.bg_default_user_s)).into(iv_album_item_cover);
            // Type "3" uses bg_default_user_s for placeholder and error, and its tag and title
            // prefix both come from the item's prefix.
            ll_state.setVisibility(View.GONE);
            tv_extra_tag.setVisibility(View.GONE);
            bt_box_series_label.setVisibility(View.GONE);
            tv_watch_count.setVisibility(View.VISIBLE);
            // An empty prefix hides the tag and shows the plain title with no coloured span.
            if (TextUtils.isEmpty(item.getPrefix())) {
                tv_tag.setVisibility(View.GONE);
                tv_album_item_title.setText(item.getTitle());
            } else {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(item.getPrefix());
                tv_tag.setBackgroundResource(R.drawable.right_research);
                String finalSuPrefix = item.getPrefix();
                // Prefixes of five or more characters lose length/5 characters from the end and
                // gain a trailing "1": a 6-character prefix keeps 5 plus "1" (6 in all), a
                // 10-character one keeps 8 plus "1" (9). Shorter prefixes pass through unchanged,
                // and the span covers whatever length results.
                if (finalSuPrefix.length() / 5 > 0) {
                    int leng = finalSuPrefix.length() / 5;
                    finalSuPrefix = item.getPrefix().substring(0, finalSuPrefix.length() - leng) + "1";
                }
                String yugao = finalSuPrefix + item.getTitle();
                SpannableStringBuilder spBuilder = new SpannableStringBuilder(yugao);
                spBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.refurbish_color_line)), 0, finalSuPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_album_item_title.setText(spBuilder);
            }
            tv_album_item_second_count.setVisibility(View.GONE);
            tv_subscribe.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getCompanyAbbr()) && !TextUtils.isEmpty(item.getAuthor())) {
                tv_album_item_author.setText(item.getCompanyAbbr() + "｜" + item.getAuthor());
            } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
                tv_album_item_author.setText(item.getCompanyAbbr());
            } else if (!TextUtils.isEmpty(item.getAuthor())) {
                tv_album_item_author.setText(item.getAuthor());
            } else {
                tv_album_item_author.setText("");
            }
            // Drops the last nine characters, so a 19-character start time keeps its first 10.
            if (!TextUtils.isEmpty(item.getStartTime())) {
                tv_average_yield_rate.setText(item.getStartTime().substring(0, item.getStartTime().length() - 9));
            } else {
                tv_average_yield_rate.setText("");
            }
            if (item.getPlayTimes() / 10000 > 0) {
                tv_watch_count.setText(NumberFormatter.roundHalfUpFloat2((float) item.getPlayTimes() / 10000) + "w阅读");
            } else {
                tv_watch_count.setText(item.getPlayTimes() + "阅读");
            }
            if (item.getPlayTimes() == 0) {
                tv_watch_count.setText("");
            }
            iv_tag.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getContentType(), "4")) {
            // Type "4" shifts fields across slots: category and page count go in the author view,
            // the read count in the secondary count view, names in the yield-rate view and the
            // trimmed start time in the watch-count view.
            ImageLoader.loadReportCover(context, item.getImage(), iv_album_item_cover);
            ll_state.setVisibility(View.GONE);
            tv_tag.setVisibility(View.VISIBLE);
            tv_extra_tag.setVisibility(View.GONE);
            iv_tag.setVisibility(View.GONE);
            tv_subscribe.setVisibility(View.GONE);
            tv_tag.setText("研报");
            tv_watch_count.setVisibility(View.VISIBLE);
            tv_tag.setBackgroundResource(R.drawable.right_research);
            // Same fixed three-character prefix and span as type "2".
            String yugao = "预告1" + item.getTitle();
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(yugao);
            spBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.refurbish_color_line)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_album_item_title.setText(spBuilder);
            // Only permission label 6 shows the "付费" label here; LabelUtils is not consulted.
            if (item.getPermissionLabel() == 6) {
                bt_box_series_label.setVisibility(View.VISIBLE);
                bt_box_series_label.setText("付费");
            } else {
                bt_box_series_label.setVisibility(View.GONE);
            }


            // With ybfl empty the author slot reads like "12页"; otherwise the category comes
            // first, as in "category | 12页".
            if (TextUtils.isEmpty(item.getYbfl())) {
                tv_album_item_author.setText(item.getPageNum() + "页");
            } else {
                tv_album_item_author.setText(item.getYbfl() + " | " + item.getPageNum() + "页");
            }
            tv_album_item_second_count.setVisibility(View.VISIBLE);
            if (item.getPlayTimes() / 10000 > 0) {
                tv_album_item_second_count.setText(NumberFormatter.roundHalfUpFloat2((float) item.getPlayTimes() / 10000) + "w阅读");
            } else {
                tv_album_item_second_count.setText(item.getPlayTimes() + "阅读");
            }
            // Zero reads blank the secondary count, just as zero plays blank the main count in
            // other types.
            if (item.getPlayTimes() == 0) {
                tv_album_item_second_count.setText("");
            }

            if (!TextUtils.isEmpty(item.getCompanyAbbr()) && !TextUtils.isEmpty(item.getAuthor())) {
                tv_average_yield_rate.setText(item.getCompanyAbbr() + "｜" + item.getAuthor());
            } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
                tv_average_yield_rate.setText(item.getCompanyAbbr());
            } else if (!TextUtils.isEmpty(item.getAuthor())) {
                tv_average_yield_rate.setText(item.getAuthor());
            } else {
                tv_average_yield_rate.setText("");
            }
            // Trimmed by nine characters as in type "3", so a 19-character value keeps 10.
            if (!TextUtils.isEmpty(item.getStartTime())) {
                tv_watch_count.setText(item.getStartTime().substring(0, item.getStartTime().length() - 9));
            } else {
                tv_watch_count.setText("");
            }
        } else if (TextUtils.equals(item.getContentType(), "9")) {
            // Type "9" hides every optional view except iv_tag, which becomes a play or add
            // control.
            iv_tag.setVisibility(View.VISIBLE);
            tv_album_item_second_count.setVisibility(View.GONE);
            ll_state.setVisibility(View.GONE);
            bt_box_series_label.setVisibility(View.GONE);
            tv_watch_count.setVisibility(View.GONE);
            tv_tag.setVisibility(View.GONE);
            tv_extra_tag.setVisibility(View.GONE);
            tv_subscribe.setVisibility(View.GONE);
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(item.getImage()).dontAnimate()).error(R.drawable.bg_default_morning_meet)).placeholder(R.drawable.bg_default_morning_meet)).into(iv_album_item_cover);
            // The cover above is loaded with dontAnimate, so it appears without a Glide
            // transition, using bg_default_morning_meet while loading or on error.
            tv_album_item_title.setText(item.getTitle());
            tv_album_item_author.setText(item.getCompanyAbbr());
            if (!TextUtils.isEmpty(item.getStartTime())) {
                // Keeps the first 16 characters of the start time.
                tv_average_yield_rate.setText(item.getStartTime().substring(0, 16));
            } else {
                tv_average_yield_rate.setText("");
            }
            // An item picked for playback shows the follow_play icon, animated as a 24dp GIF while
            // playing and static otherwise; unpicked items show the add icon.
            if (item.isHasSelectPlay()) {
                if (item.isPlaying()) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asGif().override(DensityUtils.dp2px(mContext, 24), DensityUtils.dp2px(mContext, 24)))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(R.drawable.icon_follow_play).into(iv_tag);
                } else {
                    iv_tag.setImageResource(R.drawable.icon_follow_play);
                }
            } else {
                iv_tag.setImageResource(R.drawable.icon_follow_add);
            }
            // iv_tag clicks reach the child-click listener; this registration happens only in the
            // type "9" branch.
            helper.addOnClickListener(R.id.iv_tag);
        } else if (TextUtils.equals(item.getContentType(), "10")) {
            // Type "10" uses ImageLoader.loadCover, shows the extra tag and hides the other
            // optional views except the watch count.
            ImageLoader.loadCover(context, item.getImage(), iv_album_item_cover);
            tv_extra_tag.setVisibility(View.VISIBLE);
            bt_box_series_label.setVisibility(View.GONE);
            tv_watch_count.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.GONE);
            tv_album_item_second_count.setVisibility(View.GONE);
            ll_state.setVisibility(View.GONE);
            iv_tag.setVisibility(View.GONE);
            tv_subscribe.setVisibility(View.GONE);
            // "甄选11" is four characters, so span 0–4 colours exactly the prefix.
            String yugao = "甄选11" + item.getTitle();
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(yugao);
            spBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.refurbish_color_line)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_album_item_title.setText(spBuilder);
            if (!TextUtils.isEmpty(item.getStartTime())) {
                // Same three-character trim as types "1" and "8".
                tv_average_yield_rate.setText(item.getStartTime().substring(0, item.getStartTime().length() - 3));
            } else {
                tv_average_yield_rate.setText("");
            }
            tv_album_item_author.setText(item.getCompanyAbbr());
            if (item.getPlayTimes() / 10000 > 0) {
                tv_watch_count.setText(NumberFormatter.roundHalfUpFloat2(((float) item.getPlayTimes()) / 10000) + "w浏览");
            } else {
                tv_watch_count.setText(item.getPlayTimes() + "浏览");
            }
            if (item.getPlayTimes() == 0) {
                tv_watch_count.setText("");
            }
        }

        // Hides the divider under the row at the last data index, and shows it on every other row
        // so recycled views regain it.
        if (helper.getPosition() == getData().size() - 1) {
            album_item_divider.setVisibility(View.GONE);
        } else {
            album_item_divider.setVisibility(View.VISIBLE);
        }

    }
}
