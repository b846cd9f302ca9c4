/*
 * Shows the user's short-term views on industries as a row of swipeable cards and drives the
 * dialogs that collect them. getAttitudeDetail posts a request whose response goes to
 * parseAttitudeDetail. That method replaces attitudes and rebuilds the pager. By the industryFlag
 * in the data object, it also either fetches the industry list for SelectIndustryDialog or opens
 * IndustryOpinionDialog. Confirming either dialog calls getAttitudeDetail again, closing the loop,
 * and the industry path also tells opinionListener. The pager's page listener keeps the page
 * number and the dot indicator on the card being shown.
 */
package com.fenveto.module.meixActivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityIndustrySelectInfo;
import com.fenveto.common.entity.IndustryAttitudeInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.meixActivity.dialog.IndustryOpinionDialog;
import com.fenveto.module.meixActivity.dialog.SelectIndustryDialog;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.ui.ToastHelper;
import app.media.LabelUtils;

public class IndustryAttitudeView extends LinearLayout {
    @BindView(R.id.view_pager_2)
    public ViewPager view_pager;
    @BindView(R.id.current_page)
    public TextView current_page;
    @BindView(R.id.total_pager_2)
    public TextView total_pager;
    @BindView(R.id.ll_indicator)
    public MorePointIndicator ll_indicator;
    @BindView(R.id.tv_empty_2)
    public TextView tv_empty;

    /**
     * Replaced by a new adapter on every updateViewPager, never updated in place.
     */
    public AttitudePagerAdapter adapter;

    public Gson gson = new Gson();
    /**
     * Replaced wholesale by each successful detail response and handed as the same reference to
     * the adapter and to the opinion dialog's setter.
     */
    public List<IndustryAttitudeInfo> attitudes = new ArrayList<>();

    /**
     * Both dialogs are created once on first need and reused, so a response that arrives while one
     * is showing is not stacked on top of it.
     */
    public IndustryOpinionDialog opinionDialog;
    public SelectIndustryDialog industryDialog;

    public OnOpinionSelectListener opinionListener;

    public interface OnOpinionSelectListener {
        void onOpinionSelected();
    }


    public IndustryAttitudeView(Context context) {
        super(context);
        initView(context);
    }

