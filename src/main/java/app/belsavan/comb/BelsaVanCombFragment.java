/*
 * Hosts a combination list as a child fragment and drives the host activity's title bar while this
 * page is shown. initViews inflates the container and attaches a new list set up with type and
 * belsaVanId, which restorePendingLogs may first reload from saved state. onEnterPage and
 * onLeavePage bracket the H219 page timing, and onEnterPage also rebuilds the title bar. The back
 * key and the title bar's back icon both call resetMainTab.
 */
package app.belsavan.comb;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.GroupCombListFrag;
import androidx.fragment.app.FragmentTransaction;
import com.umeng.analytics.MobclickAgent;

public class BelsaVanCombFragment extends ResearchBaseFragment {
    public static final String TAG = BelsaVanCombFragment.class.getSimpleName();

    public GroupCombListFrag combListFragment;

    /**
     * Defaults to 1, which gives the "我的组合" title, when no saved type is restored.
     */
    public int type = 1;
    public String belsaVanId;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.self_group_comb_child_fragment);

        // The list reads type and belsaVanId only here, so set or restore them before views are
        // created. Later changes do not reach the list that is already attached.
        combListFragment = new GroupCombListFrag();
        combListFragment.setListType(this.type);
        combListFragment.setGroupId(belsaVanId);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.group_comblist_area2,
                combListFragment);
        ft.commit();
    }

    /**
     * 设置标题
     */
    public final void setupTitleBar() {
        // Returns without touching the title bar when the host activity instance is not available.
        WYResearchActivity main = WYResearchActivity.instance;
        if(main == null){
            return;
        }

        VTitleBar titleBar = main.getTitleBar();
        if (titleBar != null) {
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setVTitleBarBackground(getResources().getColor(R.color.bottom_bar_bg_nor));

            //子tab
            switch (type) {
                case 2:
                    titleBar.setTitle("我司组合");
                    break;
                case 1:
                    titleBar.setTitle("我的组合");
                    break;
                default:
                    titleBar.setTitle("考核组合");
                    break;
            }

            titleBar.addTopTextView(null, R.mipmap.back_icon, this::onTitleBarAction);
            titleBar.setTitleColor(hostResources.getColor(R.color.title_text_color));
        }
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Each key is read only if it is present, so a missing key keeps the current field value
        // (type 1 and belsaVanId null by default).
        if (savedInstanceState != null && savedInstanceState.containsKey("type")) {
            type = savedInstanceState.getInt("type");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("self_group_id_key")) {
            belsaVanId = savedInstanceState.getString("self_group_id_key");
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true consumes back, which stops further handling and goes to the main tab
        // instead; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        //发送日志
        sendPageDisplayLog("H219");
        AppUtils2.onPageEnd("H219");

        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        AppUtils2.onPageStart("H219");

        setupTitleBar();
    }

    private void onTitleBarAction(View v) {
        resetMainTab();
    }
}
