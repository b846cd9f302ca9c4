/*
 * Presents a carousel of honor cards, one per HomeHonorInfo, in a full-width dialog with a page
 * counter. With two or more entries the pager gets an effectively endless count and starts near
 * its middle. Every virtual position is reduced modulo the list size, both to bind a card and to
 * update the counter. Each card lists its stocks and has two buttons: one opens the group detail,
 * the other goes to a destination that depends on the entry's identity type. Both buttons close
 * the dialog. The close icon notifies OnCloseListener before dismissing.
 */
package com.fenveto.module.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.HomeHonorInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.album.IpAlbumDetailMouldFrag;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.ScreenUtil;
import app.media.DpUtils;
import assess.list.ScalePageTransformer;
import app.trade.adapter.reduce.HonorStockAdapter;

public class HomeHonorPushDialog extends Dialog {
    @BindView(R.id.view_pager)
    public ViewPager view_pager;
    @BindView(R.id.current_page)
    public TextView current_page;
    @BindView(R.id.total_pager)
    public TextView total_pager;
    @BindView(R.id.tv_sell_type_tip)
    public TextView tv_sell_type_tip;
    public List<HomeHonorInfo> honorList = new ArrayList<>();

    public OnCloseListener listener;

    public HomeHonorPushDialog(Context context, List<HomeHonorInfo> list) {
        super(context, R.style.custom_dialog);
        // The list must not be null, since onCreate calls size() on it. The adapter shares this
        // same list reference.
        this.honorList = list;
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @OnClick
    public void onCloseCLick() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_honor);

        // Sets the window width to the display's full pixel width, for example 1080 on a 1080 px
        // wide display.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point size = new Point();
        d.getSize(size);
        p.width = size.x;
        getWindow().setAttributes(p);
        ButterKnife.bind(this);