    public IndustryAttitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndustryAttitudeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_industry_attitude, this);
        ButterKnife.bind(this);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position to a list index and shows it 1-based: with three cards,
                // position 2 shows 3 next to the /3 total.
                int realPosition = position % attitudes.size();
                current_page.setText("" + (realPosition + 1));
                updateIndicator(realPosition);
            }
        });
    }

    public void getAttitudeDetail() {
        // token and activityId come from static fields on AppUtils2; the map is sent as one JSON
        // string under the request-params key, along with an action code.
        Map valueMap = new HashMap<>();
        valueMap.put("token", AppUtils2.token);
        valueMap.put("activityId", AppUtils2.activityId);
        Map requestParamsMap = new HashMap<>();
        requestParamsMap.put(AppUtils2.REQUEST_PARAMS_KEY,
                gson.toJson(valueMap));
        requestParamsMap.put(AppUtils2.ACTION_CODE_KEY,
                UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);

        // A failed request lands in the empty error callback, so the cards keep what they showed
        // and no message appears.
        RequestHelper.sendRequest("/stockQuize/getAttitudeDetail.do", requestParamsMap, new HashMap(), response -> handleAttitudeDetail(response), error -> {
        });
    }

    private void handleAttitudeDetail(ConfirmRequest response) {
        parseAttitudeDetail(response);
    }

    /**
     * Sends only the token, with no action code; parseAttitudeDetail calls it when no industries
     * have been chosen.
     */
    public void getIndustryList() {
        Map valueMap = new HashMap<>();
        valueMap.put("token", AppUtils2.token);

        Map requestParamsMap = new HashMap<>();
        requestParamsMap.put(AppUtils2.REQUEST_PARAMS_KEY,
                gson.toJson(valueMap));
        RequestHelper.sendRequest("/stockQuize/getIndustryList.do", requestParamsMap, new HashMap(), response -> handleIndustryList(response), error -> {
        });
    }

    private void handleIndustryList(ConfirmRequest response) {
        parseIndustryList(response);
    }

    public final void updateViewPager() {
        // With no cards, the empty text replaces the pager and counters; the dot indicator is not
        // touched here.
        if (attitudes == null || attitudes.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            view_pager.setVisibility(View.GONE);
            current_page.setVisibility(View.GONE);
            total_pager.setVisibility(View.GONE);
            return;
        }
        tv_empty.setVisibility(View.GONE);
        view_pager.setVisibility(View.VISIBLE);
        current_page.setVisibility(View.VISIBLE);
        total_pager.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter = null;
        }
        // A new adapter each time resets the pager to the fresh list; setCurrentItem(0) then
        // returns it to the first card.
        adapter = new AttitudePagerAdapter(getContext(), view_pager, attitudes);
        view_pager.setAdapter(adapter);
        total_pager.setText("/" + attitudes.size());
        view_pager.setCurrentItem(0);
        // One card needs no dots; INVISIBLE keeps the row's space so the layout does not shift.
        if (attitudes.size() <= 1) {
            ll_indicator.setVisibility(View.INVISIBLE);
        } else {
            ll_indicator.setVisibility(View.VISIBLE);
            ll_indicator.setIndicatorCount(attitudes.size());
        }
    }


    /**
     * The whole parse sits in a try block. A body that isn't JSON, or another missing key, drops
     * the response and shows a short error message.
     */
    public final void parseAttitudeDetail(ConfirmRequest response) {
        try {
            JsonObject jo = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                JsonArray jsonArray = jo.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();
                if (jsonArray != null) {
                    // attitudes is swapped only when the list is present; the dialog and the pager
                    // below both read this new list.
                    attitudes = JsonUtils.parseList(jsonArray, IndustryAttitudeInfo.class);
                }
                // A missing or non-object data entry gives null here, and the cards are still
                // updated for this response.
                JsonObject dataJo = jo.get(AppUtils2.DATA_OBJECT_KEY) != null && jo.get(AppUtils2.DATA_OBJECT_KEY).isJsonObject()
                        ? jo.getAsJsonObject(AppUtils2.DATA_OBJECT_KEY) : null;
                if (dataJo != null) {
                    // 0: no industries chosen yet, 1: ask for the attitude towards the chosen industries
                    int industryFlag = dataJo.get("industryFlag").getAsInt();
                    if (industryFlag == 0) {
                        // The industry list comes back asynchronously through parseIndustryList,
                        // which opens the selection dialog.
                        getIndustryList();
                    }

                    if (industryFlag == 1) {
                        if (opinionDialog == null) {
                            opinionDialog = new IndustryOpinionDialog(getContext());
                        }
                        if (opinionDialog.isShowing()) {
                            // This return also skips updateViewPager, so while the opinion dialog
                            // is open, a new response leaves the cards as they were.
                            return;
                        }
                        opinionDialog.setAttitudeInfos(attitudes);
                        // When the user finishes, refreshAttitudeDetail fetches again, so the
                        // cards reload from the server.
                        opinionDialog.setFinishListener(this::refreshAttitudeDetail);
                        opinionDialog.show();
                    }
                }
                updateViewPager();
            } else {
                // A response that parses but is not a success goes to AppUtils2.showError with
                // this fallback text, and the cards stay unchanged.
                AppUtils2.showError(jo, "网络错误，请稍后重试！", "", 0);
            }

        } catch (Exception e) {
            ToastHelper.showShortToast(getContext(), "网络错误，请稍后重试！");
        }
    }


    public final void parseIndustryList(ConfirmRequest response) {
        try {
            JsonObject jo = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A non-success response is dropped silently here, unlike in parseAttitudeDetail.
            if (AppUtils2.isSuccess(jo)) {
                JsonArray array = jo.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();
                if (array != null) {
                    List<ActivityIndustrySelectInfo> industryList = JsonUtils.parseList(array, ActivityIndustrySelectInfo.class);
                    if (industryList != null) {
                        // An empty industry list opens no dialog, so the user is not asked to
                        // choose from nothing.
                        if (industryList.size() == 0) {
                            return;
                        }
                        if (industryDialog == null) {
                            industryDialog = new SelectIndustryDialog(getContext());
                        }
                        if (industryDialog.isShowing()) {
                            return;
                        }
                        industryDialog.setInitialList(industryList);
                        // Confirming the choice runs onIndustrySelectDone, which fetches the
                        // detail again and tells opinionListener.
                        industryDialog.setOnConfirmListener(this::onIndustrySelectDone);
                        industryDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(getContext(), "网络错误，请稍后重试！");
        }
    }

    /**
     * Unlike refreshAttitudeDetail, this path also tells opinionListener, so outside code hears
     * only about a completed industry choice.
     */
    private void onIndustrySelectDone() {
        getAttitudeDetail();
        if (opinionListener != null) {
            opinionListener.onOpinionSelected();
        }
    }

    private void refreshAttitudeDetail() {
        getAttitudeDetail();
    }

    /**
     * Takes the list index from onPageSelected, so the highlighted dot matches the page number.
     */
    public final void updateIndicator(int position) {
        ll_indicator.setCurrentIndex(position);
    }

    public void setOnSelectOpinionListener(OnOpinionSelectListener listener) {
        opinionListener = listener;
    }

    public static class AttitudePagerAdapter extends PagerAdapter {

        public Context context;

        public List<IndustryAttitudeInfo> attitudes = new ArrayList<>();

        /**
         * The viewPager argument is not kept; only the context, used for inflating, and the list
         * are stored.
         */
        public AttitudePagerAdapter(Context context, ViewPager viewPager, List<IndustryAttitudeInfo> attitudes) {
            this.context = context;
            this.attitudes = attitudes;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return attitudes == null ? 0 : attitudes.size();
        }

        // POSITION_NONE: pages are always rebuilt when the data changes
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // getCount equals the list size, so the modulo keeps a position already in range; for
            // three cards, position 2 stays 2.
            position = position % attitudes.size();
            // Each page is inflated fresh rather than reused; destroyItem removes it from the
            // container when the pager drops it.
            view = createItemView();
            if (view == null) {
                throw new RuntimeException("you should set a item layout");
            } else {
                bindItemView(view, position);
                container.addView(view);
            }
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public final View createItemView() {
            // Inflating with a null parent attaches nothing; instantiateItem adds the view to the
            // container itself.
            return LayoutInflater.from(context).inflate(R.layout.layout_recommend_industry, null);
        }

        public final void bindItemView(View convertView, int position) {
            TextView tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
            LinearLayout ll_card = (LinearLayout) convertView.findViewById(R.id.ll_card);
            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView tv_attitude = (TextView) convertView.findViewById(R.id.tv_attitude);

            IndustryAttitudeInfo info = attitudes.get(position);
            // Numbers cards from 1, so the first card's title starts with 1、.
            tv_item_title.setText((position + 1) + "、您对【" + info.getIndustryName() + "】行业的短期看法是");
            // Code 0 gets the orange card and optimistic icon, 1 and 2 the red card and
            // pessimistic icon, and any other code the gray card and neutral icon; the label text
            // comes separately from LabelUtils.
            if (info.getAttitudeCode() == 0) {
                ll_card.setBackgroundResource(R.mipmap.bg_card_orange);
                iv_icon.setImageResource(R.mipmap.ic_attitude_optimistic);
            } else if (info.getAttitudeCode() == 2 || info.getAttitudeCode() == 1) {
                ll_card.setBackgroundResource(R.mipmap.bg_card_red);
                iv_icon.setImageResource(R.mipmap.ic_attitude_pess);
            } else {
                ll_card.setBackgroundResource(R.mipmap.bg_card_gray);
                iv_icon.setImageResource(R.mipmap.ic_attitude_neut);
            }
            tv_attitude.setText(LabelUtils.getAttitudeLabel(info.getAttitudeCode()));
        }
    }

}
