/*
 * A full-width dialog that pages through a list of combined assessment notices in a ViewPager that
 * loops through a huge item range. onCreate sizes the window, binds the views through ButterKnife,
 * builds an AssessPagerAdapter and starts the pager near the middle of that range. The page
 * listener maps pager positions back to list indexes for the page counter. Each page's detail
 * button opens the group detail screen and then closes the dialog through OnCloseListener.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.NoticeAssessCombInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.parser.ScreenUtil;
import app.parser.AppUtils2;
import assess.list.ScalePageTransformer;
import app.media.DpUtils;

/**
 * pms弹出组合考核弹窗
 */
public class HomeAssessGroupDialog extends Dialog {
    @BindView(R.id.view_pager)
    public ViewPager view_pager;
    @BindView(R.id.current_page)
    public TextView current_page;
    @BindView(R.id.total_pager)
    public TextView total_pager;
    /**
     * Holds the list given to the constructor; onCreate reads its size for the counter and for the
     * start position.
     */
    public List<NoticeAssessCombInfo> assessList = new ArrayList<>();

    public HomeAssessGroupDialog(Context context, List<NoticeAssessCombInfo> assessCombInfoList) {
        super(context, R.style.full_screen_dialog);
        assessList = assessCombInfoList;
    }

    @OnClick(R.id.close_container)
    public void onCloseCLick() {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_nofify_assess_group_layout);
        Display display = getWindow().getWindowManager().getDefaultDisplay();    //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();    //获取对话框当前的参数值
        Point size = new Point();
        display.getSize(size);
        // Only the width is set, to the full display width; the height keeps the value from the
        // dialog style.
        p.width = size.x;    //宽度
        getWindow().setAttributes(p);
        // Binding follows setContentView because the annotated views exist only once the layout
        // has been inflated.
        ButterKnife.bind(this);


        // Keeps up to three pages alive on each side of the current one; the two -1 values are
        // passed unchanged to ScalePageTransformer.
        final AssessPagerAdapter pagerAdapter = new AssessPagerAdapter(getContext(), view_pager, assessList, Math.min(assessList.size(), 3), -1, -1);
        total_pager.setText("/" + assessList.size());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the huge pager position back to a list index: with 4 notices, position
                // 1073741821 gives index 1, shown as 2.
                int realIndex = position % assessList.size();
                current_page.setText((realIndex + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter.setCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                HomeAssessGroupDialog.this.dismiss();
            }
        });
        view_pager.setAdapter(pagerAdapter);
        if (assessList.size() <= 1) {
            view_pager.setCurrentItem(0);
        } else {
            // Starts at a multiple of the list size near the middle, so the first notice shows and
            // the user can swipe either way. With 4 notices, Integer.MAX_VALUE / 2 is 1073741823;
            // dividing by 4 gives 268435455, and multiplying by 4 gives 1073741820, whose index is
            // 0.
            view_pager.setCurrentItem(assessList.size() * (Integer.MAX_VALUE / 2 / assessList.size()));
        }
    }

    //pager  item视图
    public static class AssessPagerAdapter extends PagerAdapter {

        public List<NoticeAssessCombInfo> assessList = new ArrayList<>();
        public Context context;
        public HomeAssessGroupDialog.OnCloseListener closeListener;

        public AssessPagerAdapter(Context context, ViewPager pager, List<NoticeAssessCombInfo> assessList,
                           int offset, float multiple, float height) {
            this.context = context;
            this.assessList = assessList;
            // The offscreen limit and transformer are applied only for a non-empty list.
            if (assessList != null && assessList.size() > 0) {
                pager.setOffscreenPageLimit(offset);
                pager.setPageTransformer(true, new ScalePageTransformer(offset, multiple, height));
            }
        }

        public void setCloseListener(HomeAssessGroupDialog.OnCloseListener closeListener) {
            this.closeListener = closeListener;
        }

        @Override
        public int getCount() {
            if (assessList == null) return 0;
            if (assessList.size() <= 1) {
                return assessList.size();
            }
            // With two or more notices the count is effectively endless and instantiateItem wraps
            // positions with the modulo; zero or one notice gives an ordinary pager.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = position % assessList.size();
            View itemView = createItemView();
            if (itemView == null)
                throw new RuntimeException("you should set a item layout");
            bindItemView(itemView, realPosition);
            container.addView(itemView);
            int width = ScreenUtil.getScreenWidth(context);
            CardView layout = itemView.findViewById(R.id.card_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // Centres a 270dp card: if dpToPx(270) gave 810 on a 1080-pixel screen, each side
            // margin would be 135 pixels.
            params.leftMargin = (width - DpUtils.dpToPx(270)) / 2;
            params.rightMargin = (width - DpUtils.dpToPx(270)) / 2;
            layout.setLayoutParams(params);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 创建子项视图
         */
        public final View createItemView() {
            // Inflated without a parent; instantiateItem adds the view to the container
            // afterwards.
            return LayoutInflater.from(context).inflate(R.layout.item_notily_assess_view, null);
        }

        /**
         * 绑定子项的数据
         */
        public final void bindItemView(View itemView, final int index) {
            TextView company_tv = itemView.findViewById(R.id.company_tv);
            TextView name_tv = itemView.findViewById(R.id.name_tv);
            final NoticeAssessCombInfo info = assessList.get(index);
            // Chooses the greeting prefix by which of the company and creator names are non-empty:
            // both joined by a bar, either one alone, or none.
            if (!TextUtils.isEmpty(info.getCompanyAddr()) && !TextUtils.isEmpty(info.getCombCreateName())) {
                company_tv.setText(info.getCompanyAddr() + "｜" + info.getCombCreateName() + "邀请您参加组合考核，快去维护吧！");
            } else if (!TextUtils.isEmpty(info.getCompanyAddr())) {
                company_tv.setText(info.getCompanyAddr() + "邀请您参加组合考核，快去维护吧！");
            } else if (!TextUtils.isEmpty(info.getCombCreateName())) {
                company_tv.setText(info.getCombCreateName() + "邀请您参加组合考核，快去维护吧！");
            } else {
                company_tv.setText("邀请您参加组合考核，快去维护吧！");
            }
            name_tv.setText("已为您分配组合：" + info.getCombName());
            itemView.findViewById(R.id.view_detail_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(GroupDetailNewFrag.KEY_DATA_ID, info.getDataId());
                    bundle.putString(GroupDetailNewFrag.KEY_COMB_NAME, info.getCombName());
                    // The detail screen's arguments are handed over through the activity's current
                    // fragment, and the dialog closes only after the navigation has been started.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.PAGE_ANIM_PUSH);
                    if (closeListener != null) closeListener.onClose();
                }
            });
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
