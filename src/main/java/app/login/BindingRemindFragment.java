/*
 * Shows a reminder screen during login. Its one button either finishes login setup on the main
 * activity or opens industry setup, depending on a flag read from the fragment arguments.
 * Arguments arrive through onReceiveArguments before onInitViews wires the button, so the flag is
 * already set when the button is pressed. While this page is shown, the host's bottom bar and
 * title bar stay hidden, and page start and end are reported to analytics.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import app.parser.AppUtils2;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;
import com.umeng.analytics.MobclickAgent;

public class BindingRemindFragment extends ResearchBaseFragment {
    /**
     * Set only from the needSetIndustryKey argument. It defaults to false, so without that
     * argument the button finishes login instead of opening industry setup.
     */
    public boolean needSetIndustry;
    public TextView actionButton;
    public String tag = "BindingRemindFrag";
    public Handler handler22 = new Handler();
    public static String needSetIndustryKey = "key_need_set_industry";
    public static String needBindWechatKey = "key_need_bind_wechat";

    @Override
    public boolean showsTitleBar() {
        return false;
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        inflateContent(R.layout.layout_binding_remind_frag);
    }

    @Override
    public void onReceiveArguments(Bundle bundle) {
        super.onReceiveArguments(bundle);
        // With no arguments, needSetIndustry keeps its default of false.
        if (bundle == null) return;
        if (bundle.containsKey(needSetIndustryKey)) {
            needSetIndustry = bundle.getBoolean(needSetIndustryKey);
        }
        if (bundle.containsKey(needBindWechatKey)) {
            bundle.getBoolean(needBindWechatKey);
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        actionButton = (TextView) findView(R.id.bind_remind_ok_btn);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no industry setup is needed, the main fragments and bottom menu are rebuilt
                // at once. The rest of the post-login work runs 500 ms later on the handler.
                if (!needSetIndustry) {
                    WYResearchActivity.instance.initFragments();
                    WYResearchActivity.instance.refreshBottomMenu();
                    handler22.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WYResearchActivity.instance.initAfterLogin();
                            // After login initialisation, app data from the activity is saved
                            // under "my_custom_app_all_data".
                            UserPrefs.getInstance().saveToPrefs("my_custom_app_all_data", WYResearchActivity.instance);

                        }
                    }, 500L);
                } else {
                    // Otherwise the industry-selection fragment replaces this one.
                    WYResearchActivity.instance.replaceFragment(new FirstIndustrySetFragment());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab rather than to earlier login screens. Other
        // keys are left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        sendPageDisplayLog("H66");
        AppUtils2.logPagePause("H66");
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        AppUtils2.logPageResume("H66");
        MobclickAgent.onPageStart(tag);
        // Both host bars are hidden on every resume, because the activity's bars are shared across
        // fragments.
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