        // The pager keeps up to three pages offscreen on each side, or fewer for shorter lists,
        // and ScalePageTransformer gets the same count. Both scale and offset are passed as -1.
        HonorPagerAdapter pagerAdapter = new HonorPagerAdapter(getContext(), view_pager,
                honorList, Math.min(honorList.size(), 3), -1, -1, this);
        // The total appears as a slash and the count, for example /4, beside current_page.
        total_pager.setText("/" + honorList.size());
        // The listener is registered before setCurrentItem, so the jump to the middle start
        // position already updates the counter.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps a virtual position back to a list index. With 4 entries, position
                // 1073741821 is index 1 and is shown as 2.
                int index = position % honorList.size();
                current_page.setText((index + 1) + "");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        view_pager.setAdapter(pagerAdapter);
        // With one entry or none, getCount returns the plain size and there is no wrap-around, so
        // item 0 is the only start.
        if (honorList.size() <= 1) {
            view_pager.setCurrentItem(0);
        } else {
            // The start is the largest multiple of the list size that is not above MAX_VALUE/2, so
            // it maps to index 0 and leaves about a billion pages of swipe room each way. With 4
            // entries it is 1073741820.
            view_pager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % honorList.size());
        }
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_sell_type_tip.getLayoutParams();
        // Sizes the right margin around a 260dp span. On a 1080 px screen where 260dp is 780 px,
        // the margin is 150 px.
        lp.rightMargin = (screenWidth - DpUtils.dpToPx(260)) / 2;
        UserInfo userInfo = AppUtils2.userInfo;
        // The tip is shown only when userInfo exists and its identity type is 1. A null userInfo
        // hides it.
        if (userInfo != null && userInfo.getIdentityType() == 1) {
            tv_sell_type_tip.setVisibility(View.VISIBLE);
        } else {
            tv_sell_type_tip.setVisibility(View.GONE);
        }

    }

    /**
     * Builds card views on demand, mapping each virtual position back into honorList. The dialog
     * reference lets the card buttons close it.
     */
    public static class HonorPagerAdapter extends PagerAdapter {
        public Context context;
        public List<HomeHonorInfo> honorList = new ArrayList<>();
        public HomeHonorPushDialog dialog;

        public HonorPagerAdapter(Context context, ViewPager pager, List<HomeHonorInfo> honorList,
                                 int maxSize, float pageScale, float pageOffset, HomeHonorPushDialog dialog) {
            this.context = context;
            this.honorList = honorList;
            this.dialog = dialog;
            // A null or empty list skips the pager setup, so the offscreen limit and the
            // transformer are installed only when there are cards.
            if ((this.honorList == null) || (this.honorList.size() <= 0)) {
                return;
            }
            pager.setOffscreenPageLimit(maxSize);
            pager.setPageTransformer(true, new ScalePageTransformer(maxSize, pageScale, pageOffset));
        }

        @Override
        public int getCount() {
            // Count rules: a null list gives 0, a list of 0 or 1 entries gives its size, and
            // anything longer gives Integer.MAX_VALUE virtual pages.
            if (honorList == null) {
                return 0;
            }
            if (honorList.size() <= 1) {
                return honorList.size();
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int virtualPosition) {
            // Several virtual positions share one index, and each one gets its own freshly
            // inflated and bound view.
            int position = virtualPosition % honorList.size();
            View itemView = createItemView();

            if (itemView == null) {
                throw new RuntimeException("you should set a item layout");
            }
            bindItem(itemView, position);
            container.addView(itemView);
            // Centers the card inside a 270dp width using equal side margins. On a 1080 px screen
            // where 270dp is 810 px, each margin is 135 px. The cast requires root_view's parent
            // to be a RelativeLayout.
            int width = ScreenUtil.getScreenWidth(context);
            CardView cardView = itemView.findViewById(R.id.root_view);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            lp.leftMargin = (width - DpUtils.dpToPx(270)) / 2;
            lp.rightMargin = (width - DpUtils.dpToPx(270)) / 2;
            cardView.setLayoutParams(lp);
            return itemView;
        }

        public final View createItemView() {
            // Inflated without a parent, so the root's own layout attributes from the XML are not
            // applied. addView gives it the container's defaults.
            return LayoutInflater.from(context).inflate(R.layout.item_honor_bg, null);
        }

        public final void bindItem(View itemView, int position) {
            TextView tv_dept_name = itemView.findViewById(R.id.tv_dept_name);
            TextView tv_award_name = itemView.findViewById(R.id.tv_award_name);
            TextView tv_comb_type = itemView.findViewById(R.id.tv_comb_type);
            TextView tv_rank_name = itemView.findViewById(R.id.tv_rank_name);
            TextView tv_see_detail = itemView.findViewById(R.id.tv_see_detail);
            TextView tv_right_now = itemView.findViewById(R.id.tv_right_now);
            RecyclerView recyclerView_honor_stocks = itemView.findViewById(R.id.recyclerView_honor_stocks);

            HomeHonorInfo info = honorList.get(position);

            recyclerView_honor_stocks.setLayoutManager(new LinearLayoutManager(context));
            // Each card gets its own stock adapter over its entry's stock list.
            HonorStockAdapter adapter = new HonorStockAdapter(R.layout.item_honor_stock, info.getStockList());
            recyclerView_honor_stocks.setAdapter(adapter);

            tv_dept_name.setText(info.getCompanyName() + info.getUserName());
            tv_award_name.setText(info.getAwardName());
            tv_comb_type.setText(info.getIndustryName());
            tv_rank_name.setText(info.getRankName());

            // The listeners capture this card's info, so each button acts on the entry it was
            // bound with.
            tv_see_detail.setOnClickListener(v -> onDetailClick(info, v));
            tv_right_now.setOnClickListener(v -> onRankClick(info, v));
            int identityType = info.getIdentityType();
            // For identity type 1 the second button always shows. Otherwise it shows only when the
            // entry has a nonzero IP content id, the id that onRankClick opens.
            if (identityType == 1) {
                tv_right_now.setText("我要上榜");
                tv_right_now.setVisibility(View.VISIBLE);
            } else {
                tv_right_now.setText("查看推票逻辑");
                tv_right_now.setVisibility(info.getIpContentId() == 0 ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Opens the group detail for the entry's combination id with KEY_FROM_HONOR set to true,
         * then closes the dialog.
         */
        private void onDetailClick(HomeHonorInfo info, View v) {
            Bundle bd = new Bundle();
            bd.putBoolean(GroupDetailNewFrag.KEY_FROM_HONOR, true);
            AppUtils2.openGroupDetail(info.getCombId(), "", bd);
            dialog.dismiss();
        }

        private void onRankClick(HomeHonorInfo info, View v) {
            // The dialog closes before navigation on both branches.
            dialog.dismiss();
            if (info.getIdentityType() == 1) {
                AppRouter.openLink(context, "app://100:{\"searchType\":104}", "我的组合");
            } else {
                //逻辑页面
                Bundle bd = new Bundle();
                // The content id goes into the current fragment's saved args before
                // IpAlbumDetailMouldFrag replaces it. This relies on WYResearchActivity.instance
                // being set.
                bd.putLong("key_ip_album_id", info.getIpContentId());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bd);
                WYResearchActivity.instance.replaceFragmentWithAnim(new IpAlbumDetailMouldFrag(), AppUtils2.fragmentAnim);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the view itself, so an identity check is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
