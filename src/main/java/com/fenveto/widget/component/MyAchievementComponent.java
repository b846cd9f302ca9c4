/*
 * A LinearLayout that shows the signed-in user's score and a horizontal row of achievement images,
 * with taps that open the achievement or score page. initView inflates the layout, binds the two
 * score text views through ButterKnife and wires the list and the score row. bindData then fills
 * the views from a UserInfo and hides the component when that user is not the signed-in one. Every
 * navigation path reads userInfo, so bindData must run before the component is tapped. Pages open
 * through the static WYResearchActivity.instance.
 */
package com.fenveto.widget.component;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.basecontainers.BottomFragment;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.AchievementFrag;
import com.fenveto.module.mine.fragment.ScoreFrag;

import java.util.ArrayList;
import java.util.List;

import app.ui.AnimUtil;
import app.parser.AppUtils2;
import app.adapter2.ImageListAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class MyAchievementComponent extends LinearLayout {
    public UserInfo userInfo;
    public RelativeLayout achievementLayout;
    public ImageListAdapter achievementAdapter;
    @BindView(R.id.tv_my_score)
    public TextView tv_my_score;
    @BindView(R.id.tv_my_score_text)
    public TextView tv_my_score_text;
    /**
     * True until the first bindData, which is the only call that animates the score.
     */
    public boolean firstLoad = true;


    public final void initView(Context context) {
        // The layout is inflated with this view as root, so its views become children of this
        // component. ButterKnife.bind below needs them in place to find the score views.
        LayoutInflater.from(context).inflate(R.layout.component_my_achieve, this);

        ButterKnife.bind(this);
        achievementLayout = findViewById(R.id.rl_my_achieve);

        RecyclerView rv_msg = findViewById(R.id.rv_my_achieve);
        rv_msg.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        achievementAdapter = new ImageListAdapter(R.layout.item_my_achieve_img_list, new ArrayList<>());
        rv_msg.setAdapter(achievementAdapter);
        // A tap on any item opens the achievement page, and the position is not used.
        rv_msg.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                openAchievement(MyAchievementComponent.this);
            }
        });

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/hkxzy.ttf");
        tv_my_score_text.setTypeface(typeFace);

        // The score row has its own listener, so a tap on it opens the score page and does not
        // reach the component-wide listener set in bindData.
        achievementLayout.setOnClickListener(this::openScorePage);

    }

    /**
     * bLevelFrag is not read. The click listener is set again on each call and replaces the
     * previous one.
     */
    public void bindData(UserInfo userInfo, String bLevelFrag) {
        this.userInfo = userInfo;
        boolean isOwner = this.userInfo.getUserID() == AppUtils2.userInfo.getUserID();
        this.setOnClickListener(this::onAchievementClick);
        final List<String> imageUrls = userInfo.getAchievementImageList();
        final int score = userInfo.getScore();

        if(firstLoad){
            // For example, a score of 120 counts up from 0 to 120 on the first bind, and later
            // binds set "120" directly.
            AnimUtil.animateNumber(0, score, 800, tv_my_score);
        }else {
            tv_my_score.setText(String.valueOf(score));
        }
        firstLoad = false;



        // The adapter below is still filled when the component is hidden.
        if (!isOwner) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
        achievementAdapter.setNewData(imageUrls);
    }

    /**
     * Turns off the global badge flag and hides the bottom bar badge unless
     * AppUtils2.keepAchievementBadge is set. In both cases it then opens the achievement page.
     */
    private void onAchievementClick(View view) {
        if (!AppUtils2.keepAchievementBadge) {
            AppUtils2.showAchievementBadge = false;
            BottomFragment.instance.setBadgeVisible(false);
        }
        navigateToAchievement();
    }

    /**
     * The bundle of action-log data for this user goes to the current fragment before that
     * fragment is replaced by a new ScoreFrag.
     */
    private void openScorePage(View view) {
        Bundle args = new Bundle();
        args.putSerializable("key_have_action_log_info",
                AppUtils2.buildActionLogInfo("H36",
                        "H210",
                        "" + this.userInfo.getUserID(),
                        "userScoreBtn",
                        "user")
        );
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragment(new ScoreFrag());
    }

    /**
     * Works like openScorePage, with a different log entry plus the author id under
     * "key_author_id", and switches with the animated replace under AppUtils2.pageTag.
     */
    public final void navigateToAchievement() {
        Bundle args = new Bundle();
        args.putSerializable("key_have_action_log_info",
                AppUtils2.buildActionLogInfo("H36",
                        "H209",
                        "" + this.userInfo.getUserID(),
                        "userAchieveBtn",
                        "user")
        );
        args.putLong("key_author_id", this.userInfo.getUserID());
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AchievementFrag(), AppUtils2.pageTag);
    }

    public MyAchievementComponent(Context context) {
        super(context);
        initView(context);
    }

    public MyAchievementComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyAchievementComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Static entry used by the list's item listener, which reaches the component through
     * MyAchievementComponent.this.
     */
    public static void openAchievement(MyAchievementComponent achievementComponent){
        achievementComponent.navigateToAchievement();
    }
}
