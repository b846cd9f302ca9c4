/*
 * Shows the detail screen of one self-built combination group and keeps it in step with the
 * server. After initViews inflates the layout and binds the views, restorePendingLogs can take the
 * group id, a cached group and the entry source from a saved bundle. initAfterCreate then wires
 * the collapsing header, the tab indicator, the two child tabs and pull-to-refresh, and its auto
 * refresh sends the first requestGroupInfo. Each response replaces groupInfo, and bindGroupInfo
 * copies its counters into fields that the praise, collect and comment views read. Praise and
 * collect taps change those fields at once and send the request in parallel, and back navigation
 * goes through resetMainTab.
 */
package com.fenveto.module.belsavan.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CollaboratorsInfo;
import com.fenveto.common.entity.GroupIndexInfo;
import com.fenveto.common.entity.MyTagsEntity;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.module.assessgroup.CreateAssessGroup;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfgroup.components.ShowPartnerView;
import com.fenveto.module.belsavan.components.ShowTagsView;
import com.fenveto.module.belsavan.dialog.DetailMenuDialog;
import com.fenveto.module.belsavan.dialog.BelsaVanDescDialog;
import com.fenveto.widget.MyHorizontalScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.data.common.ImageLoader;
import app.parser.JsonUtils;
import app.ui.AnimUtil;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.login.ShareBaseActivity;
import app.belsavan.callback.OnGroupSelectedListener;
import app.media.LabelUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 自建组合分组详情页
 */
