/*
 * Turns a list of mixed research recommendation entries into rows for an Android ListView: stock
 * relation calls, expert comments, reports, simulated portfolios, activities and morning-meeting
 * audio items. Each entry's type field chooses both the recycled-view bucket and the layout and
 * holder that getView builds or reuses. Binding then fills that holder from the matching
 * sub-object of the entry. Click handlers store the row position in view tags and look the entry
 * up again at click time. They navigate by putting a Bundle on
 * WYResearchActivity.instance.currentFragment and then replacing the fragment. The public
 * displayMode and sourceType fields are read during each bind and inside the click handlers, so
 * they change which parts of a stock row are shown and which clicks respond.
 */
package app.stock.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.common.entity.MorningMeetingListInfo;
import com.fenveto.common.entity.RecommendInfo;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.researchreport.view.ResearchReportView;
import com.fenveto.module.simulationcomb.view.SimuCombItemView;
import com.fenveto.module.viewpoint.view.ExpertCommentItemView;

import java.util.ArrayList;

import app.data.common.ImageLoader;
import app.parser.AppUtils;
import app.parser.DateUtils;
import app.picker.ResearchBaseFragment;
import app.research.fragment.BondMainFragment;
import com.bumptech.glide.Glide;

/**
 * Follows the classic BaseAdapter view-holder pattern: each row keeps its holder in the view tag,
 * so a recycled convertView of the same type can skip inflation and findViewById.
 */
public class ResearchRecommendAdapter extends BaseAdapter {

    /**
     * Used for inflating layouts, loading images with Glide and ImageLoader, reading strings and
     * logging events; the constructor dereferences it at once, so it must not be null.
     */
    public Context context = null;
    /**
     * The constructor keeps the caller's list reference rather than a copy, so edits to that list
     * show up once the host calls notifyDataSetChanged; a null list makes getCount report zero
     * rows.
     */
    public ArrayList<RecommendInfo> items = null;
    /**
     * Passed on to each SimuCombItemView as its parent fragment when a type 6 row is created.
     */
    public ResearchBaseFragment listener;
    public Resources resources = null;
    /**
     * Read on every stock-row bind and also at click time inside the listeners. Modes 0 and 5
     * force the author and stock layouts visible and hide the top layout. Mode 2 with sourceType 2
     * enables the auto-order icon and suppresses the portfolio-name click. Modes 3, 4 and 5 make
     * the stock and portfolio clicks do nothing.
     */
    public int displayMode = 0;
    /**
     * Selects data-source behaviour for stock rows. Value 3 leaves the price text untouched and
     * allows the audio icon when displayMode is 0. Values 2, 3 and 4 allow the settle-state label.
     * Value 2 together with displayMode 2 allows the auto-order icon.
     */
    public int sourceType = 2;

    /**
     * Resources are fetched once here and cached, so the binding code can look up colours without
     * going through the context each time.
     */
    public ResearchRecommendAdapter(Context context, ArrayList<RecommendInfo> items, ResearchBaseFragment listener) {
        this.context = context;
        this.resources = context.getResources();
        this.items = items;
        this.listener = listener;
    }

    /**
     * True only for a non-null entry whose author code is positive and differs from the logged-in
     * user's ID. For example, author 1024 seen by user 77 gives true, while author 0 or author 77
     * gives false. getView uses it to mark other people's entries as read when they are shown.
     */
    public final boolean isOtherAuthor(StockRelationData srd) {
        if (srd == null) {
            return false;
        }
        return srd.getAuthorCode() > 0 && srd.getAuthorCode() != AppUtils.userInfo.getUserID();
    }

    /**
     * Swaps in the speaking icon first and then starts it, because startIconAnimation works on
     * whatever drawable the view holds at that moment; a null view is silently ignored.
     */
    public final void showPlayingIcon(ImageView ivPlayButton) {
        if (ivPlayButton == null) return;
        ivPlayButton.setImageResource(R.drawable.icon_speaking_list);
        startIconAnimation(ivPlayButton);
    }

