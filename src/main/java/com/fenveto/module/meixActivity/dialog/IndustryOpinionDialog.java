/*
 * Runs a paged questionnaire in a dialog: each page asks for a short-term view of one industry and
 * offers five options coded -2 to 2. The dialog hands its list of IndustryAttitudeInfo items to
 * AttitudePagerAdapter, which builds one page per item and writes the chosen code back into that
 * item. Every choice posts the item's code to the save endpoint. Earlier pages then slide to the
 * next page, while the last page's save result calls the adapter's finish listener, which the
 * dialog routes into finishSelection to notify its own listener and dismiss.
 */
package com.fenveto.module.meixActivity.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.entity.IndustryAttitudeInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.ToastHelper;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.data.common.StockHolder;
import app.data.common.EventKeys;

public class IndustryOpinionDialog extends Dialog {

    /**
     * Read only in onCreate, where the adapter keeps this same list reference and the total label
     * is built from its size, so setAttitudeInfos must be called before the dialog is first shown.
     * Replacing the list afterwards does not reach the adapter.
     */
    public List<IndustryAttitudeInfo> attitudeInfos = new ArrayList<>();
    @BindView(R.id.view_pager_2)
    public NoScrollViewPager view_pager;
    @BindView(R.id.current_page)
    public TextView current_page;
    @BindView(R.id.total_pager_2)
    public TextView total_pager;

    public void setAttitudeInfos(List<IndustryAttitudeInfo> attitudeInfos) {
        this.attitudeInfos = attitudeInfos;
    }