public class BelsaVanDetailFrag extends ShareBaseActivity implements OnGroupSelectedListener {
    /**
     * Passed as the page name to MobclickAgent.onPageEnd when the page is left.
     */
    public String tag = BelsaVanDetailFrag.class.getSimpleName();
    @BindView(R.id.rl_toolbar)
    public RelativeLayout rl_toolbar;
    @BindView(R.id.iv_more_menu)
    public ImageView iv_more_menu;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.iv_group)
    public ImageView iv_group;
    @BindView(R.id.iv_group_bg)
    public ImageView iv_group_bg;
    @BindView(R.id.ll_user_info)
    public LinearLayout ll_user_info;

    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;

    @BindView(R.id.iv_check)
    public ImageView iv_check;
    @BindView(R.id.iv_no_see)
    public ImageView mIvNoSee;
    @BindView(R.id.iv_is_partner)
    public ImageView mIvPartner;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Latest group detail, from a restored bundle, a server response or an edit callback. Many
     * methods read it directly, so they expect bindGroupInfo to have run with a non-null value
     * first.
     */
    public BelsaVanDetailInfo groupInfo;
    /**
     * Index into fragments and tabTitles: 0 is the combination list and 1 is the position dynamic
     * tab. It also picks which child gets the load-more call when the scroll view reaches the
     * bottom.
     */
    public int currentTab = 0;
    public BelsaVanPositionDynamicFrag positionDynamicFrag;
    public BelsaVanCombListFrag combListFrag;
    /**
     * Order must match tabTitles, because the same index selects both the title and the fragment.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Tabs are switched by title clicks rather than a pager, so this helper is told each selection
     * to move the attached indicator.
     */
    public net.lucode.hackware.magicindicator.FragmentContainerHelper magicIndicatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    public String[] tabTitles = new String[]{"组合", "调仓动态"};
    @BindView(R.id.indicator)
    public MagicIndicator indicator;
    @BindView(R.id.target_scrollview)
    public MyHorizontalScrollView target_scrollview;
    @BindView(R.id.ll_tag_parent)
    public LinearLayout ll_tag_parent;
    @BindView(R.id.ll_index)
    public LinearLayout ll_index;
    @BindView(R.id.show_partner_view)
    public ShowPartnerView show_partner_view;
    @BindView(R.id.show_tags_view)
    public ShowTagsView show_tags_view;
    @BindView(R.id.view_divider)
    public View view_divider;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_hot)
    public ImageView mIvHot;
    @BindView(R.id.tv_hot_num)
    public TextView mTvHotNum;
    @BindView(R.id.tv_self_group_name)
    public TextView mTvBelsaVanName;
    @BindView(R.id.tv_group_introduction)
    public TextView mTvGroupIntroduction;
    @BindView(R.id.tv_unfold)
    public TextView mUnfold;
    @BindView(R.id.iv_tags_arrow)
    public ImageView mIvTagsArrow;

    @BindView(R.id.iv_self_group_praise)
    public ImageView mIvBelsaVanPraise;
    @BindView(R.id.tv_praise_num)
    public TextView mTvPraiseNum;
    @BindView(R.id.ll_praise)
    public LinearLayout ll_praise;
    @BindView(R.id.ll_collection)
    public LinearLayout ll_collection;
    @BindView(R.id.ll_comment)
    public LinearLayout ll_comment;
    @BindView(R.id.iv_self_group_comment)
    public ImageView mIvBelsaVanComment;
    @BindView(R.id.tv_comment_count)
    public TextView tv_comment_count;
    @BindView(R.id.iv_self_group_collection)
    public ImageView mIvBelsaVanCollection;
    @BindView(R.id.tv_collection_num)
    public TextView mTvCollectionNum;

    /**
     * Local copies of the praise, collect and comment state, set in bindGroupInfo and changed on
     * taps before the server answers.
     */
    public boolean favFlag;
    public int favCount = 0;
    public boolean collectFlag;
    public int collectCount = 0;
    public int commentCount = 0;
    /**
     * Sent as groupId in every request. It is only set from the "self_group_id_key" bundle entry.
     */
    public String groupId;
    /**
     * Value 2 makes resetMainTab look for a CreateAssessGroup fragment to return to; any other
     * value uses the default tab reset.
     */
    public int fromType = 0;
    /**
     * Created on the first menu tap and reused; it gets the current groupInfo before each show.
     */
    public DetailMenuDialog detailMenuDialog;
    /**
     * The first onEnterPage skips the request, because autoRefresh in setupRefreshAndScroll
     * already sends one. Every later entry refetches.
     */
    public boolean firstLoad = true;

    private void onShareMenuClicked() {
        shareGroup(0);
    }

    private void onGroupInfoLoaded(ConfirmRequest request) {
        parseGroupInfoResponse(request);
    }

    private void onGroupInfoRequestError(VolleyError error) {
        mRefreshLayout.finishRefresh();
    }

    /**
     * Fades the user info block as the app bar collapses, with alpha = |offset| / range. With a
     * range of 300, an offset of -150 gives alpha 0.5, and an offset of -300 gives alpha 0 (fully
     * hidden). An offset of 0 keeps it opaque.
     */
    private void updateUserInfoAlpha(int totalScrollRange, AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = totalScrollRange;
        float alpha = Math.abs((float) verticalOffset / scrollRange);
        if (alpha > 0) {
            ll_user_info.setAlpha(1F - alpha);
        } else {
            ll_user_info.setAlpha(1F);
        }
    }

    /**
     * The scroll range is read once here, after the post in setupAppBarLayout lets the app bar be
     * measured. Every later offset is divided by that stored value.
     */
    private void setupAppBarListener() {
        int totalScrollRange = appbar_layout.getTotalScrollRange();
        appbar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateUserInfoAlpha(totalScrollRange, appBarLayout, verticalOffset));
    }

    /**
     * Called back by combListFrag with index entries, which are cast to GroupIndexInfo. Old views
     * are removed first, so repeated calls rebuild the row instead of appending to it. Each entry
     * becomes a centered 130dp-wide label whose id is its position.
     */
    private void bindTags(List tags) {
        ll_tag_parent.setVisibility(View.VISIBLE);
        ll_index.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setWidth(DensityUtils.dpToPx(hostActivity, 130));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
            textView.setId(i);
            textView.setText(((GroupIndexInfo) tags.get(i)).getValueString());
            ll_index.addView(textView);
        }
    }

    /**
     * Receives a horizontal position from combListFrag so the index row scrolls together with the
     * list.
     */
    private void scrollTargetTo(int moveWidth) {
        target_scrollview.scrollTo(moveWidth, 0);
    }

    //下拉刷新
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        requestGroupInfo();
    }

    //上拉加载
    private void onScrollBottomReached(NestedScrollView view, int scrollX, int scrollY, int lastScrollX, int lastScrollY) {
        // The bottom is reached when scrollY equals the content height minus the viewport height.
        // For example, 2000 minus 1200 gives 800, and only that exact value triggers loading.
        if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {//滑动到底部
            // Loading more goes only to the fragment of the visible tab; a null child is skipped.
            switch (currentTab) {
                case 0:
                    if (combListFrag != null) {
                        combListFrag.loadMore();
                    }
                    break;
                case 1:
                    if (positionDynamicFrag != null) {
                        positionDynamicFrag.loadMoreIfNeeded();
                    }
                    break;
            }
        }
    }

   private void onCollectResult(ConfirmRequest response) {
        handleCollectResult(response);
    }

    private void onFavResult(ConfirmRequest response) {
        handleFavResult(response);
    }

    private void onShareMiniClicked() {
        shareGroup(1);
    }

    /**
     * The dialog closes before the share sheet opens, so the two don't overlap.
     */
    private void onInviteDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        shareGroup(1);
    }

    /**
     * Hides every other fragment that is already added, then shows the target. On its first
     * selection the target is added into fl_content instead, so each child is added once and keeps
     * its state across switches.
     */
    public final void selectTab(int position) {
        currentTab = position;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0, j = fragments.size(); i < j; i++) {
            if (i != position) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
    }

    /**
     * The partner view gets the whole group, and this page is its change listener, so edits made
     * there come back through onGroupSelected.
     */
    public final void bindPartnerView() {
        List<CollaboratorsInfo> partnerList = groupInfo.getCollaborators();
        show_partner_view.setBelsaVanDetailInfo(groupInfo);
        show_partner_view.setOnShareMiniListener(() -> onShareMiniClicked());
        show_partner_view.setDetailInfoChangeListener(this);
        show_partner_view.setPartners(partnerList, groupInfo.getAuthFlag(), groupInfo.isShareFlag());
    }

    /**
     * Collecting is allowed only when authFlag is 2; otherwise the button is dimmed to half alpha
     * and disabled. A count of 0 shows the "收藏" label instead of a number.
     */
    public final void updateCollectView() {
        mIvBelsaVanCollection.setImageResource(collectFlag ? R.mipmap.ic_iv_belsa_van_collection_2 : R.mipmap.ic_iv_belsa_van_collection);
        boolean operable = groupInfo.getAuthFlag() == 2;
        ll_collection.setAlpha(operable ? 1f : 0.5f);
        ll_collection.setEnabled(operable);
        if (collectFlag) {
            mTvCollectionNum.setTextColor(hostResources.getColor(R.color.common_text_color_13));
        } else {
            mTvCollectionNum.setTextColor(hostResources.getColor(R.color.common_text_color_7));
        }
        mTvCollectionNum.setText(collectCount == 0 ? "收藏" : String.valueOf(collectCount));
    }

    /**
     * Comments are enabled only for type 0 groups. A count of 0 shows the "评论" label.
     */
    public final void updateCommentView() {
        if (commentCount != 0) {
            tv_comment_count.setText(String.valueOf(commentCount));
        } else {
            tv_comment_count.setText("评论");
        }
        if (groupInfo.getType() == 0) {
            ll_comment.setAlpha(1f);
            ll_comment.setEnabled(true);
        } else {
            ll_comment.setAlpha(0.5f);
            ll_comment.setEnabled(false);
        }
    }

    /**
     * The icon and color follow favFlag. A non-zero count goes through NumberFormatter, and
     * praising is enabled only for type 0 groups.
     */
    public final void updatePraiseView() {
        if (favFlag) {
            mIvBelsaVanPraise.setImageResource(R.mipmap.ic_iv_belsa_van_praise_2);
            mTvPraiseNum.setTextColor(hostResources.getColor(R.color.common_text_color_13));
        } else {
            mIvBelsaVanPraise.setImageResource(R.mipmap.ic_iv_belsa_van_praise);
            mTvPraiseNum.setTextColor(hostResources.getColor(R.color.common_text_color_7));
        }
        mTvPraiseNum.setText(favCount == 0 ? "点赞" : NumberFormatter.formatViewCount(favCount));
        if (groupInfo.getType() == 0) {
            ll_praise.setAlpha(1f);
            ll_praise.setEnabled(true);
        } else {
            ll_praise.setAlpha(0.5f);
            ll_praise.setEnabled(false);
        }
    }

    @Override
    public void onGroupSelected(BelsaVanDetailInfo groupDetailInfo, String editType, boolean state) {
        // The edited group replaces the current one and the whole header is rebound before any
        // dialog appears.
        this.groupInfo = groupDetailInfo;
        bindGroupInfo();
        // The invite prompt appears only when the edit turned sharing on. Its negative button ("go
        // invite") runs the share with the user name, and its positive button just closes.
        if ("shareFlag".equals(editType) && state) { //分组分享修改成功打开邀请同事弹框
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("提示");
            builder.setMessage("您已开启分组共享，立即邀请好友共同管理");
            builder.setNegativeButton("去邀请好友", (dialog, which) -> onInviteDialogConfirm(dialog, which));
            builder.setPositiveButton("稍后再看", (dialog, which) -> dialog.dismiss());
            builder.showDialog();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_belsa_van_detail);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Each label becomes an entry with hasAdd false. With no labels, only an owner (authFlag 0) of
     * a type 0 group gets a single "+添加标签" entry with hasAdd true, and every other case passes an
     * empty list.
     */
    public final void bindTagsView() {
        List<MyTagsEntity> tagList = new ArrayList<>();
        if (groupInfo.getLabels() != null && groupInfo.getLabels().size() > 0) {
            for (int i = 0; i < groupInfo.getLabels().size(); i++) {
                MyTagsEntity myTagsEntity = new MyTagsEntity();
                myTagsEntity.setLabelName(groupInfo.getLabels().get(i));
                myTagsEntity.setHasAdd(false);
                tagList.add(myTagsEntity);
            }
        } else {
            if (groupInfo.getAuthFlag() == 0 && groupInfo.getType() == 0) {
                MyTagsEntity myTagsEntity = new MyTagsEntity();
                myTagsEntity.setLabelName("+添加标签");
                myTagsEntity.setHasAdd(true);
                tagList.add(myTagsEntity);
            }
        }
        show_tags_view.setSelfInfo(groupInfo);
        show_tags_view.setHasDetail(true);
        show_tags_view.setTags(tagList, 1);
    }

    /**
     * Returns to the screen below CreateAssessGroup only when fromType is 2 and that fragment is
     * found by its class-name tag; otherwise the saved args are cleared and the default reset
     * runs.
     */
    @Override
    public void resetMainTab() {
        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
        String groupFrag;
        if (fromType == 2) {
            groupFrag = CreateAssessGroup.class.getName();
        } else {
            groupFrag = null;
        }
        Fragment fragment = groupFrag != null ? fragmentManager.findFragmentByTag(groupFrag) : null;
        if (fragment != null) {
            Bundle bundle = getSavedArgs();
            int stackNum = fragmentManager.getBackStackEntryCount();
            ResearchBaseFragment lastFragment;
            // The loop scans the back stack from index 0 upward (index = stackNum - di) until it
            // finds the group entry. cursorIndex is the entry just below it. With entries [A, G,
            // X, Y] and G as the group, di stops at 3, so cursorIndex is 4-3-1 = 0 and A is
            // picked. If G is not found, di ends at 0 and the top entry is used; if G is at index
            // 0, the name stays G.
            if (stackNum >= 3) {
                String lastFragmentName = "";
                int di;
                for (di = stackNum; di > 0; di--) {
                    lastFragmentName = fragmentManager.getBackStackEntryAt(stackNum - di).getName();
                    if (lastFragmentName.equals(groupFrag)) {
                        break;
                    }
                }
                int cursorIndex = stackNum - di - 1;
                if (cursorIndex >= 0) {
                    lastFragmentName = fragmentManager.getBackStackEntryAt(cursorIndex).getName();
                }
                lastFragment = (ResearchBaseFragment) fragmentManager.findFragmentByTag(lastFragmentName);
            } else {
                // With fewer than three entries, the activity's previousFragment is used instead
                // of a back-stack lookup.
                lastFragment = WYResearchActivity.instance.previousFragment;
            }
            // The chosen fragment becomes current and receives this page's saved bundle before the
            // pop.
            WYResearchActivity.instance.currentFragment = lastFragment;
            WYResearchActivity.instance.currentFragment.restorePendingLogs(bundle);
            // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the CreateAssessGroup entry is popped along
            // with everything above it.
            fragmentManager.popBackStack(groupFrag, 1);
        } else {
            setSavedArgs(new Bundle());
            super.resetMainTab();
        }
    }

    /**
     * Blocks only the case of authFlag 2 on a hidden (non-public) group, showing a toast. Any
     * other authFlag, or a public group, is operable.
     */
    public final boolean checkOperable() {
        boolean operable = groupInfo.getAuthFlag() != 2 || groupInfo.isPubFlag();
        if (!operable) {
            ToastHelper.showShortToast(hostActivity, "作者隐藏了该分组，您暂无权限操作");
        }
        return operable;
    }

    @Override
    public void restorePendingLogs(Bundle saved) {
        // Each key is read on its own. A cached group is bound at once, so the header fills before
        // the network reply arrives.
        super.restorePendingLogs(saved);
        if (saved != null) {
            if (saved.containsKey("self_group_id_key")) {
                groupId = saved.getString("self_group_id_key");
            }
            if (saved.containsKey("self_group_info_key")) {
                groupInfo = (BelsaVanDetailInfo) saved.getSerializable("self_group_info_key");
                bindGroupInfo();
            }
            if (saved.containsKey("self_group_from_key")) {
                fromType = saved.getInt("self_group_from_key");
            }
        }
    }


    public final void bindGroupInfo() {
        if (groupInfo != null) {
            ImageLoader.loadRoundedCorners(hostActivity, groupInfo.getCoverUrl(), iv_group);
            ImageLoader.loadBlurredCircle(hostActivity, groupInfo.getCoverUrl(), iv_group_bg);
            mIvHot.setImageResource(LabelUtils.getLayoutRes(groupInfo.getHotRank()));
            mTvHotNum.setText(String.valueOf(groupInfo.getHotRank()));
            mTvBelsaVanName.setText(groupInfo.getTitle());
            // An empty description gets one placeholder for the owner (authFlag 0) and another for
            // everyone else.
            if (TextUtils.isEmpty(groupInfo.getDescription())) {
                if (groupInfo.getAuthFlag() == 0) {
                    mTvGroupIntroduction.setText("简介：暂无组合分组简介～");
                } else {
                    mTvGroupIntroduction.setText("简介：该作者很懒，还未填写简介～");
                }
            } else {
                String preStr = "简介：";
                SpannableString spannableString = new SpannableString(preStr + groupInfo.getDescription());
                mTvGroupIntroduction.setText(spannableString);
                // A one-shot layout listener ellipsizes the full text to one line of the view's
                // inner width. For example, a 600px view with 20px padding on each side leaves
                // 560px. A shorter result means the text overflows, so the unfold link is shown.
                // The listener removes itself so later layouts don't repeat the check.
                mTvGroupIntroduction.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int paddingLeft = mTvGroupIntroduction.getPaddingLeft();
                        int paddingRight = mTvGroupIntroduction.getPaddingRight();
                        TextPaint textPaint = mTvGroupIntroduction.getPaint();
                        int availableWidth = (mTvGroupIntroduction.getWidth() - paddingLeft - paddingRight) * 1;
                        String clickableString = TextUtils.ellipsize(spannableString, textPaint, (float) availableWidth, TextUtils.TruncateAt.END).toString();
                        if (clickableString.length() < spannableString.toString().length()) {
                            mUnfold.setVisibility(View.VISIBLE);
                        } else {
                            mUnfold.setVisibility(View.GONE);
                        }
                        mTvGroupIntroduction.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            // Only authFlag values other than 0 and 1 swap the more-menu icon for the arrow. Type
            // 1 groups hide the menu button entirely.
            if (groupInfo.getAuthFlag() == 0 || groupInfo.getAuthFlag() == 1) {
            } else {
                iv_more_menu.setImageResource(R.mipmap.ic_right_white_icon);
            }
            if (groupInfo.getType() == 1) {
                iv_more_menu.setVisibility(View.GONE);
            }
            // Both child tabs get the same group object whenever the header is rebound.
            if (combListFrag != null) {
                combListFrag.setGroupDetail(groupInfo);
            }
            if (positionDynamicFrag != null) {
                positionDynamicFrag.setGroupDetailInfo(groupInfo);
            }
            iv_check.setVisibility(groupInfo.isCheckFlag() ? View.VISIBLE : View.GONE);
            mIvNoSee.setVisibility(groupInfo.isPubFlag() ? View.GONE : View.VISIBLE);
            mIvPartner.setVisibility(groupInfo.isShareFlag() ? View.VISIBLE : View.GONE);
            // The tags arrow needs at least one label and an authFlag other than 2.
            if (groupInfo.getLabels() != null && groupInfo.getLabels().size() > 0 && groupInfo.getAuthFlag() != 2) {
                mIvTagsArrow.setVisibility(View.VISIBLE);
            } else {
                mIvTagsArrow.setVisibility(View.GONE);
            }
            // Counters are copied into fields before the update calls below, because those views
            // read the fields, not groupInfo.
            favFlag = groupInfo.isFavFlag();
            favCount = groupInfo.getFavCount();
            collectCount = groupInfo.getCollectCount();
            collectFlag = groupInfo.isCollectFlag();
            commentCount = groupInfo.getCommentCount();//评论

            bindTagsView();
            updatePraiseView();
            updateCollectView();
            updateCommentView();
            bindPartnerView();
        } else {
            ToastHelper.showShortToast(hostActivity, "数据获取失败，请稍后再试");

        }
    }

    /**
     * The real endpoint travels inside the data map as "path", and the request itself always goes
     * to /api/app/forward. A success is parsed by parseGroupInfoResponse; an error only ends the
     * refresh spinner.
     */
    public final void requestGroupInfo() {
        Map<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("path", "/custgroup/group/getGroupInfo");
        requestData("/api/app/forward", buildStockDetailParams(data),
                null, response -> onGroupInfoLoaded(response), error -> onGroupInfoRequestError(error));
    }

    /**
     * Builds the JSON for the share. layoutType 1 adds the current user name, while groupName,
     * groupId and shareChannel 1 are always sent.
     */
    public final String buildShareParams4(int layoutType) {
        Map<String, Object> datas = new HashMap<>();
        if (layoutType == 1) {
            datas.put("name", AppUtils2.userInfo.getUserName());
        }
        datas.put("groupName", groupInfo.getTitle());
        datas.put("groupId", groupId);
        datas.put("shareChannel", 1);
        return gson.toJson(datas);
    }

    /**
     * The share is anchored on the partner view and passes the current time with the parameters
     * from buildShareParams4.
     */
    public final void shareGroup(int layoutType) {
        showShareWithSuffix(show_partner_view, 69, System.currentTimeMillis(), buildShareParams4(layoutType));
    }

    public final void setupAppBarLayout() {
        appbar_layout.post(() -> setupAppBarListener());
    }

    public final void setupTabFragments() {
        combListFrag = new BelsaVanCombListFrag();
        positionDynamicFrag = new BelsaVanPositionDynamicFrag();
        fragments.add(combListFrag);
        fragments.add(positionDynamicFrag);
        // The initial tab is marked without a smooth animation; selectTab then adds its fragment.
        magicIndicatorHelper.handlePageSelected(currentTab, false);
        selectTab(currentTab);
        // The list fragment drives the index row: its data fills the labels, and its scroll
        // position moves target_scrollview.
        combListFrag.setOnDataListener(tags -> bindTags(tags));
        combListFrag.setOnScrollListener(pos -> scrollTargetTo(pos));
    }

    public final void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
    }

    /**
     * Builds one colored title per tabTitles entry, with a 16x3dp rounded underline. A title tap
     * updates the indicator helper and then switches the fragment, so the two stay matched. Adjust
     * mode spreads the titles across the full width.
     */
    public final void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dpToPx(hostActivity, 16));
                indicator.setLineHeight(DensityUtils.dpToPx(hostActivity, 3));
                indicator.setRoundRadius(DensityUtils.dpToPx(hostActivity, 2));
                indicator.setColors(getResources().getColor(R.color.common_text_color_13));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setOnClickListener(v -> {
                    magicIndicatorHelper.handlePageSelected(index);
                    selectTab(index);
                });
                return simplePagerTitleView;
            }
        });
        commonNavigator.setAdjustMode(true);
        indicator.setNavigator(commonNavigator);
        magicIndicatorHelper.attachMagicIndicator(indicator);
    }

    public final void setupRefreshAndScroll() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        // Starts a refresh after 300 ms; its listener calls requestGroupInfo, which is the page's
        // first load.
        mRefreshLayout.autoRefresh(300);
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, lastScrollX, lastScrollY) -> onScrollBottomReached(view, scrollX, scrollY, lastScrollX, lastScrollY));
    }

    @Override
    public void initAfterCreate() {
        // The indicator is attached before setupTabFragments, so the initial handlePageSelected
        // call reaches it.
        setupAppBarLayout();
        setupMagicIndicator();
        setupTabFragments();
        setupRefreshAndScroll();
        initLayoutManager();
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through resetMainTab, which picks the screen to
        // return to.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick
    public void clickBack() {
        resetMainTab();
    }

    @OnClick
    public void clickLLCollection() { //收藏/取消收藏
        // Collect acts only when authFlag is 2 and the group is operable. The local count and flag
        // flip before the reply arrives; going up animates from the old count to the new one.
        if (groupInfo.getAuthFlag() == 2 && checkOperable()) {
            requestCollect();
            if (collectFlag) {
                collectCount--;
                collectFlag = false;
            } else {
                AnimUtil.animateNumber(collectCount, collectCount + 1, 300, mTvCollectionNum);
                collectCount++;
                collectFlag = true;
                AnimUtil.pulse(mTvCollectionNum, 300);
            }
            updateCollectView();
        }
    }

    @OnClick
    public void clickLLComment() {  //查看组合评论
        // Sample users (company type 99) are blocked from comments on groups with authFlag 2.
        if (groupInfo.getAuthFlag() == 2 && AppUtils2.userInfo.getCompanyType() == 99) {
            ToastHelper.showShortToast(hostActivity, "样例用户无权限操作");
            return;
        }
        if (checkOperable()) {
            if (groupInfo != null) {
                Bundle bundle = new Bundle();
                // The group is handed to the comment page through the current fragment's saved
                // args before the replacement.
                bundle.putSerializable("self_group_info_key", groupInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new GroupCommentFrag(), AppUtils2.groupCommentTab);
            }
        }
    }

    @OnClick
    public void clickLLPraise() { //点赞/取消点赞
        // Praise flips locally right after the request is sent. Going up animates from 0 to the
        // new count and pulses the icon; going down just decrements.
        if (checkOperable()) {
            requestFav();
            if (favFlag) {
                favCount--;
                favFlag = false;
            } else {
                AnimUtil.animateNumber(0, favCount + 1, 300, mTvPraiseNum);
                favCount++;
                favFlag = true;
                AnimUtil.pulse(mIvBelsaVanPraise, 300);
            }
            updatePraiseView();
        }
    }

    @OnClick
    public void clickMoreMenu() {
        if (groupInfo != null) {
            // Owners (authFlag 0 or 1) get the menu dialog, whose close listener runs the plain
            // share. Others share directly, and a missing group triggers a refetch instead.
            if (groupInfo.getAuthFlag() == 0 || groupInfo.getAuthFlag() == 1) {
                if (detailMenuDialog == null) {
                    detailMenuDialog = new DetailMenuDialog(hostActivity);
                    detailMenuDialog.setGroupApi(this);
                    detailMenuDialog.setCloseListener(() -> onShareMenuClicked());
                }
                detailMenuDialog.setGroupInfo(groupInfo);
                detailMenuDialog.show();
            } else {
                shareGroup(0);
            }
        } else {
            requestGroupInfo();
        }
    }

    @OnClick
    public void clickUnfold() {//展开详细简介
        // Opens the full description in a dialog; it reads groupInfo directly.
        BelsaVanDescDialog belsaVanShareDialog = new BelsaVanDescDialog(hostActivity, groupInfo.getDescription());
        belsaVanShareDialog.show();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H214");
        AppUtils2.logStatEnter("H214");
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logStatLeave("H214");
        // The main tab bar is hidden while this page shows.
        hideMainTabView();
        if (!firstLoad) {
            requestGroupInfo();
        }
        firstLoad = false;
        setStatusBarWhite();
    }



    /**
     * On success the data object is parsed into groupInfo, bound, and the hidden header, divider,
     * indicator and scroll sections are made visible. A failure code or any exception shows a
     * toast instead. In every case the toolbar is shown and the refresh ends.
     */
    public final void parseGroupInfoResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                groupInfo = JsonUtils.parseObject(JsonUtils.extractData(jsonObject.get(AppUtils2.dataKey).getAsJsonObject()), BelsaVanDetailInfo.class);
                bindGroupInfo();
                iv_group_bg.setVisibility(View.VISIBLE);
                view_divider.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
                ll_user_info.setVisibility(View.VISIBLE);
                nested_scroll_view.setVisibility(View.VISIBLE);
            } else {
                ToastHelper.showShortToast(hostActivity, "网络异常，请尝试重新刷新");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity, "网络异常，请尝试重新刷新");
        }
        rl_toolbar.setVisibility(View.VISIBLE);
        mRefreshLayout.finishRefresh();
    }

    public final void handleCollectResult(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // Only groupInfo's collect flag is toggled here, and the toast reflects the new
                // value. The local collectFlag and collectCount were already changed by the tap.
                groupInfo.setCollectFlag(!groupInfo.isCollectFlag());
                if (groupInfo.isCollectFlag()) {
                    ToastHelper.showShortToast(hostActivity, "已收藏");
                } else {
                    ToastHelper.showShortToast(hostActivity, "取消收藏");
                }
            } else {
                ToastHelper.showShortToast(hostActivity, "网络异常，请尝试重新刷新");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity, "网络异常，请尝试重新刷新");
        }
    }

    /**
     * A success reply changes nothing, since the praise was applied locally on tap; failures and
     * exceptions only show a toast.
     */
    public final void handleFavResult(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
            } else {
                ToastHelper.showShortToast(hostActivity, "网络异常，请尝试重新刷新");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity, "网络异常，请尝试重新刷新");
        }
    }

    /**
     * Same forwarding pattern as requestGroupInfo. The error handler is empty, so the local change
     * made by the tap stays after a network error.
     */
    public final void requestCollect() {
        Map<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("path", "/custgroup/group/setGroupCollect");
        requestData("/api/app/forward", buildStockDetailParams(data), null, response -> onCollectResult(response), error -> {
        });
    }

    /**
     * Sends the praise toggle through the forwarding endpoint; replies go to handleFavResult.
     */
    public void requestFav() {
        Map<String, Object> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("path", "/custgroup/group/setGroupFav");
        requestData("/api/app/forward", buildStockDetailParams(data), null, response -> onFavResult(response), error -> {
        });
    }


    @Override
    public String getEntryClassName() {
        return null;
    }
}
