/*
 * Shows the sample image page and, when the opening page asks for it, a confirm area whose button
 * moves on to SelfStockRecognitionFragment. restorePendingLogs reads the show-confirm flag from
 * the saved args. bindViews then sets the area's visibility from that flag, and bindSureAreaClick
 * hooks up the button. Back, whether from the key or the title bar, returns through resetMainTab.
 */
package app.research.otherstock;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 示例图的单独展示页面
 */

public class SelfStockSketchImgFragment extends ResearchBaseFragment {
    public String pageTag = "SelfStockSketchImgFrag";
    public LinearLayout container2;
    public TextView sureButton;

    /**
     * Args key that the opening page sets to true to show the confirm area.
     */
    public static String KEY_SHOW_SURE_AREA = "is_show_sure_arae";//是否显示确认区域的参数键

    /**
     * Defaults to false, so the confirm area stays hidden when the key is absent.
     */
    public boolean showSureArea = false;// 是否显示点击确认区域

    /**
     * 初始化页面
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.sketch_image_fragment);
    }

    /**
     * 绑定视图
     */
    public final void bindViews() {
        container2 = (LinearLayout) findViewInContent(R.id.container2);
        sureButton = (TextView) findViewInContent(R.id.sure_txtv);
        if (showSureArea) {
            container2.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the area's space in the layout, so the page's
            // layout size is the same either way.
            container2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 点击确认区域事件
     */
    public final void bindSureAreaClick() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Sets UPLOAD_FROM_SRC_KEY to true in the args for the recognition page. The args
                // are stored before the page is replaced.
                args.putBoolean(SelfStockRecognitionFragment.UPLOAD_FROM_SRC_KEY, true);
                setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new SelfStockRecognitionFragment(), AppUtils2.RECOGNITION_ANIM_TYPE);
            }
        });
    }

    /**
     * 设置相关的返回按钮和标题
     */
    public final void setupTitleBar() {
        if (null == WYResearchActivity.instance) {
            return;
        }
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            //都要进行清空重建
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            //设置示例图片文本
            titleBar.setTitle("示例图片");
            //返回
            titleBar.addTopTextView(null, R.drawable.icon_back2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the list pages, back here leaves the saved args as they are.
                    resetMainTab();
                }
            });
        }
    }

    /**
     * 从上一个页面传来的参数中读取相关的数据
     *
     * @param savedArgs 从上一个页面传过来的数据
     */
    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        // super runs first, and a null bundle leaves showSureArea as it was.
        super.restorePendingLogs(savedArgs);
        if (null == savedArgs) {
            return;
        }
        if (savedArgs.containsKey(KEY_SHOW_SURE_AREA)) {
            showSureArea = savedArgs.getBoolean(KEY_SHOW_SURE_AREA);
        }
    }

    /**
     * 初始化相关视图之后调用
     */
    @Override
    public void initAfterCreate() {
        // bindViews must run before bindSureAreaClick, which uses the sureButton that bindViews
        // finds.
        super.initAfterCreate();
        bindViews();
        bindSureAreaClick();
    }

    /**
     * 处理返回键
     *
     * @param keyCode 键盘码
     * @param event   按键事件
     * @return 返回键时返回 true
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same as the title bar's back arrow, and the key is consumed.
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 离开页面时调用
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(pageTag);
    }

    /**
     * 每次显示页面时都会调用这个函数
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageTag);
        // Each visit hides the bottom bar and rebuilds the title bar.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }
}