    /**
     * The drawable is cast straight to AnimationDrawable, so the view must hold an animation-list
     * drawable or the cast throws ClassCastException; a view with no drawable at all is skipped by
     * the null check, but the view itself must not be null.
     */
    public void startIconAnimation(ImageView view) {
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Replaces the animated icon with the static play icon. Setting a new resource stops the
     * animation from being visible, and no explicit stop call is made here.
     */
    public void showStoppedIcon(ImageView ivPlayButton) {
        if (ivPlayButton == null) return;
        ivPlayButton.setImageResource(R.drawable.icon_from_playmode_play);
    }


    @Override
    public int getCount() {
        // A null list is treated as empty so the ListView can be attached before data arrives.
        if (this.items == null) {
            return 0;
        } else {
            return this.items.size();
        }
    }


    @Override
    public Object getItem(int position) {
        // No bounds or null check: the position must lie in [0, getCount()), and the list element
        // may itself be null, which callers cast and dereference.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to lie in [0, getViewTypeCount()).
        // Returning 14 lets the raw type values be used directly, up to 13, which is the largest
        // type handled below; a type of 14 or more would break recycling.
        return 14;
    }

    @Override
    public int getItemViewType(int position) {

        // The entry's own type number is used unchanged as the recycle bucket. Rows of the same
        // type share convertViews, and a row of type 8 is additionally checked for a matching logo
        // layout in getView.
        RecommendInfo recommendInfo = (RecommendInfo) this.getItem(position);
        return recommendInfo.type;
    }


    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The entry and its type are read once. Every later branch switches on this type, so a
        // holder is only created or cast for the type being bound, and the other holder variables
        // stay null.
        RecommendInfo recommendInfo = (RecommendInfo) this.getItem(position);
        int type = getItemViewType(position);
        StockRelationViewHolder stockRelationViewHolder = null;
        ExpertCommentViewHolder commentHolder = null;
        ReportViewHolder reportHolder = null;
        SimuCombViewHolder simuCombHolder = null;
        ActivityViewHolder activityViewHolder = null;
        MorningMeetingViewHolder morningViewHolder = null;
        View convertViewTemp = convertView;
        // Type 8 has two layouts that share one recycle bucket: one with a logo and one without.
        // When the recycled row's holder has a logoImage but the entry has no logo URL, or the
        // reverse, the convertView is dropped so that the inflate branch builds the right layout.
        // For example, a recycled row with a logo offered to an entry with an empty resourceUrl
        // gets inflated again.
        if (convertViewTemp != null && type == 8) {
            String newLogoUrl = recommendInfo.activityInfo.resourceUrl;
            boolean needsLogo = newLogoUrl != null && newLogoUrl.length() > 0;
            if (needsLogo != (((ActivityViewHolder) convertViewTemp.getTag()).logoImage != null)) {
                convertViewTemp = null;
            }
        }

        // Fresh rows are inflated with parent and attachToRoot false, so the layout params come
        // from the list without the row being added to it. Only types 1, 2, 3, 6, 8 and 13 get a
        // view here, and the default branch leaves the row as it was passed in.
        if (convertViewTemp == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);

            switch (type) {
                case 1: {
                    convertViewTemp = inflater.inflate(R.layout.item_research_stock_relation_recommend, parent, false);
                    stockRelationViewHolder = new StockRelationViewHolder();
                    LinearLayout authorMainLayout = convertViewTemp.findViewById(R.id.author_stock_layout);
                    stockRelationViewHolder.authorLayout = convertViewTemp.findViewById(R.id.author_layout);
                    stockRelationViewHolder.authorHead = convertViewTemp.findViewById(R.id.author_head);
                    stockRelationViewHolder.authorName = convertViewTemp.findViewById(R.id.author_name);
                    stockRelationViewHolder.orgName = convertViewTemp.findViewById(R.id.org_name);

                    stockRelationViewHolder.rootLayout = convertViewTemp.findViewById(R.id.top_layout_stock);
                    stockRelationViewHolder.autoOrderIcon = convertViewTemp.findViewById(R.id.auto_order_icon);
                    stockRelationViewHolder.stockAbbrTopText = convertViewTemp.findViewById(R.id.stock_abbr_top);
                    stockRelationViewHolder.stockCodeTopText = convertViewTemp.findViewById(R.id.stock_code_top);
                    stockRelationViewHolder.evaluateLayout = convertViewTemp.findViewById(R.id.top_layout_evaluate);
                    stockRelationViewHolder.evaluateDescText = convertViewTemp.findViewById(R.id.evaluate_desc);
                    stockRelationViewHolder.startPosText = convertViewTemp.findViewById(R.id.origin_position);
                    stockRelationViewHolder.startPosIcon = convertViewTemp.findViewById(R.id.right_arrow);
                    stockRelationViewHolder.endPosText = convertViewTemp.findViewById(R.id.current_position);
                    stockRelationViewHolder.combNameText = convertViewTemp.findViewById(R.id.comb_name);
                    stockRelationViewHolder.hiddenText = convertViewTemp.findViewById(R.id.hidden_info);
                    stockRelationViewHolder.stockLayout = convertViewTemp.findViewById(R.id.stock_layout);
                    stockRelationViewHolder.stockAbbrText = convertViewTemp.findViewById(R.id.stock_abbr);
                    stockRelationViewHolder.stockCodeText = convertViewTemp.findViewById(R.id.stock_code);
                    stockRelationViewHolder.messageText = convertViewTemp.findViewById(R.id.subtitle);
                    stockRelationViewHolder.audioIcon = convertViewTemp.findViewById(R.id.audio_icon);
                    stockRelationViewHolder.unusedText = convertViewTemp.findViewById(R.id.unused_tip);
                    stockRelationViewHolder.showDateText = convertViewTemp.findViewById(R.id.show_date);
                    stockRelationViewHolder.settleStateText = convertViewTemp.findViewById(R.id.settle_state);
                    stockRelationViewHolder.priceText = convertViewTemp.findViewById(R.id.price_info);
                    // Inflation sets layoutMode to 1, and the settle-state code later reads it to
                    // pick between its two display rules. The holder's default value is 0.
                    stockRelationViewHolder.layoutMode = 1;

                    convertViewTemp.setTag(stockRelationViewHolder);

                    if (stockRelationViewHolder.messageText != null) {
                        // The message box is given a fixed height from the layout's maxLines, so
                        // rows do not change height with the message length. For example, a line
                        // height of 40 px, 2 max lines and 6 px of padding at top and bottom gives
                        // 40*2+6+6+5 = 97 px. The height is computed once at inflation, before
                        // binding sets maxLines to 2.
                        int messageHeight = stockRelationViewHolder.messageText.getLineHeight() * stockRelationViewHolder.messageText.getMaxLines()
                                + stockRelationViewHolder.messageText.getPaddingBottom() + stockRelationViewHolder.messageText.getPaddingTop() + 5;
                        stockRelationViewHolder.messageText.setHeight(messageHeight);
                    }
                }
                break;
                case 2: {
                    commentHolder = new ExpertCommentViewHolder();
                    // The holder builds its own ExpertCommentItemView in a field initializer, and
                    // that view becomes the whole row; there is no XML layout for this type.
                    convertViewTemp = commentHolder.commentView;
                    convertViewTemp.setTag(commentHolder);
                }
                break;
                case 3: {
                    reportHolder = new ReportViewHolder();
                    convertViewTemp = reportHolder.reportView;
                    convertViewTemp.setTag(reportHolder);
                }
                break;
                case 6: {
                    convertViewTemp = inflater.inflate(R.layout.item_from_group, parent, false);
                    // item_from_group is inflated only to find the SimuCombItemView inside it. The
                    // next line makes that child the returned row, and the holder is tagged on the
                    // child.
                    simuCombHolder = new SimuCombViewHolder(convertViewTemp);
                    convertViewTemp = simuCombHolder.combView;
                    convertViewTemp.setTag(simuCombHolder);
                }
                break;
                case 8: {
                    activityViewHolder = new ActivityViewHolder();
                    String logoUrl = recommendInfo.activityInfo.resourceUrl;
                    // The layout is chosen from the item when the row is inflated. A recycled row
                    // with a mismatched layout is inflated again, and otherwise reloads its logo in
                    // the recycled branch below. Binding below never touches logoImage.
                    if (logoUrl != null && logoUrl.length() > 0) {
                        convertViewTemp = inflater.inflate(R.layout.item_research_act_recommend_with_logo, parent, false);
                        activityViewHolder.logoImage = convertViewTemp.findViewById(R.id.logo);
                        ImageLoader.loadWithFallback(context, recommendInfo.activityInfo.resourceUrl, activityViewHolder.logoImage);
                    } else {
                        convertViewTemp = inflater.inflate(R.layout.item_research_act_recommend, parent, false);
                    }
                    activityViewHolder.typeText = convertViewTemp.findViewById(R.id.type);
                    activityViewHolder.cityText = convertViewTemp.findViewById(R.id.city);
                    activityViewHolder.statusText = convertViewTemp.findViewById(R.id.act_status);
                    activityViewHolder.activityTitleText = convertViewTemp.findViewById(R.id.act_title);
                    activityViewHolder.analystText = convertViewTemp.findViewById(R.id.analyst);
                    activityViewHolder.dateText = convertViewTemp.findViewById(R.id.date);
                    convertViewTemp.setTag(activityViewHolder);
                }
                break;
                case 13: {
                    morningViewHolder = new MorningMeetingViewHolder();
                    convertViewTemp = inflater.inflate(R.layout.item_research_morning_meeting_recommend, parent, false);
                    morningViewHolder.avatar = convertViewTemp.findViewById(R.id.avatar);
                    morningViewHolder.titleText = convertViewTemp.findViewById(R.id.morning_title);
                    morningViewHolder.createTimeText = convertViewTemp.findViewById(R.id.create_time);
                    morningViewHolder.readNumText = convertViewTemp.findViewById(R.id.read_num);
                    morningViewHolder.durationText = convertViewTemp.findViewById(R.id.audio_time);
                    morningViewHolder.commentNumText = convertViewTemp.findViewById(R.id.comment_num);
                    morningViewHolder.playedPercentText = convertViewTemp.findViewById(R.id.audio_played_percent);
                    morningViewHolder.playIcon = convertViewTemp.findViewById(R.id.play_icon);
                    morningViewHolder.playButton = convertViewTemp.findViewById(R.id.play_button);
                    // The inflated text colours are saved in a fixed order: title, create time,
                    // duration, comment count, read count. Unlistened rows get these back by index
                    // on every bind, so the order here must match the indices used there.
                    morningViewHolder.defaultTextColors = new ColorStateList[]{morningViewHolder.titleText.getTextColors(), morningViewHolder.createTimeText.getTextColors(),
                            morningViewHolder.durationText.getTextColors(), morningViewHolder.commentNumText.getTextColors(), morningViewHolder.readNumText.getTextColors()};
                    convertViewTemp.setTag(morningViewHolder);
                }
                break;
                default:
                    break;


            }
        } else {
            // Recycled rows just recover their holder from the tag. The cast relies on the
            // ListView returning only convertViews from the same type bucket.
            switch (type) {
                case 1: {
                    stockRelationViewHolder = (StockRelationViewHolder) convertViewTemp.getTag();
                }
                break;
                case 2:
                    commentHolder = (ExpertCommentViewHolder) convertViewTemp.getTag();
                    break;
                case 3:
                    reportHolder = (ReportViewHolder) convertViewTemp.getTag();
                    break;
                case 6:
                    simuCombHolder = (SimuCombViewHolder) convertViewTemp.getTag();
                    break;
                case 8:
                    activityViewHolder = (ActivityViewHolder) convertViewTemp.getTag();
                    // A recycled logo row has the same layout but may now show a different entry,
                    // so the logo is loaded again for the current resourceUrl.
                    if (activityViewHolder.logoImage != null) {
                        ImageLoader.loadWithFallback(context, recommendInfo.activityInfo.resourceUrl, activityViewHolder.logoImage);
                    }
                    break;
                case 13:
                    morningViewHolder = (MorningMeetingViewHolder) convertViewTemp.getTag();
                    break;
                default:
                    break;


            }
        }


