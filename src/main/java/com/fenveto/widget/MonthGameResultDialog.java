/*
 * Shows one ranking card per entry of ranks in a pager, with previous and next arrows, a save
 * button and a share button. setRanks must run before the dialog is shown, since the adapter reads
 * ranks for its count and its pages. pageIndex follows the pager: the arrows move it, and swipes
 * update it through onPageSelected. Save and share both depend on scrollView: each captures that
 * card's scroll content as a bitmap and saves it to the gallery, then toasts the saved location or
 * hands it to the ShareListener.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.CircleImageView;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.entity.CombCompetitionMonthRank;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.data.common.ImageLoader;
import app.parser.ImageUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;

public class MonthGameResultDialog extends Dialog {

    /**
     * Starts empty, so without setRanks the pager has no pages; it must not be set to null, since
     * getCount calls size() on it.
     */
    public List<CombCompetitionMonthRank> ranks = new ArrayList<>();

    public Context context;

    /**
     * Set to the pager's primary page each time the pager reports it, so it refers to the visible page.
     */
    public NestedScrollView scrollView;

    public ShareListener shareListener;

    public void setRanks(List<CombCompetitionMonthRank> ranks) {
        this.ranks = ranks;
    }

    /**
     * Index of the page the arrows move from; kept in step with swipes by onPageSelected.
     */
    public int pageIndex = 0;

    public MonthGameResultDialog(Context context) {
        super(context);
        this.context = context;
    }

    //关闭
    private void dismissOnClick(View v) {
        dismiss();
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    //保存到本地
    private void onSaveClick(View v) {
        // Posts saveImage to the current thread's looper, so the capture runs after this click
        // callback returns rather than inside it.
        new Handler().post(this::saveImage);
    }

    //分享
    private void onShareClick(View v) {
        // With no listener set, tapping share does nothing, not even saving the image.
        if (null != shareListener) {
            new Handler().post(() -> {
                shareImage(v);
            });
        }
    }

    //上一页
    private void showPrevPage(AutoViewPager viewPager, View view) {
        // At the first page the index stays 0 and a toast is shown; setCurrentItem still runs with
        // the unchanged index.
        if (pageIndex > 0) {
            pageIndex--;
        } else {
            ToastHelper.showShortToast(context, "已经是第一页了");
        }
        viewPager.setCurrentItem(pageIndex);
    }

    //下一页
    private void showNextPage(AutoViewPager viewPager, View view) {
        // The last index is ranks.size() - 1, e.g. 2 for three ranks; with an empty list that is
        // -1, so the index never moves and the toast is shown.
        if (pageIndex < ranks.size() - 1) {
            pageIndex++;
        } else {
            ToastHelper.showShortToast(context, "已经是最后一页了");
        }
        viewPager.setCurrentItem(pageIndex);
    }

    private void saveImage() {
        Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
        String imgSaveUrl = ImageUtils.saveBitmapToGallery(bitmap);
        ToastHelper.showShortToast(context, "图片已保存到" + imgSaveUrl);
    }

    private void shareImage(View v) {
        // Share also saves the image to the gallery, so the listener gets both the bitmap and the
        // saved location.
        Bitmap bitmap = ImageUtils.captureScrollView(scrollView);
        String imgSaveUrl = ImageUtils.saveBitmapToGallery(bitmap);
        shareListener.onShare(v, bitmap, imgSaveUrl);
    }

    /**
     * Implemented by the caller to share the card; v is the clicked share view.
     */
    public interface ShareListener {
        void onShare(View v, Bitmap bitmap, String imgSaveUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_game_result);

        ImageView closeBtn = findViewById(R.id.fl_dismiss);
        ImageView ivPrevPage = findViewById(R.id.iv_month_game_result_prev);
        ImageView ivNextPage = findViewById(R.id.iv_month_game_result_next);
        ShapeButton saveBtn = findViewById(R.id.fl_save_image);
        TextView shareBtn = findViewById(R.id.fl_share_image);
        AutoViewPager vpCompMonth = findViewById(R.id.vp_compitition_month);

        // Uses the width declared in the layout params, not a measured one: a declared 300 px
        // width gives a 540 px tall pager. The pager's parent must be a RelativeLayout for this
        // cast.
        RelativeLayout.LayoutParams vpCompMonthParams = (RelativeLayout.LayoutParams) vpCompMonth.getLayoutParams();
        vpCompMonthParams.height = (int) (vpCompMonthParams.width * 1.8);
        vpCompMonth.setLayoutParams(vpCompMonthParams);

        vpCompMonth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Pages are built on demand from ranks, and getCount rereads the list each time it is
        // called.
        vpCompMonth.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ranks.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CombCompetitionMonthRank combCompetitionMonthRank = ranks.get(position);
                View pageView = null;
                // Type 1 uses the personal layout and any other type the competition layout; both
                // must contain every id looked up below, since findViewById returns null otherwise
                // and the setText calls would throw.
                if (combCompetitionMonthRank.getType() == 1) {
                    //个人赛获得的积分
                    pageView = LayoutInflater.from(context).inflate(R.layout.view_comb_month_match_personal, null);
                } else {
                    //大赛获得的积分
                    pageView = LayoutInflater.from(context).inflate(R.layout.view_comb_month_match_comp, null);
                }
                // Points scrollView at the page just built, which may be an off-screen neighbour;
                // setPrimaryItem later resets it to the visible page.
                scrollView = pageView.findViewById(R.id.scroll_contaner);
                TextView tvDayScore = pageView.findViewById(R.id.tv_compitiont_day_score);
                TextView tvCreaterScore = pageView.findViewById(R.id.tv_compitiont_score);
                CircleImageView ivHead = pageView.findViewById(R.id.iv_comitiont_head);
                TextView tvRank = pageView.findViewById(R.id.tv_comitiont_no);
                TextView tvIndustry = pageView.findViewById(R.id.tv_comitiont_industory);
                TextView tvName = pageView.findViewById(R.id.tv_comitiont_user_name);
                TextView tvJob = pageView.findViewById(R.id.tv_comitiont_job);
                TextView tvDailyRatio = pageView.findViewById(R.id.tv_comitiont_daily_ratio);
                TextView tvCombName = pageView.findViewById(R.id.tv_comitiont_comb_name);
                TextView tvIntegral = pageView.findViewById(R.id.tv_compitiont_score_describe);

                tvDayScore.setText(combCompetitionMonthRank.getDate());
                tvRank.setText("NO." + combCompetitionMonthRank.getRank());
                tvIndustry.setText(combCompetitionMonthRank.getIndustryName());
                tvName.setText(combCompetitionMonthRank.getUserName());
                // getCompanyAbbr() and getPosition() are joined with no separator.
                tvJob.setText(combCompetitionMonthRank.getCompanyAbbr() + combCompetitionMonthRank.getPosition());
                ImageLoader.loadNoCache(context, combCompetitionMonthRank.getHeadUrl(), ivHead);
                tvDailyRatio.setText(NumberFormatter.formatSignedPercentSmallSign(combCompetitionMonthRank.getSinceThisMonthExcessRate()));
                // 组合名称
                tvCombName.setText(combCompetitionMonthRank.getCombName());
                //积分
                if (combCompetitionMonthRank.getType() == 1) {
                    // A personal card shows '+score' and its caption only for a nonzero score;
                    // zero hides both with INVISIBLE, which keeps their space in the layout.
                    if(combCompetitionMonthRank.getScore() != 0){
                        tvCreaterScore.setVisibility(View.VISIBLE);
                        tvIntegral.setVisibility(View.VISIBLE);
                        tvCreaterScore.setText("+" + combCompetitionMonthRank.getScore());
                    }else {
                        tvCreaterScore.setVisibility(View.INVISIBLE);
                        tvIntegral.setVisibility(View.INVISIBLE);
                    }
                    // The header becomes the second '-'-separated field of the date followed by
                    // 月个人战绩; a non-empty date must contain a '-', or index 1 is out of bounds.
                    if(!TextUtils.isEmpty(combCompetitionMonthRank.getDate())) {
                        tvDayScore.setText(combCompetitionMonthRank.getDate().split("-")[1] + "月个人战绩");
                    }
                } else {
                    tvIntegral.setVisibility(View.INVISIBLE);
                    tvCreaterScore.setVisibility(View.INVISIBLE);
                    tvDayScore.setText(combCompetitionMonthRank.getDate());
                }

                // addView throws for a child that already has a parent, so any parent is removed
                // first.
                ViewParent vp = pageView.getParent();
                if (vp != null) {
                    //之前添加过
                    ViewGroup parent = (ViewGroup) vp;
                    //从父组件中移去
                    parent.removeView(pageView);
                }
                container.addView(pageView);
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object returned by instantiateItem is the page view itself, so it can be
                // removed directly.
                container.removeView((View) object);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // Runs when the pager settles its current page, so save and share capture the card
                // the user is looking at.
                scrollView = ((View) object).findViewById(R.id.scroll_contaner);
            }
        });

        closeBtn.setOnClickListener(this::dismissOnClick);
        saveBtn.setOnClickListener(this::onSaveClick);
        shareBtn.setOnClickListener(this::onShareClick);
        ivPrevPage.setOnClickListener(view -> {
            showPrevPage(vpCompMonth, view);
        });
        ivNextPage.setOnClickListener(view -> {
            showNextPage(vpCompMonth, view);
        });

        // Touches outside the dialog do not close it; the close button does.
        this.setCanceledOnTouchOutside(false);

        // 设置对话框的位置和样式
        setupWindow();
    }


    /**
     * Window setup for a centred card with a transparent window background, a 50% dim behind it,
     * and a width of screen width minus 40 dp, e.g. 1080 - 120 = 960 px on a screen at density 3.
     */
    public final void setupWindow() {

        int screenWidth = DensityUtils.getScreenWidth(context);
        Window dialogWindow = getWindow();
        // 获取对话框窗口布局的参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置对话框窗口背景色透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置对话框窗口位置位于屏幕中央
        lp.gravity = Gravity.CENTER;
        // 设置对话框窗口背景色透明度
        lp.dimAmount = 0.5f;
        // 设置对话框窗口宽度为屏幕宽度减去40dp
        lp.width = screenWidth - DensityUtils.dp2px(context, 40);
        // 应用对话框窗口布局参数
        dialogWindow.setAttributes(lp);
    }

}