    /**
     * Called from finishSelection just before dismiss, and only if non-null.
     */
    public OnFinishListener finishListener;

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Centers the window horizontally and dims what lies behind it to half strength.
     */
    public final void modifyWindowParams() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public IndustryOpinionDialog(@NonNull Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_industry_opinion);
        // Binding looks up views in the content just set, so it must follow setContentView.
        ButterKnife.bind(this);
        modifyWindowParams();
        // Back presses and outside touches cannot close the dialog; in this file only
        // finishSelection dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        final AttitudePagerAdapter attitudePagerAdapter = new AttitudePagerAdapter(getContext(), view_pager, attitudeInfos);
        // The adapter's finish callback runs after the last page's save completes or fails, and it
        // closes the dialog through finishSelection.
        attitudePagerAdapter.setFinishListener(() -> finishSelection());
        // Shows the denominator of the counter, for example "/5" for five items; current_page
        // supplies the numerator.
        total_pager.setText("/" + attitudeInfos.size());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // The adapter count equals the list size, so the modulo leaves valid pages
                // unchanged: page 2 of 5 shows "3", giving "3/5" with the total label.
                int position = page % attitudeInfos.size();
                current_page.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is attached before setAdapter and setCurrentItem(0), but the numerator is
        // written only when a page is selected.
        view_pager.setAdapter(attitudePagerAdapter);
        view_pager.setCurrentItem(0);
    }

    /**
     * Notifies the outer listener first, then dismisses, so the listener runs while the dialog is
     * still showing.
     */
    private void finishSelection() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
        this.dismiss();
    }

    /**
     * Builds one page per IndustryAttitudeInfo, saves each answer as it is chosen, and drives the
     * ViewPager forward itself after each answer.
     */
    public static class AttitudePagerAdapter extends PagerAdapter {
        public Context context;
        public OnFinishListener finishListener;
        /**
         * Holds the dialog's list reference, so attitude codes set here are visible in the
         * dialog's items.
         */
        public List<IndustryAttitudeInfo> attitudeInfos = new ArrayList<>();
        public ViewPager viewPager;

        public AttitudePagerAdapter(Context mContext, ViewPager viewPager, List<IndustryAttitudeInfo> attitudeInfos) {
            this.context = mContext;
            this.viewPager = viewPager;
            this.attitudeInfos = attitudeInfos;
        }

        public void setFinishListener(OnFinishListener finishListener) {
            this.finishListener = finishListener;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages, so instantiateItem is not called and its modulo never
            // runs on an empty list.
            if (attitudeInfos == null) {
                return 0;
            }
            return attitudeInfos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With the count equal to the list size this keeps the position as it is; for example
            // 3 in a list of 5 stays 3.
            position %= attitudeInfos.size();
            View view = createItemView();
            // Throws if no page view is produced; otherwise the page is filled before it is added
            // to the container.
            if (view == null) {
                throw new RuntimeException("you should set a item layout");
            } else {
                bindItemView(view, position);
                container.addView(view);
            }
            return view;
        }

        @SuppressLint("ClickableViewAccessibility")
        public final void bindItemView(final View view, int position) {
            final FrameLayout option1_layout = view.findViewById(R.id.option1_layout);
            final ImageView option1_iv = view.findViewById(R.id.option1_iv);
            final FrameLayout option2_layout = view.findViewById(R.id.option2_layout);
            final ImageView option2_iv = view.findViewById(R.id.option2_iv);
            final FrameLayout option3_layout = view.findViewById(R.id.option3_layout);
            final ImageView option3_iv = view.findViewById(R.id.option3_iv);
            final FrameLayout option4_layout = view.findViewById(R.id.option4_layout);
            final ImageView option4_iv = view.findViewById(R.id.option4_iv);
            final FrameLayout option5_layout = view.findViewById(R.id.option5_layout);
            final ImageView option5_iv = view.findViewById(R.id.option5_iv);
            final TextView has_done_bt = view.findViewById(R.id.has_done_bt);
            final TextView tips = view.findViewById(R.id.tips);
            final IndustryAttitudeInfo attitudeInfo = attitudeInfos.get(position);
            // Numbers the question from 1, so position 0 reads "1、" followed by the industry name
            // in brackets.
            tips.setText((position + 1) + "、" + "您对【" + attitudeInfo.getIndustryName() + "】行业的短期看法是？");
            // Each of the five option handlers writes its fixed code (-2, -1, 0, 1, 2 for options
            // 1 to 5) into the item, repaints all five options from that code, then saves and
            // advances.
            option1_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attitudeInfo.setAttitudeCode(-2);
                    updateAttitudeViews(attitudeInfo.getAttitudeCode(), option1_layout, option1_iv, option2_layout, option2_iv, option3_layout, option3_iv, option4_layout, option4_iv, option5_layout, option5_iv);
                    advanceOrSubmit(position);
                }
            });
            option2_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attitudeInfo.setAttitudeCode(-1);
                    updateAttitudeViews(attitudeInfo.getAttitudeCode(), option1_layout, option1_iv, option2_layout, option2_iv, option3_layout, option3_iv, option4_layout, option4_iv, option5_layout, option5_iv);
                    advanceOrSubmit(position);
                }
            });
            option3_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attitudeInfo.setAttitudeCode(0);
                    updateAttitudeViews(attitudeInfo.getAttitudeCode(), option1_layout, option1_iv, option2_layout, option2_iv, option3_layout, option3_iv, option4_layout, option4_iv, option5_layout, option5_iv);
                    advanceOrSubmit(position);
                }
            });
            option4_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attitudeInfo.setAttitudeCode(1);
                    updateAttitudeViews(attitudeInfo.getAttitudeCode(), option1_layout, option1_iv, option2_layout, option2_iv, option3_layout, option3_iv, option4_layout, option4_iv, option5_layout, option5_iv);
                    advanceOrSubmit(position);
                }
            });
            option5_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attitudeInfo.setAttitudeCode(2);
                    updateAttitudeViews(attitudeInfo.getAttitudeCode(), option1_layout, option1_iv, option2_layout, option2_iv, option3_layout, option3_iv, option4_layout, option4_iv, option5_layout, option5_iv);
                    advanceOrSubmit(position);
                }
            });
            // Items already marked selected show the done button and have their stored code
            // highlighted at once; other pages start with no option highlighted.
            if (attitudeInfo.getIsSelected() == 1) {
                has_done_bt.setVisibility(View.VISIBLE);
                updateAttitudeViews(attitudeInfo.getAttitudeCode(), option1_layout, option1_iv, option2_layout, option2_iv, option3_layout, option3_iv, option4_layout, option4_iv, option5_layout, option5_iv);
            } else {
                has_done_bt.setVisibility(View.GONE);
            }
            // Resubmits the item's current code without changing it, then advances or finishes
            // like an option tap.
            has_done_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advanceOrSubmit(position);
                }
            });
        }

        // 根据态度值(-2~2)高亮对应选项
        public final void updateAttitudeViews(int attitudeCode, FrameLayout option1_layout, ImageView option1_iv, FrameLayout option2_layout, ImageView option2_iv, FrameLayout option3_layout, ImageView option3_iv, FrameLayout option4_layout, ImageView option4_iv, FrameLayout option5_layout, ImageView option5_iv) {
            // Exactly one option gets its select background and visible check icon and the other
            // four are reset; a code outside -2 to 2 matches no branch and leaves the views as
            // they were. For code 1, option 4 gets shape_lager_up_select, while options 1 and 2
            // keep the down backgrounds, option 3 the normal one and option 5 the up one.
            if (attitudeCode == -2) {
                option1_layout.setBackgroundResource(R.drawable.shape_lager_down_select);
                option1_iv.setVisibility(View.VISIBLE);
                option2_layout.setBackgroundResource(R.drawable.shape_lager_down_unselect);
                option2_iv.setVisibility(View.GONE);
                option3_layout.setBackgroundResource(R.drawable.shape_normal_unselect);
                option3_iv.setVisibility(View.GONE);
                option4_layout.setBackgroundResource(R.drawable.shape_lager_up_unselect);
                option4_iv.setVisibility(View.GONE);
                option5_layout.setBackgroundResource(R.drawable.shape_lager_up_unselect);
                option5_iv.setVisibility(View.GONE);
            } else if (attitudeCode == -1) {
                option1_layout.setBackgroundResource(R.drawable.shape_lager_down_unselect);
                option1_iv.setVisibility(View.GONE);
                option2_layout.setBackgroundResource(R.drawable.shape_lager_down_select);
                option2_iv.setVisibility(View.VISIBLE);
                option3_layout.setBackgroundResource(R.drawable.shape_normal_unselect);
                option3_iv.setVisibility(View.GONE);
                option4_layout.setBackgroundResource(R.drawable.shape_lager_up_unselect);
                option4_iv.setVisibility(View.GONE);
                option5_layout.setBackgroundResource(R.drawable.shape_lager_up_unselect);
                option5_iv.setVisibility(View.GONE);
            } else if (attitudeCode == 0) {
                option1_layout.setBackgroundResource(R.drawable.shape_lager_down_unselect);
                option1_iv.setVisibility(View.GONE);
                option2_layout.setBackgroundResource(R.drawable.shape_lager_down_unselect);
                option2_iv.setVisibility(View.GONE);
                option3_layout.setBackgroundResource(R.drawable.shape_normal_select);
                option3_iv.setVisibility(View.VISIBLE);
                option4_layout.setBackgroundResource(R.drawable.shape_lager_up_unselect);
                option4_iv.setVisibility(View.GONE);
                option5_layout.setBackgroundResource(R.drawable.shape_lager_up_unselect);
                option5_iv.setVisibility(View.GONE);
            } else if (attitudeCode == 1) {
                option1_layout.setBackgroundResource(R.drawable.shape_lager_down_unselect);
                option1_iv.setVisibility(View.GONE);
                option2_layout.setBackgroundResource(R.drawable.shape_lager_down_unselect);
                option2_iv.setVisibility(View.GONE);
                option3_layout.setBackgroundResource(R.drawable.shape_normal_unselect);
                option3_iv.setVisibility(View.GONE);
                option4_layout.setBackgroundResource(R.drawable.shape_lager_up_select);
                option4_iv.setVisibility(View.VISIBLE);
                option5_layout.setBackgroundResource(R.drawable.shape_lager_up_unselect);
                option5_iv.setVisibility(View.GONE);
            } else if (attitudeCode == 2) {
                option1_layout.setBackgroundResource(R.drawable.shape_lager_down_unselect);
                option1_iv.setVisibility(View.GONE);
                option2_layout.setBackgroundResource(R.drawable.shape_lager_down_unselect);
                option2_iv.setVisibility(View.GONE);
                option3_layout.setBackgroundResource(R.drawable.shape_normal_unselect);
                option3_iv.setVisibility(View.GONE);
                option4_layout.setBackgroundResource(R.drawable.shape_lager_up_unselect);
                option4_iv.setVisibility(View.GONE);
                option5_layout.setBackgroundResource(R.drawable.shape_lager_up_select);
                option5_iv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The last index, or anything past it, submits with doFinal true and does not move the
         * pager. With 4 items, position 3 submits finally, while position 1 saves and, 500 after
         * posting, shows page 2. Each page sends its own request, so answering every page issues
         * one save per page.
         */
        public final void advanceOrSubmit(final int position) {
            // 最后一页，提交服务器
            if (position >= (attitudeInfos.size() - 1)) {
                // 提交数据，完成后调用finishListener
                saveAttitude(attitudeInfos.get(position), true);
            } else {
                // 保存到数据，切换下一页
                saveAttitude(attitudeInfos.get(position), false);
                // 切换下一页
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the ViewPager's message queue, so the slide to the next page
                        // happens whether or not the save request has returned.
                        viewPager.setCurrentItem(position + 1, true);
                    }
                }, 500);
            }
        }

        /**
         * Serializes the token, the industry code and the attitude code as one JSON string under
         * AppUtils2.paramsKey, next to a fixed action code, and posts it.
         */
        public final void saveAttitude(IndustryAttitudeInfo attitudeInfo, boolean doFinal) {
            Map<Object, Object> params = new HashMap<>();
            params.put("token", AppUtils2.token);
            params.put("industryCode", attitudeInfo.getIndustryCode());
            params.put("attitudeCode", attitudeInfo.getAttitudeCode());
            Map mapTemp = new HashMap<>();
            mapTemp.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
            mapTemp.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
            // doFinal is captured by both callbacks, so only the last page's result can reach
            // finishListener.
            RequestHelper.requestSimple("/stockQuize/saveAttitude.do", mapTemp, new HashMap<>(), response -> onSaveSuccess(doFinal, response), error -> onSaveError(doFinal, error));
        }

        /**
         * A failed save on any page shows an error toast. On the last page a failure still
         * finishes the dialog, but only when a listener is set.
         */
        private void onSaveError(boolean doFinal, VolleyError error) {
            // The error toast appears for every failed save, including those from earlier pages,
            // which do not otherwise affect the flow.
            ToastHelper.showToast(context, "网络错误，请稍后重试！", 3000);
            if (doFinal) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }

            }
        }

        private void onSaveSuccess(boolean doFinal, ConfirmRequest response) {
            handleSaveResult(response, doFinal);
        }

        /**
         * The body is parsed first. On the last page, the toast and the success event run only
         * when the body reports success. The dialog closes even if the server reports an error.
         * Parse exceptions are swallowed.
         */
        public final void handleSaveResult(ConfirmRequest response, boolean doFinal) {
            // A body that fails to parse leaves success false, so the final page then closes
            // without the completion toast or event.
            boolean success = false;
            try {
                JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
                success = AppUtils2.isResponseSuccess(jsonObject);
                if (!success) {
                    AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", "", 0);
                }
            } catch (Exception ignored) {
            }
            if (doFinal) {
                // The completion toast and the StockHolder event on the default EventBus are
                // nested here as well, so without a listener neither is shown or posted.
                if (finishListener != null) {
                    finishListener.onFinish();
                    if (success) {
                        ToastHelper.showToast(context, "已完成行业态度选择", 3000);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.saveIndustryAttitudeSuccessEvent));
                    }
                }
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Removes the exact view returned by instantiateItem.
            container.removeView((View) object);
        }

        public final View createItemView() {
            // Inflating with a null parent leaves the page view unattached, so instantiateItem can
            // add it to the container itself.
            return LayoutInflater.from(this.context).inflate(R.layout.item_attitude_pager, null);
        }

    }

    /**
     * Invoked once the final save has completed or failed.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