        // Each branch reads only the sub-object that belongs to its type. A missing sub-object
        // leaves the row showing whatever the recycled view held before.
        if (recommendInfo != null) {
            switch (type) {
                case 2:
                    ExpertCommentInfo commentInfo = recommendInfo.expertCommentInfo;
                    if (recommendInfo != null) {
                        commentHolder.commentView.bindData(commentInfo);
                        commentHolder.commentView.setIsGotoUserCenter(true);
                    }
                    break;
                case 3:
                    ReportInfo reportInfo = recommendInfo.reportInfo;
                    if (reportInfo != null) {
                        reportHolder.reportView.bindReport(reportInfo);
                    }
                    break;
                case 6:
                    // The portfolio view is set up with its data, the shared config list from
                    // AppUtils, a fixed config count of 6 and the display flag, and bindData is
                    // called last, after all of these have been set.
                    SimulationCombInfo combInfo = recommendInfo.simulationCombInfo;
                    if (combInfo != null) {
                        simuCombHolder.combView.setData(combInfo);
                        simuCombHolder.combView.setConfigList(AppUtils.combConfigList);
                        simuCombHolder.combView.setFixCfgCount(6);
                        simuCombHolder.combView.setUseDisplayFlag(true);
                        simuCombHolder.combView.bindData();
                    }
                    break;
                case 8:
                    ActivityInfo activityInfo = recommendInfo.activityInfo;
                    if (activityInfo != null) {
                        // The status label is made visible and given black text at the start of
                        // every bind, because some earlier entry may have hidden it or turned its
                        // text green. The branches below then only need to override what differs.
                        activityViewHolder.typeText.setText(activityInfo.getActivityTypeDisplayTextResId());
                        activityViewHolder.cityText.setText(activityInfo.mCity);
                        activityViewHolder.statusText.setVisibility(View.VISIBLE);
                        // When an organisation name is present, the title is prefixed with it in
                        // corner brackets; for example, org "A" and title "B" show as 【A】B.
                        if (activityInfo.mOrgName != null && activityInfo.mOrgName.length() > 0)
                            activityViewHolder.activityTitleText.setText("【" + activityInfo.mOrgName + "】" + activityInfo.mTitle);
                        else
                            activityViewHolder.activityTitleText.setText(activityInfo.mTitle);
                        activityViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.bg_black));
                        String date = DateUtils.formatTime(activityInfo.mStartTime);
                        activityViewHolder.dateText.setText(date);
                        // mIsEnd selects the status label. For 0, the label is hidden when
                        // mIsJoinIn is 0 and otherwise shows the ended text. -1, 1, 2, 3 and 4
                        // each pick their own string and background, and 2 alone also turns the
                        // text green. Any other value keeps the recycled text and background.
                        if (activityInfo.mIsEnd == 0) {
                            if (activityInfo.mIsJoinIn == 0) {
                                activityViewHolder.statusText.setVisibility(View.GONE);
                            } else
                                activityViewHolder.statusText.setText(R.string.activity_status_end);
                            activityViewHolder.statusText.setBackgroundResource(R.drawable.tab_bg_selected);
                        } else if (activityInfo.mIsEnd == -1) {
                            activityViewHolder.statusText.setText(R.string.activity_status_application_in_progress);
                            activityViewHolder.statusText.setBackgroundResource(R.drawable.button_selector_round_for_blue_normal);
                        } else if (activityInfo.mIsEnd == 1) {
                            activityViewHolder.statusText.setText(R.string.activity_status_application_ended);
                            activityViewHolder.statusText.setBackgroundResource(R.drawable.button_selector_round_for_green_normal);
                        } else if (activityInfo.mIsEnd == 2) {
                            activityViewHolder.statusText.setText(R.string.activity_status_registration_deadline);
                            activityViewHolder.statusText.setBackgroundResource(R.drawable.button_selector_round_for_orange_normal);
                            activityViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.main_green_normal));
                        } else if (activityInfo.mIsEnd == 3) {
                            activityViewHolder.statusText.setText(R.string.activity_status_not_started);
                            activityViewHolder.statusText.setBackgroundResource(R.drawable.button_selector_round_for_blue);
                        } else if (activityInfo.mIsEnd == 4) {
                            activityViewHolder.statusText.setText(R.string.activity_status_finished);
                            activityViewHolder.statusText.setBackgroundResource(R.drawable.tab_bg_selected);
                        }
                        // A whitespace-only analyst list counts as empty and leaves an invisible
                        // gap rather than collapsing the line. Activity type 7 uses the speaker
                        // label prefix, and every other type uses the researcher label.
                        if (TextUtils.isEmpty(activityInfo.getAnalystNames().trim())) {
                            activityViewHolder.analystText.setVisibility(View.INVISIBLE);
                        } else {
                            if (activityInfo.mActivityType != 7) {
                                activityViewHolder.analystText.setText("研究员：" + activityInfo.getAnalystNames());
                                activityViewHolder.analystText.setVisibility(View.VISIBLE);
                            } else {
                                activityViewHolder.analystText.setText("主讲人：" + activityInfo.getAnalystNames());
                                activityViewHolder.analystText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    break;
                case 13: {
                    MorningMeetingListInfo mmInfo = recommendInfo.morningMeetingListInfo;
                    if (mmInfo != null) {
                        // An empty or null logo URL shows the default round logo directly.
                        // Otherwise Glide loads the URL with that logo as a placeholder, and
                        // dontAnimate avoids a cross-fade on recycled rows.
                        if (mmInfo.getLogo() != null && mmInfo.getLogo().length() > 0) {
                            Glide.with(context).load(mmInfo.getLogo()).placeholder(R.drawable.default_round_logo).dontAnimate().into(morningViewHolder.avatar);
                        } else {
                            morningViewHolder.avatar.setImageResource(R.drawable.default_round_logo);
                        }
                        // The avatar's tag is rewritten on every bind, so a recycled avatar
                        // reports the position it currently shows.
                        morningViewHolder.avatar.setTag(position);
                        boolean listenFlag;
                        // A meeting counts as listened when its read flag is 1. Otherwise it needs
                        // both an audio URL and the played flag. Listened rows get greyed text,
                        // and unlistened rows get back the colours the layout was inflated with.
                        if (mmInfo.getReadFlag() != 1) {
                            listenFlag = (mmInfo.getAudioUrl() != null && mmInfo.getAudioUrl().length() > 0) && mmInfo.mPlayedFlag;
                        } else {
                            listenFlag = true;
                        }
                        if (listenFlag) {
                            if (morningViewHolder.titleText != null)
                                morningViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.main_gray_press));
                            if (morningViewHolder.createTimeText != null)
                                morningViewHolder.createTimeText.setTextColor(context.getResources().getColor(R.color.main_gray_press));
                            if (morningViewHolder.durationText != null)
                                morningViewHolder.durationText.setTextColor(context.getResources().getColor(R.color.main_gray_press));
                            if (morningViewHolder.commentNumText != null)
                                morningViewHolder.commentNumText.setTextColor(context.getResources().getColor(R.color.main_gray_press));
                            if (morningViewHolder.readNumText != null)
                                morningViewHolder.readNumText.setTextColor(context.getResources().getColor(R.color.main_gray_press));
                        } else {
                            morningViewHolder.titleText.setTextColor(morningViewHolder.defaultTextColors[0]);
                            morningViewHolder.createTimeText.setTextColor(morningViewHolder.defaultTextColors[1]);
                            morningViewHolder.durationText.setTextColor(morningViewHolder.defaultTextColors[2]);
                            morningViewHolder.commentNumText.setTextColor(morningViewHolder.defaultTextColors[3]);
                            morningViewHolder.readNumText.setTextColor(morningViewHolder.defaultTextColors[4]);
                        }

                        morningViewHolder.createTimeText.setText(mmInfo.getCreateTime());
                        String title = mmInfo.getTitle();
                        morningViewHolder.titleText.setText(title);
                        morningViewHolder.readNumText.setText("" + mmInfo.getReadNum());
                        // The read count is filled in but kept hidden. The play button starts GONE
                        // and the play icon VISIBLE, and the audio checks further down undo these
                        // defaults where needed.
                        morningViewHolder.readNumText.setVisibility(View.GONE);
                        morningViewHolder.commentNumText.setText("" + mmInfo.getCommentNum());
                        morningViewHolder.playButton.setTag(position);
                        morningViewHolder.playIcon.setVisibility(View.VISIBLE);
                        morningViewHolder.playButton.setVisibility(View.GONE);
                        morningViewHolder.durationText.setText(mmInfo.getDuration());
                        morningViewHolder.durationText.setVisibility(View.INVISIBLE);
                        // Duration is shown only when getMt() is positive, so entries without a
                        // recorded length leave an invisible placeholder that keeps the row layout
                        // steady.
                        if (mmInfo.getMt() > 0) {
                            morningViewHolder.durationText.setVisibility(View.VISIBLE);
                        } else {
                            morningViewHolder.durationText.setVisibility(View.INVISIBLE);
                        }
                        morningViewHolder.playedPercentText.setVisibility(View.INVISIBLE);
                        // A finished playback shows 100% directly. Otherwise a percentage is
                        // computed only when both the played time and getMt() are positive, which
                        // also keeps the division below from dividing by zero.
                        if (mmInfo.mPlayedFinish) {
                            morningViewHolder.playedPercentText.setText("已播放100%");
                            morningViewHolder.playedPercentText.setVisibility(View.VISIBLE);
                        } else if (mmInfo.mPlayedTime > 0 && mmInfo.getMt() > 0) {
                            // Integer arithmetic: the played time is scaled by 100 and then
                            // divided by 1000 and by getMt(). For example, a played time of 45000
                            // with getMt() of 90 gives 4500000/1000 = 4500, and 4500/90 = 50,
                            // shown as 50%. A result of 0 or above 100 is not shown.
                            int playedPercent = mmInfo.mPlayedTime * 100 / 1000 / mmInfo.getMt();
                            if (mmInfo.mPlayedTime > 0 && (playedPercent > 0 && playedPercent <= 100)) {
                                String percent = "已播放" + playedPercent + "%";
                                morningViewHolder.playedPercentText.setText(percent);
                                morningViewHolder.playedPercentText.setVisibility(View.VISIBLE);
                            }
                        }
                        // Rows with an audio URL show their play state: status 0 shows the button,
                        // hides the percentage and starts the animated icon, and any other status
                        // shows the stopped icon. Rows without audio hide the play icon
                        // completely.
                        if (mmInfo.getAudioUrl() != null && mmInfo.getAudioUrl().length() > 0) {
                            if (mmInfo.mPlayStatus == 0) {
                                morningViewHolder.playButton.setVisibility(View.VISIBLE);
                                morningViewHolder.playedPercentText.setVisibility(View.INVISIBLE);
                                // The entry itself is changed here: while its audio is playing,
                                // mPlayedFinish is cleared, so a later bind does not show 100% for
                                // a track that is playing again.
                                mmInfo.mPlayedFinish = false;
                                showPlayingIcon(morningViewHolder.playButton);
                                morningViewHolder.playIcon.setImageDrawable(WYResearchActivity.instance.getResources().getDrawable(R.drawable.icon_audio_playing));
                            } else {
                                showStoppedIcon(morningViewHolder.playButton);
                                morningViewHolder.playIcon.setImageDrawable(WYResearchActivity.instance.getResources().getDrawable(R.drawable.icon_audio_paused));
                            }
                        } else {
                            morningViewHolder.playIcon.setVisibility(View.GONE);
                        }
                        if (morningViewHolder.playIcon != null) {
                            morningViewHolder.playIcon.setTag(position);
                        }
                        // The avatar click handler is rebuilt on every bind so that it captures
                        // the entry now shown in this recycled row.
                        onClickListener(morningViewHolder, position, mmInfo);
                    }
                }
                break;
                case 1: {
                    StockRelationData stockRelationData = recommendInfo.stockRelationData;
                    if (stockRelationData != null) {
                        // Binding an entry by another author marks it as read and stamps the
                        // current time on the data object itself, so the mark comes from being
                        // shown, not from being opened.
                        if (isOtherAuthor(stockRelationData)) {
                            stockRelationData.mbHasBeenRead = true;
                            stockRelationData.readTimestamp = System.currentTimeMillis();
                        }
                        // Ellipsizing and the two-line limit are applied on every bind so that
                        // they match the fixed height computed at inflation.
                        stockRelationViewHolder.messageText.setEllipsize(TextUtils.TruncateAt.END);
                        stockRelationViewHolder.messageText.setMaxLines(2);

                        if (stockRelationData.getAuthorHeadImgUrl() != null && stockRelationData.getAuthorHeadImgUrl().length() > 0) {
                            Glide.with(context).load(stockRelationData.getAuthorHeadImgUrl()).placeholder(R.drawable.default_head).dontAnimate().into(stockRelationViewHolder.authorHead);
                        } else {
                            stockRelationViewHolder.authorHead.setImageResource(R.drawable.default_head);
                        }
                        stockRelationViewHolder.authorName.setText(stockRelationData.getAuthorName());
                        stockRelationViewHolder.orgName.setText(stockRelationData.getOrgName());

                        // With sourceType 3 the price view is left untouched. Otherwise the price
                        // is shown only when it is positive and the settle state is not 3. It is
                        // formatted from getXs() and getPrice() by AppUtils.formatPrice, prefixed
                        // with a fixed label and followed by the unit.
                        if (sourceType != 3) {
                            if ((stockRelationData.getPrice() > 0) && (stockRelationData.getSettleState() != 3)) {
                                String price = AppUtils.formatPrice(stockRelationData.getXs(), stockRelationData.getPrice());
                                String priceStr = "成交价：" + price + stockRelationData.getUnit();
                                stockRelationViewHolder.priceText.setText(priceStr);
                                stockRelationViewHolder.priceText.setVisibility(View.VISIBLE);
                            } else {
                                stockRelationViewHolder.priceText.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Position tags on the author, top, portfolio-name, hidden and stock views
                        // are what the click listeners below read, so each must be rewritten on
                        // every bind for recycled rows to open the right entry.
                        stockRelationViewHolder.authorLayout.setTag(position);

                        if (stockRelationViewHolder.stockAbbrTopText != null) {
                            String stockAbbr = stockRelationData.getStockAbbr();
                            stockRelationViewHolder.stockAbbrTopText.setText(stockAbbr);
                        }
                        if (stockRelationViewHolder.stockCodeTopText != null) {
                            // Stock codes are wrapped in parentheses, for example 600000 becomes
                            // (600000). An empty code clears the top code text so that a recycled
                            // row does not keep the previous one.
                            if (stockRelationData.getStockCode() != null && stockRelationData.getStockCode().length() > 0) {
                                String code = "(" + stockRelationData.getStockCode() + ")";
                                stockRelationViewHolder.stockCodeTopText.setText(code);
                            } else {
                                stockRelationViewHolder.stockCodeTopText.setText("");
                            }
                        }
                        if (stockRelationViewHolder.rootLayout != null) {
                            stockRelationViewHolder.rootLayout.setTag(position);
                        }
                        stockRelationViewHolder.evaluateDescText.setText(stockRelationData.getEvaluateDesc());
                        // Evaluate states 1 and 2 get the winning background with green text, -1
                        // and -2 the losing background with red text, and 0 a neutral background
                        // with grey text. Other values keep the recycled styling. The arrow icon
                        // is changed only for the winning and losing cases.
                        int evaluateState = stockRelationData.getEvaluateState();
                        switch (evaluateState) {
                            case 1:
                            case 2: {
                                stockRelationViewHolder.evaluateLayout.setBackgroundResource(R.drawable.evaluate_type_winning_bg);
                                if (stockRelationViewHolder.startPosIcon != null)
                                    stockRelationViewHolder.startPosIcon.setBackgroundResource(R.drawable.up_indicator_icon_dark);
                                if (stockRelationViewHolder.startPosText != null)
                                    stockRelationViewHolder.startPosText.setTextColor(resources.getColor(R.color.main_green_normal));
                                if (stockRelationViewHolder.endPosText != null)
                                    stockRelationViewHolder.endPosText.setTextColor(resources.getColor(R.color.main_green_normal));
                            }
                            break;
                            case -2:
                            case -1: {
                                stockRelationViewHolder.evaluateLayout.setBackgroundResource(R.drawable.evaluate_type_losing_bg);
                                if (stockRelationViewHolder.startPosIcon != null)
                                    stockRelationViewHolder.startPosIcon.setBackgroundResource(R.drawable.up_indicator_icon);
                                if (stockRelationViewHolder.startPosText != null)
                                    stockRelationViewHolder.startPosText.setTextColor(resources.getColor(R.color.main_red));
                                if (stockRelationViewHolder.endPosText != null)
                                    stockRelationViewHolder.endPosText.setTextColor(resources.getColor(R.color.main_red));
                            }
                            break;
                            case 0: {
                                stockRelationViewHolder.evaluateLayout.setBackgroundResource(R.drawable.evaluate_type_null_bg);
                                if (stockRelationViewHolder.startPosText != null)
                                    stockRelationViewHolder.startPosText.setTextColor(resources.getColor(R.color.text_gray_normal));
                                if (stockRelationViewHolder.endPosText != null)
                                    stockRelationViewHolder.endPosText.setTextColor(resources.getColor(R.color.text_gray_normal));
                            }
                            break;
                            default:
                                break;
                        }
                        // Positions are fractions scaled by 100 before formatting; for example,
                        // 0.35 is formatted as 35 and followed by a percent sign.
                        if (stockRelationViewHolder.startPosText != null)
                            stockRelationViewHolder.startPosText.setText(AppUtils.percentFormat.format(stockRelationData.getStartPosition() * 100.0) + "%");
                        if (stockRelationViewHolder.endPosText != null)
                            stockRelationViewHolder.endPosText.setText(AppUtils.percentFormat.format(stockRelationData.getEndPosition() * 100.0) + "%");
                        // A time cycle of 3, 6 or 12 maps to its own string. Any other value gives
                        // an empty string, and the view is then hidden. Each of these blocks is
                        // skipped while its view field is null.
                        if (stockRelationViewHolder.timeCycleText != null) {
                            String str = "";
                            switch (stockRelationData.getTimeCycle()) {
                                case 3:
                                    str = context.getString(R.string.add_item_time_cycle_entity_3);
                                    break;
                                case 6:
                                    str = context.getString(R.string.add_item_time_cycle_entity_6);
                                    break;
                                case 12:
                                    str = context.getString(R.string.add_item_time_cycle_entity_12);
                                    break;
                                default:
                                    break;
                            }
                            stockRelationViewHolder.timeCycleText.setText(str);
                            if (str.length() <= 0) {
                                stockRelationViewHolder.timeCycleText.setVisibility(View.GONE);
                            } else {
                                stockRelationViewHolder.timeCycleText.setVisibility(View.VISIBLE);
                            }
                        }
                        if (stockRelationViewHolder.pointText != null) {
                            if (stockRelationData.getPointTp() != null)
                                stockRelationViewHolder.pointText.setText(context.getString(R.string.add_item_target_str) + stockRelationData.getPointTp());
                        }
                        // When a title exists, the target-point line is shown only if the time
                        // cycle is positive, the point text is non-empty and the target price is
                        // above zero. Otherwise the time-cycle view is reused to show the title,
                        // and the point view is hidden. For example, time cycle 6, point "12" and
                        // target 0 shows the title.
                        if (stockRelationViewHolder.timeCycleText != null && stockRelationViewHolder.pointText != null && stockRelationData.getTitle() != null && stockRelationData.getTitle().length() > 0) {
                            if ((stockRelationData.getTimeCycle() > 0) && (stockRelationData.getPointTp() != null && stockRelationData.getPointTp().length() > 0) && (!(stockRelationData.getTargetPrice() <= 0))) {
                                stockRelationViewHolder.pointText.setVisibility(View.VISIBLE);
                            } else {
                                stockRelationViewHolder.timeCycleText.setVisibility(View.VISIBLE);
                                stockRelationViewHolder.pointText.setVisibility(View.GONE);
                                stockRelationViewHolder.timeCycleText.setText(stockRelationData.getTitle());
                            }
                        }


                        // An empty portfolio name hides the view, yet its tag is still refreshed
                        // so that the click listener keeps reading a current position.
                        if (stockRelationViewHolder.combNameText != null) {
                            if (stockRelationData.getCombName() == null || stockRelationData.getCombName().length() <= 0) {
                                stockRelationViewHolder.combNameText.setVisibility(View.GONE);
                            } else {
                                stockRelationViewHolder.combNameText.setText(stockRelationData.getCombName());
                                stockRelationViewHolder.combNameText.setVisibility(View.VISIBLE);
                            }
                            stockRelationViewHolder.combNameText.setTag(position);
                        }
                        if (stockRelationViewHolder.hiddenText != null) {
                            stockRelationViewHolder.hiddenText.setVisibility(View.GONE);
                            stockRelationViewHolder.hiddenText.setTag(position);
                        }


                        if (stockRelationViewHolder.stockAbbrText != null) {
                            if (stockRelationData.getStockAbbr() != null && stockRelationData.getStockAbbr().length() > 0)
                                stockRelationViewHolder.stockAbbrText.setText(stockRelationData.getStockAbbr());
                        }
                        if (stockRelationViewHolder.stockCodeText != null) {
                            if (stockRelationData.getStockCode() != null && stockRelationData.getStockCode().length() > 0)
                                stockRelationViewHolder.stockCodeText.setText("(" + stockRelationData.getStockCode() + ")");
                        }
                        if (stockRelationViewHolder.stockLayout != null) {
                            stockRelationViewHolder.stockLayout.setTag(position);
                        }
                        // Read state differs by content: entries with audio count as read only
                        // once played, and entries without audio use the read flag. Read rows get
                        // the auxiliary colours and unread rows the main black and pinkish grey
                        // ones. Every visible text view is recoloured each time, so recycled rows
                        // do not keep the old state.
                        stockRelationViewHolder.messageText.setText(stockRelationData.getMessage());
                        boolean listened = false;
                        if (stockRelationData.getAudioUrl() != null && stockRelationData.getAudioUrl().length() > 0)
                            listened = stockRelationData.mPlayedFlag;
                        else
                            listened = stockRelationData.getReadFlag() == 1;
                        if (listened) {//已读
                            if (stockRelationViewHolder.authorName != null)
                                stockRelationViewHolder.authorName.setTextColor(resources.getColor(R.color.text_auxiliary_color_06));
                            if (stockRelationViewHolder.timeCycleText != null)
                                stockRelationViewHolder.timeCycleText.setTextColor(resources.getColor(R.color.text_auxiliary_color_01));
                            if (stockRelationViewHolder.pointText != null)
                                stockRelationViewHolder.pointText.setTextColor(resources.getColor(R.color.text_auxiliary_color_01));
                            if (stockRelationViewHolder.stockAbbrTopText != null)
                                stockRelationViewHolder.stockAbbrTopText.setTextColor(resources.getColor(R.color.text_auxiliary_color_06));
                            if (stockRelationViewHolder.stockCodeTopText != null)
                                stockRelationViewHolder.stockCodeTopText.setTextColor(resources.getColor(R.color.text_auxiliary_color_06));
                            if (stockRelationViewHolder.stockAbbrText != null)
                                stockRelationViewHolder.stockAbbrText.setTextColor(resources.getColor(R.color.text_auxiliary_color_06));
                            if (stockRelationViewHolder.stockCodeText != null)
                                stockRelationViewHolder.stockCodeText.setTextColor(resources.getColor(R.color.text_auxiliary_color_06));
                            if (stockRelationViewHolder.combNameText != null)
                                stockRelationViewHolder.combNameText.setTextColor(resources.getColor(R.color.text_auxiliary_color_06));
                            stockRelationViewHolder.messageText.setTextColor(resources.getColor(R.color.text_auxiliary_color_01));
                        } else {//未读
                            if (stockRelationViewHolder.authorName != null)
                                stockRelationViewHolder.authorName.setTextColor(resources.getColor(R.color.main_black_color));
                            if (stockRelationViewHolder.timeCycleText != null)
                                stockRelationViewHolder.timeCycleText.setTextColor(resources.getColor(R.color.research_pinkish_grey));
                            if (stockRelationViewHolder.pointText != null)
                                stockRelationViewHolder.pointText.setTextColor(resources.getColor(R.color.research_pinkish_grey));
                            if (stockRelationViewHolder.stockAbbrTopText != null)
                                stockRelationViewHolder.stockAbbrTopText.setTextColor(resources.getColor(R.color.main_black_color));
                            if (stockRelationViewHolder.stockCodeTopText != null)
                                stockRelationViewHolder.stockCodeTopText.setTextColor(resources.getColor(R.color.main_black_color));
                            if (stockRelationViewHolder.stockAbbrText != null)
                                stockRelationViewHolder.stockAbbrText.setTextColor(resources.getColor(R.color.main_black_color));
                            if (stockRelationViewHolder.stockCodeText != null)
                                stockRelationViewHolder.stockCodeText.setTextColor(resources.getColor(R.color.main_black_color));
                            if (stockRelationViewHolder.combNameText != null)
                                stockRelationViewHolder.combNameText.setTextColor(resources.getColor(R.color.main_black_color));
                            stockRelationViewHolder.messageText.setTextColor(resources.getColor(R.color.research_pinkish_grey));
                        }
                        // The raw show date goes through formatTime first, and toDisplayTime then
                        // turns that formatted string into the text shown on the row.
                        stockRelationViewHolder.showDateText.setText(DateUtils.toDisplayTime(DateUtils.formatTime(stockRelationData.getShowInfoDate())));
                        stockRelationViewHolder.unusedText.setVisibility(View.GONE);
                        // The label appears only for settle states -1, 0, 2 and 3 under sourceType
                        // 2, 3 or 4. In layoutMode 1 each of these states has its own text. In
                        // layoutMode 2 only -1 shows text. For example, state 2 with sourceType 2
                        // in layoutMode 1 shows the settled tip, while state 1 stays invisible.
                        if (stockRelationViewHolder.settleStateText != null) {
                            if (stockRelationData.getSettleState() == -1 || stockRelationData.getSettleState() == 0 || stockRelationData.getSettleState() == 2 || stockRelationData.getSettleState() == 3) {
                                if (sourceType == 2 || sourceType == 3 || sourceType == 4) {
                                    if (stockRelationViewHolder.layoutMode == 1) {
                                        switch (stockRelationData.getSettleState()) {
                                            case -1:
                                                stockRelationViewHolder.settleStateText.setText(R.string.tip_deals_have_failed);
                                                break;
                                            case 0:
                                                stockRelationViewHolder.settleStateText.setText(R.string.tip_deals_risk);
                                                break;
                                            case 2:
                                                stockRelationViewHolder.settleStateText.setText(R.string.tip_deals_have_settled);
                                                break;
                                            case 3:
                                                stockRelationViewHolder.settleStateText.setText(R.string.stock_frozen);
                                                break;
                                            default:
                                                break;
                                        }
                                        stockRelationViewHolder.settleStateText.setVisibility(View.VISIBLE);
                                    } else if (stockRelationViewHolder.layoutMode == 2) {
                                        if (stockRelationData.getSettleState() == -1) {
                                            stockRelationViewHolder.settleStateText.setText(R.string.tip_deals_have_failed);
                                            stockRelationViewHolder.settleStateText.setVisibility(View.VISIBLE);
                                        } else {
                                            stockRelationViewHolder.settleStateText.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                } else {
                                    stockRelationViewHolder.settleStateText.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                stockRelationViewHolder.settleStateText.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Modes 0 and 5 force the author and stock layouts visible and hide the
                        // top stock layout. In other modes these visibilities are left as the
                        // layout or the recycled row set them.
                        if (displayMode == 0 || displayMode == 5) {
                            if (stockRelationViewHolder.authorLayout != null)
                                stockRelationViewHolder.authorLayout.setVisibility(View.VISIBLE);
                            if (stockRelationViewHolder.rootLayout != null)
                                stockRelationViewHolder.rootLayout.setVisibility(View.GONE);
                            if (stockRelationViewHolder.stockLayout != null)
                                stockRelationViewHolder.stockLayout.setVisibility(View.VISIBLE);
                        }
                        // The audio icon is used only when displayMode is 0 and sourceType is 3,
                        // and only for entries with an audio URL. Status 0 animates it, and any
                        // other status shows the stopped icon.
                        if (displayMode == 0 && sourceType == 3) {
                            if (stockRelationData.getAudioUrl() != null && stockRelationData.getAudioUrl().length() > 0) {
                                stockRelationViewHolder.audioIcon.setVisibility(View.VISIBLE);
                                if (stockRelationData.mPlayStatus == 0) {
                                    showPlayingIcon(stockRelationViewHolder.audioIcon);
                                } else {
                                    showStoppedIcon(stockRelationViewHolder.audioIcon);
                                }
                            } else {
                                stockRelationViewHolder.audioIcon.setVisibility(View.GONE);
                            }
                        } else {
                            stockRelationViewHolder.audioIcon.setVisibility(View.GONE);
                        }
                        // The auto-order icon appears only when sourceType is 2, displayMode is 2
                        // and the entry's auto-order flag is 1. Every other combination hides it.
                        if (sourceType == 2 && displayMode == 2) {
                            if (stockRelationViewHolder.autoOrderIcon != null) {
                                if (stockRelationData.getAutoOrder() == 1) {
                                    stockRelationViewHolder.autoOrderIcon.setVisibility(View.VISIBLE);
                                } else {
                                    stockRelationViewHolder.autoOrderIcon.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (stockRelationViewHolder.autoOrderIcon != null)
                                stockRelationViewHolder.autoOrderIcon.setVisibility(View.GONE);
                        }
                        // displayMode is read when the click happens, not when the row is bound,
                        // so changing it later affects rows that are already on screen. The top
                        // and stock layouts open the same stock detail page, and only when the
                        // inner code is positive.
                        if (stockRelationViewHolder.rootLayout != null) {
                            stockRelationViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (displayMode == 3 || displayMode == 4 || displayMode == 5)
                                        return;
                                    AppUtils.onEvent(context, "Order_Stock_Jump");
                                    // The position comes from the tag written during the latest
                                    // bind, and the entry is fetched again through getItem. This
                                    // keeps a recycled row from opening the entry it showed
                                    // before.
                                    int clickPosition = (int) v.getTag();
                                    StockRelationData relationData = ((RecommendInfo) ResearchRecommendAdapter.this.getItem(clickPosition)).stockRelationData;
                                    int innerCode = relationData.getInnerCode();
                                    if (innerCode > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt(SelfStockDetailNewFrag.STOCK_DETAIL_STOCK_INNER_CODE, innerCode);
                                        bundle.putString(SelfStockDetailNewFrag.STOCK_DETAIL_STOCK_ABBR, relationData.getStockAbbr());
                                        bundle.putString(SelfStockDetailNewFrag.STOCK_DETAIL_STOCK_CODE, relationData.getStockCode());
                                        // The arguments are placed on the current fragment before
                                        // the replacement. The new fragment is created empty and
                                        // takes no arguments here.
                                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(new StockIndexDetailHomeFrag(), AppUtils.PAGE_ANIM_SECONDARY);
                                    }
                                }
                            });
                        }
                        if (stockRelationViewHolder.stockLayout != null) {
                            stockRelationViewHolder.stockLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (displayMode == 3 || displayMode == 4 || displayMode == 5)
                                        return;
                                    AppUtils.onEvent(context, "Order_Stock_Jump");
                                    int clickPosition = (int) v.getTag();
                                    StockRelationData relationData = ((RecommendInfo) ResearchRecommendAdapter.this.getItem(clickPosition)).stockRelationData;
                                    int innerCode = relationData.getInnerCode();
                                    if (innerCode > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt(SelfStockDetailNewFrag.STOCK_DETAIL_STOCK_INNER_CODE, innerCode);
                                        bundle.putString(SelfStockDetailNewFrag.STOCK_DETAIL_STOCK_ABBR, relationData.getStockAbbr());
                                        bundle.putString(SelfStockDetailNewFrag.STOCK_DETAIL_STOCK_CODE, relationData.getStockCode());
                                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(new StockIndexDetailHomeFrag(), AppUtils.PAGE_ANIM_SECONDARY);
                                    }
                                }
                            });
                        }
                        // The portfolio-name click is attached only when displayMode is not 2. It
                        // opens the portfolio detail only for a positive portfolio ID, passing
                        // that ID and the name.
                        if (stockRelationViewHolder.combNameText != null && displayMode != 2) {
                            stockRelationViewHolder.combNameText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (displayMode == 3 || displayMode == 4 || displayMode == 5)
                                        return;
                                    AppUtils.onEvent(context, "Order_Simulation_Jump");
                                    int clickPosition = (int) v.getTag();
                                    long combId = ((RecommendInfo) ResearchRecommendAdapter.this.getItem(clickPosition)).stockRelationData.getCombId();
                                    String combName = ((RecommendInfo) ResearchRecommendAdapter.this.getItem(clickPosition)).stockRelationData.getCombName();
                                    if (combId > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, combId);
                                        bundle.putString(GroupDetailNewFrag.KEY_COMB_NAME, combName);
                                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils.PAGE_ANIM_SECONDARY);
                                    }
                                }
                            });
                        }
                        // Author clicks have no displayMode guard, so they work in every mode.
                        // They open the personal centre page for a positive author code.
                        if (stockRelationViewHolder.authorLayout != null) {
                            stockRelationViewHolder.authorLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.onEvent(context, "Order_HeadImg_Jump");
                                    int clickPosition = (int) v.getTag();
                                    long authorCode = ((RecommendInfo) ResearchRecommendAdapter.this.getItem(clickPosition)).stockRelationData.getAuthorCode();
                                    if (authorCode > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, authorCode);
                                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils.PAGE_ANIM_PRIMARY);
                                    }
                                }
                            });
                        }

                        // The rounded white background is applied on each stock-row bind.
                        if (convertViewTemp != null) {
                            convertViewTemp.setBackgroundResource(R.drawable.eighteen_radius_btn_white_normal);
                        }
                    }
                }
                break;

            }
        }


        // For types the switch does not handle, this returns whatever convertView was passed in,
        // unchanged.
        return convertViewTemp;
    }

    /**
     * Sets up the morning-meeting avatar click. The listener captures the entry from this bind,
     * and since it is replaced on every bind it matches the row's current content. Clicking opens
     * the organisation page only when the entry has a non-empty organisation name, passing the
     * organisation code and name.
     */
    private void onClickListener(final MorningMeetingViewHolder morningViewHolder, final int position, final MorningMeetingListInfo item) {

        if (morningViewHolder.avatar != null) {
            morningViewHolder.avatar.setTag(position);
            morningViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.onEvent(context, "H7Z4");

                    ((Integer) v.getTag()).intValue();
                    String orgName = item.getOrgName();
                    if (!TextUtils.isEmpty(orgName)) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("orgId", item.getOrgCode());
                        bundle.putString("orgName", orgName);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new BondMainFragment(), AppUtils.PAGE_ANIM_PRIMARY);
                    }
                }
            });
        }
    }

    /**
     * Holds the stock-row views looked up at inflation. Binding checks most fields for null, so
     * views missing from the layout are skipped. timeCycleText and pointText are not looked up in
     * getView, so the code that uses them runs only when they are non-null.
     */
    public class StockRelationViewHolder {
        public LinearLayout authorLayout;
        public CircularImageView authorHead;
        public TextView authorName;
        public TextView orgName;

        public RelativeLayout rootLayout;
        public ImageView autoOrderIcon;
        public TextView stockAbbrTopText;
        public TextView stockCodeTopText;
        public LinearLayout evaluateLayout;
        public TextView evaluateDescText;
        public TextView startPosText;
        public ImageView startPosIcon;
        public TextView endPosText;

        public TextView combNameText;
        public TextView hiddenText;

        public LinearLayout stockLayout;
        public TextView stockAbbrText;
        public TextView stockCodeText;
        public TextView messageText;
        public ImageView audioIcon;
        public TextView unusedText;
        public TextView showDateText;
        public TextView settleStateText;

        public TextView priceText;

        public TextView timeCycleText;
        public TextView pointText;
        /**
         * The settle-state code reads this: value 1 shows text for each listed state, and value 2
         * shows only the failed state. getView sets it to 1 at inflation.
         */
        public int layoutMode = 0;

    }

    /**
     * The report view is built in the field initializer from the outer adapter's context, and
     * getView returns it as the row itself.
     */
    public class ReportViewHolder {
        public ResearchReportView reportView = new ResearchReportView(context);
    }

    /**
     * The comment view is built the same way and also serves as the row. getView enables its jump
     * to the user centre on every bind.
     */
    public class ExpertCommentViewHolder {
        public ExpertCommentItemView commentView = new ExpertCommentItemView(context);
    }

    /**
     * Extends RecyclerView.ViewHolder only to keep a reference to itemView; this ListView adapter
     * does none of RecyclerView's binding or recycling.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the SimuCombItemView found inside the inflated group layout, and that child view
     * becomes the row getView returns.
     */
    public class SimuCombViewHolder extends BaseViewHolder {
        public SimuCombItemView combView;

        public SimuCombViewHolder(View itemView) {
            super(itemView);
            TextView headLine = itemView.findViewById(com.fenveto.R.id.title);
            combView = itemView.findViewById(R.id.sim_comb_child);
            // The portfolio view gets the adapter's fragment as its parent, and an empty
            // click-record listener is registered once, when the holder is created.
            combView.setParentFrag(listener);
            combView.setOnItemClickRecordListener(new SimuCombItemView.ItemClickRecordListener() {
            });
        }
    }

    /**
     * logoImage is set only for rows inflated with the logo layout. getView compares its presence
     * with the entry's logo URL to decide whether a recycled row can be reused.
     */
    public class ActivityViewHolder {
        public ImageView logoImage;
        public TextView typeText;
        public TextView statusText;
        public TextView cityText;
        public TextView activityTitleText;
        public TextView analystText;
        public TextView dateText;

    }

    /**
     * Holds the morning-meeting row views. Position tags on avatar, playButton and playIcon are
     * refreshed on each bind.
     */
    public class MorningMeetingViewHolder {
        public CircularImageView avatar;
        public ImageView playIcon;
        public TextView createTimeText;
        public TextView titleText;
        public TextView readNumText;
        public TextView durationText;
        public TextView commentNumText;
        public TextView playedPercentText;
        public ImageView playButton;
        /**
         * Holds the text colours captured at inflation, indexed as title, create time, duration,
         * comment count and read count, so unlistened rows can get back their original colours
         * after being greyed.
         */
        public ColorStateList[] defaultTextColors;
    }
}
