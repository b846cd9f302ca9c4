/*
 * Shows one author's honours as up to three award slots, loaded from the server. setAuthorId or
 * refresh posts the session token and author id to the award endpoint. A successful reply is
 * parsed into PersonAwardInfo entries, stored in personAwardInfos, passed to the optional
 * listener, and then laid out by updateAwardVisibility. updateAwardVisibility marks entries that
 * have award details as won and calls bindAwardView once per slot to set the title, icon, click
 * behaviour and rank summary. When the signed-in user is the author, all three slots are shown and
 * each award goes to the slot numbered by its type; for anyone else only won awards are shown,
 * packed into consecutive slots. A network error, an unsuccessful status, empty data or any
 * exception while handling the reply hides the whole view.
 */
package com.fenveto.module.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AwardDetailInfo;
import com.fenveto.common.entity.PersonAwardInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.empower.cancel.HonorListFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NewPersonCenterHonourView extends LinearLayout {
    /**
     * Each of the three slots uses the same five views: an outer RelativeLayout whose visibility
     * decides whether the slot shows, an inner LinearLayout that takes the tap to the honour list,
     * the award icon, a prompt shown for the signed-in user's own unwon awards, and the award
     * title.
     */
    @BindView(R.id.rl_one)
    public RelativeLayout rl_one;
    @BindView(R.id.ll_one)
    public LinearLayout ll_one;
    @BindView(R.id.iv_one)
    public ImageView iv_one;
    @BindView(R.id.tv_one_not_get)
    public TextView tv_one_not_get;
    @BindView(R.id.tv_one_name)
    public TextView tv_one_name;
    @BindView(R.id.rl_two)
    public RelativeLayout rl_two;
    @BindView(R.id.ll_two)
    public LinearLayout ll_two;
    @BindView(R.id.iv_two)
    public ImageView iv_two;
    @BindView(R.id.tv_two_not_get)
    public TextView tv_two_not_get;
    @BindView(R.id.tv_two_name)
    public TextView tv_two_name;
    @BindView(R.id.rl_three)
    public RelativeLayout rl_three;
    @BindView(R.id.ll_three)
    public LinearLayout ll_three;
    @BindView(R.id.iv_three)
    public ImageView iv_three;
    @BindView(R.id.tv_three_not_get)
    public TextView tv_three_not_get;
    @BindView(R.id.tv_three_name)
    public TextView tv_three_name;
    /**
     * The champion_info views hold the spanned rank summary that bindAwardView builds; they are
     * visible for won awards and for other users' awards, and hidden for the signed-in user's own
     * unwon awards.
     */
    @BindView(R.id.tv_one_champion_info)
    public TextView tv_one_champion_info;
    @BindView(R.id.tv_two_champion_info)
    public TextView tv_two_champion_info;
    @BindView(R.id.tv_three_champion_info)
    public TextView tv_three_champion_info;

    /**
     * Stored by init and used later for toasts and for opening award URLs.
     */
    public Context context;
    /**
     * Holds 0 until setAuthorId is called, and refresh does nothing while it is 0. It is compared
     * with the signed-in user's id to choose between the own-profile layout and the other-user
     * layout.
     */
    public long authorId;
    /**
     * Optional; the response handler checks it for null before calling it.
     */
    public AwardsListener listener;
    /**
     * Read when an inner slot layout is tapped, not when the listener is attached, so the value
     * set last before the tap is the one passed to the honour list.
     */
    public UserInfo userInfo;
    /**
     * Starts empty and is replaced with the newly parsed list on each successful response. The
     * same list object is handed to the listener, and updateAwardVisibility then changes the isGet
     * flag on its entries.
     */
    public List<PersonAwardInfo> personAwardInfos = new ArrayList<>();

    /**
     * Called from the response handler before the slots are laid out, so at that moment each
     * entry's isGet still holds the parsed value and has not yet been set by
     * updateAwardVisibility.
     */
    public interface AwardsListener {
        void onAwardsLoaded(List<PersonAwardInfo> personAwardInfos);
    }

    public NewPersonCenterHonourView(Context context) {
        this(context, null);
    }

    public NewPersonCenterHonourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain to this one, so init runs whether the view is created in
     * code or inflated from XML.
     */
    public NewPersonCenterHonourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The body is one form field, keyed by AppUtils2.paramsKey, whose value is a JSON object
     * holding the session token and authorId. The reply is handled asynchronously, so this method
     * returns before any slot changes.
     */
    public final void loadAwardInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("authorId", authorId);
        Map<String, String> postBody = new HashMap<>();
        postBody.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
        RequestHelper.requestSimple("/app/user/getAwardInfo.do", postBody, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest t) {
                onAwardInfoResponse(t);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError request) {
                // On a network failure the whole view is hidden and a fixed message is shown as a
                // short toast; the slots keep whatever they showed before.
                setVisibility(GONE);
                ToastHelper.showToast(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
            }
        });
    }

    public final void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        // ButterKnife.bind has to come after this call because its lookups search those children.
        LayoutInflater.from(context).inflate(R.layout.view_new_person_center_honour_view, this, true);
        ButterKnife.bind(this);
        // The view stays hidden until a reply with at least one award makes it visible.
        setVisibility(GONE);
    }

    /**
     * Handles the award reply: checks the status, parses the data array, stores the result,
     * notifies the listener, and then lays out the slots.
     */
    public void onAwardInfoResponse(ConfirmRequest response) {
        try {
            String body = response.getResponseBody();
            JsonObject jsonObject = JsonUtils.getGson().fromJson(body, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // If the data key is missing or is not an array, an exception is thrown here; the
                // catch block below handles it and hides the view.
                JsonArray awardJsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (awardJsonArray != null && awardJsonArray.size() > 0) {
                    // The array is turned back into a JSON string so that JsonUtils.parseList can
                    // build typed PersonAwardInfo objects from it.
                    String awardJson = JsonUtils.toJsonString(awardJsonArray);
                    List<PersonAwardInfo> personAwardInfoList = JsonUtils.parseList(awardJson, PersonAwardInfo.class);
                    personAwardInfos = personAwardInfoList;
                    // The listener runs before updateAwardVisibility, so it sees the entries
                    // before they are marked won.
                    if (listener != null) {
                        listener.onAwardsLoaded(personAwardInfoList);
                    }
                    updateAwardVisibility();
                } else {
                    setVisibility(GONE);
                }
            } else {
                setVisibility(GONE);
                // The failure text is taken from the reply's message field. If that field is
                // missing, the exception skips the toast; the view is already hidden by the line
                // above.
                String msg = jsonObject.get(AppUtils2.messageKey).getAsString();
                ToastHelper.showToast(context, msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Any exception during parsing or binding hides the whole view, with no toast.
            setVisibility(GONE);
        }
    }

    /**
     * Reloads only after an author id has been set. A reloaded list replaces personAwardInfos
     * completely.
     */
    public void refresh() {
        if (authorId != 0) {
            loadAwardInfo();
        }
    }

    /**
     * Fills slot i (1, 2 or 3) from one award; any other i changes nothing. awardType 1, 2 or 3
     * chooses the title and a pair of icons, one for won and one for unwon; other types leave the
     * title and icon unchanged. Next, the own-profile or other-user branch sets visibility and
     * click handling. Last, the rank summary is built from the award's detail list. Slots two and
     * three repeat these steps with their own views.
     */
    public final void bindAwardView(int i, PersonAwardInfo personAwardInfo) {
        if (i == 1) {
            //第一个
            if (personAwardInfo.getAwardType() == 1) {
                tv_one_name.setText("菁英榜");
                if (personAwardInfo.isGet()) {
                    iv_one.setImageResource(R.mipmap.ic_iv_one);
                } else {
                    iv_one.setImageResource(R.mipmap.ic_iv_one_2);
                }
            } else if (personAwardInfo.getAwardType() == 2) {
                tv_one_name.setText("行业大赛");
                if (personAwardInfo.isGet()) {
                    iv_one.setImageResource(R.mipmap.ic_iv_one_3);
                } else {
                    iv_one.setImageResource(R.mipmap.ic_iv_one_4);
                }
            } else if (personAwardInfo.getAwardType() == 3) {
                tv_one_name.setText("投研赛");
                if (personAwardInfo.isGet()) {
                    iv_one.setImageResource(R.mipmap.ic_iv_one_5);
                } else {
                    iv_one.setImageResource(R.mipmap.ic_iv_one_6);
                }
            }
            //自己
            if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == authorId) {
                if (!personAwardInfo.isGet()) {
                    tv_one_champion_info.setVisibility(GONE);
                    tv_one_not_get.setVisibility(VISIBLE);
                    // The prompt opens the award's functionUrl through AppRouter. When that URL is
                    // null or empty, the tap does nothing.
                    tv_one_not_get.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(personAwardInfo.getFunctionUrl())) {
                                AppRouter.openUrl(context, personAwardInfo.getFunctionUrl(), "");
                            }
                        }
                    });
                    // The early return skips building the rank summary, so the hidden
                    // champion_info view keeps its earlier text.
                    return;
                } else {
                    tv_one_champion_info.setVisibility(VISIBLE);
                    tv_one_not_get.setVisibility(GONE);
                    // Only won awards on the user's own profile get this tap handler. The award
                    // passed in is captured, so the handler always refers to the award this slot
                    // was last bound with.
                    ll_one.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(HonorListFragment.KEY_USER_INFO, userInfo);
                            // Awards of type 2 also pass page index 1 to the honour list; other
                            // types leave the page key unset.
                            if (personAwardInfo.getAwardType() == 2) {
                                bundle.putInt(HonorListFragment.KEY_CURRENT_PAGE, 1);
                            }
                            // The arguments are attached to the current fragment before the new
                            // HonorListFragment replaces it. This uses the static
                            // WYResearchActivity.instance, so that activity must exist when the
                            // tap happens.
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new HonorListFragment());
                        }
                    });
                }
            } else {//别人
                // In the other-user branch, no tap handler is set on the slot or the prompt.
                tv_one_champion_info.setVisibility(VISIBLE);
                tv_one_not_get.setVisibility(GONE);
            }
            // The summary is built from the award's detail list. For each rank 1, 2 or 3, it
            // appends the count in #E94222, then the matching rank character in #262626 at 12dip.
            // A transparent "1" between entries adds an invisible gap the width of a digit. For
            // example, details [(rank 1, count 2), (rank 3, count 1)] give "2冠1 1季", with the
            // middle "1" invisible.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            for (int j = 0; j < personAwardInfo.getAwardList().size(); j++) {
                AwardDetailInfo awardDetailInfo = personAwardInfo.getAwardList().get(j);
                // Only rankName 1, 2 or 3 adds text; any other value adds nothing for that entry.
                if (awardDetailInfo.getRankName() == 1) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("冠");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second argument true makes the size 12dip rather than 12 raw pixels, so
                    // the rank character scales with screen density.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    // Whether a gap follows depends only on the entry's position in the list. If
                    // the last entry has an unknown rank, the entry before it still ends with a
                    // gap.
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                } else if (awardDetailInfo.getRankName() == 2) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("亚");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                } else if (awardDetailInfo.getRankName() == 3) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("季");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                }
            }
            tv_one_champion_info.setText(spannableStringBuilder);
        } else if (i == 2) {
            //第二个
            if (personAwardInfo.getAwardType() == 1) {
                // Slot two repeats slot one's steps using the _two views.
                tv_two_name.setText("菁英榜");
                if (personAwardInfo.isGet()) {
                    iv_two.setImageResource(R.mipmap.ic_iv_one);
                } else {
                    iv_two.setImageResource(R.mipmap.ic_iv_one_2);
                }
            } else if (personAwardInfo.getAwardType() == 2) {
                tv_two_name.setText("行业大赛");
                if (personAwardInfo.isGet()) {
                    iv_two.setImageResource(R.mipmap.ic_iv_one_3);
                } else {
                    iv_two.setImageResource(R.mipmap.ic_iv_one_4);
                }
            } else if (personAwardInfo.getAwardType() == 3) {
                tv_two_name.setText("投研赛");
                if (personAwardInfo.isGet()) {
                    iv_two.setImageResource(R.mipmap.ic_iv_one_5);
                } else {
                    iv_two.setImageResource(R.mipmap.ic_iv_one_6);
                }
            }
            //自己
            if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == authorId) {
                if (!personAwardInfo.isGet()) {
                    tv_two_champion_info.setVisibility(GONE);
                    tv_two_not_get.setVisibility(VISIBLE);
                    tv_two_not_get.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(personAwardInfo.getFunctionUrl())) {
                                AppRouter.openUrl(context, personAwardInfo.getFunctionUrl(), "");
                            }
                        }
                    });
                    return;
                } else {
                    tv_two_champion_info.setVisibility(VISIBLE);
                    tv_two_not_get.setVisibility(GONE);
                    ll_two.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(HonorListFragment.KEY_USER_INFO, userInfo);
                            if (personAwardInfo.getAwardType() == 2) {
                                bundle.putInt(HonorListFragment.KEY_CURRENT_PAGE, 1);
                            }
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new HonorListFragment());
                        }
                    });
                }
            } else {//别人
                tv_two_champion_info.setVisibility(VISIBLE);
                tv_two_not_get.setVisibility(GONE);
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            for (int j = 0; j < personAwardInfo.getAwardList().size(); j++) {
                AwardDetailInfo awardDetailInfo = personAwardInfo.getAwardList().get(j);
                if (awardDetailInfo.getRankName() == 1) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("冠");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                } else if (awardDetailInfo.getRankName() == 2) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("亚");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                } else if (awardDetailInfo.getRankName() == 3) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("季");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                }
            }
            tv_two_champion_info.setText(spannableStringBuilder);
        } else if (i == 3) {
            //第三个
            if (personAwardInfo.getAwardType() == 1) {
                // Slot three repeats slot one's steps using the _three views.
                tv_three_name.setText("菁英榜");
                if (personAwardInfo.isGet()) {
                    iv_three.setImageResource(R.mipmap.ic_iv_one);
                } else {
                    iv_three.setImageResource(R.mipmap.ic_iv_one_2);
                }
            } else if (personAwardInfo.getAwardType() == 2) {
                tv_three_name.setText("行业大赛");
                if (personAwardInfo.isGet()) {
                    iv_three.setImageResource(R.mipmap.ic_iv_one_3);
                } else {
                    iv_three.setImageResource(R.mipmap.ic_iv_one_4);
                }
            } else if (personAwardInfo.getAwardType() == 3) {
                tv_three_name.setText("投研赛");
                if (personAwardInfo.isGet()) {
                    iv_three.setImageResource(R.mipmap.ic_iv_one_5);
                } else {
                    iv_three.setImageResource(R.mipmap.ic_iv_one_6);
                }
            }
            //判断自己或者别人
            //如果为自己
            if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == authorId) {
                if (!personAwardInfo.isGet()) {
                    tv_three_champion_info.setVisibility(GONE);
                    tv_three_not_get.setVisibility(VISIBLE);
                    tv_three_not_get.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(personAwardInfo.getFunctionUrl())) {
                                AppRouter.openUrl(context, personAwardInfo.getFunctionUrl(), "");
                            }
                        }
                    });
                    return;
                } else {
                    tv_three_champion_info.setVisibility(VISIBLE);
                    tv_three_not_get.setVisibility(GONE);
                    ll_three.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(HonorListFragment.KEY_USER_INFO, userInfo);
                            if (personAwardInfo.getAwardType() == 2) {
                                bundle.putInt(HonorListFragment.KEY_CURRENT_PAGE, 1);
                            }
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new HonorListFragment());
                        }
                    });
                }
            } else {//别人
                tv_three_champion_info.setVisibility(VISIBLE);
                tv_three_not_get.setVisibility(GONE);
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            for (int j = 0; j < personAwardInfo.getAwardList().size(); j++) {
                AwardDetailInfo awardDetailInfo = personAwardInfo.getAwardList().get(j);
                if (awardDetailInfo.getRankName() == 1) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("冠");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                } else if (awardDetailInfo.getRankName() == 2) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("亚");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                } else if (awardDetailInfo.getRankName() == 3) {
                    SpannableString countSpan = new SpannableString(awardDetailInfo.getRankCount() + "");
                    countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, countSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(countSpan);
                    SpannableString spanName = new SpannableString("季");
                    spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    spanName.setSpan(sizeSpan, 0, spanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanName);
                    if (j != personAwardInfo.getAwardList().size() - 1) {
                        SpannableString spanPoint = new SpannableString("1");
                        spanPoint.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, spanPoint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spanPoint);
                    }
                }
            }
            tv_three_champion_info.setText(spannableStringBuilder);
        }
    }

    /**
     * Marks each award that has details as won, then decides which slots to show and binds them.
     * How awards map to slots differs between the author's own profile and other users.
     */
    public final void updateAwardVisibility() {
        if (personAwardInfos != null && personAwardInfos.size() > 0) {
            int wonAwardsCount = 0;
            for (PersonAwardInfo personAwardInfo : personAwardInfos) {
                // An award with a null or empty detail list keeps the isGet value from the reply.
                // Any other award is set to won. This loop never sets isGet to false.
                if (personAwardInfo.getAwardList() == null || personAwardInfo.getAwardList().size() <= 0) {

                } else {
                    personAwardInfo.setGet(true);
                    wonAwardsCount++;
                }
            }
            // On the author's own profile, all three slots are shown, even for awards not won.
            // Each award is bound to the slot equal to its awardType. For example, [type 3, type
            // 1] fills slot 3 and then slot 1. An award with a type outside 1 to 3 is not shown,
            // and if two awards share a type, the later one overwrites the earlier.
            if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == authorId) {
                setVisibility(VISIBLE);
                rl_one.setVisibility(VISIBLE);
                rl_two.setVisibility(VISIBLE);
                rl_three.setVisibility(VISIBLE);
                for (int i = 0; i < personAwardInfos.size(); i++) {
                    PersonAwardInfo personAwardInfo = personAwardInfos.get(i);
                    bindAwardView(personAwardInfo.getAwardType(), personAwardInfo);
                }
            } else {
                // For other users, the number of visible slots equals the number of won awards;
                // for example, two won awards show slots one and two.
                if (wonAwardsCount > 0) {
                    setVisibility(VISIBLE);
                    if (wonAwardsCount == 1) {
                        rl_one.setVisibility(VISIBLE);
                    } else if (wonAwardsCount == 2) {
                        rl_one.setVisibility(VISIBLE);
                        rl_two.setVisibility(VISIBLE);
                    } else if (wonAwardsCount == 3) {
                        rl_one.setVisibility(VISIBLE);
                        rl_two.setVisibility(VISIBLE);
                        rl_three.setVisibility(VISIBLE);
                    }
                } else {
                    // When nothing is won the whole view is hidden. The loop below then binds
                    // nothing, because no award has details.
                    setVisibility(GONE);
                }
                // Awards with a non-empty awardList fill consecutive slots in list order; for
                // example, lists [empty, non-empty, non-empty] fill slots 1 and 2.
                int visibleIndex = 0;
                for (int i = 0; i < personAwardInfos.size(); i++) {
                    PersonAwardInfo personAwardInfo = personAwardInfos.get(i);
                    if (personAwardInfo.getAwardList() != null && personAwardInfo.getAwardList().size() > 0) {
                        visibleIndex++;
                        bindAwardView(visibleIndex, personAwardInfo);
                    }
                }
            }


        } else {
            // A null or empty award list hides the whole view.
            setVisibility(GONE);
        }
    }

    /**
     * Sets the author and fetches at once, even when the id is 0. The listener and userInfo are
     * read only later, so they can be set after this call, as long as that happens before the
     * reply arrives or the slot is tapped.
     */
    public void setAuthorId(long authorId) {
        this.authorId = authorId;
        loadAwardInfo();
    }

    /**
     * May be null; the response handler skips the callback when it is.
     */
    public void setListener(AwardsListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the user object that the honour list receives when a won slot on the own profile is
     * tapped.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
