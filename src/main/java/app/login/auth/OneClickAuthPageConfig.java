/*
 * Sets up the phone-number auth helper's one-click login page. applyConfig clears earlier
 * registrations, then installs a custom layout whose delegate wires the close and protocol views
 * and may open an email confirm dialog, and then sets the page's UI options. loginType and
 * sourcePage are read inside the view-created callback, so callers must set them before the page
 * layout is inflated, not necessarily before applyConfig. The close button also calls
 * initMainState on the static WYResearchActivity.instance, which therefore must be non-null while
 * this page is showing.
 */
package app.login.auth;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.LoginFlow;

/**
 * 一键登陆授权页面的配置类
 */
public class OneClickAuthPageConfig extends AuthPageConfig {
    public OneClickAuthPageConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    /**
     * These views are assigned when the custom layout is created and stay null until then.
     */
    public ImageView closeButton = null;
    public TextView protocolView = null;
    public ImageView arrowView = null;

    /**
     * -1 means no login type was given, and it suppresses the email confirm dialog.
     */
    public int loginType = -1;

    public String sourcePage = "";

    @Override
    public void applyConfig() {
        // Removing earlier registrations first keeps repeated applyConfig calls from stacking
        // layouts or views.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();

        int screenOrientation;
        // Only API level 26 exactly uses SCREEN_ORIENTATION_BEHIND; every other level uses sensor
        // portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        // The delegate runs when the page's view is created, so the fields it reads take their
        // values at that moment.
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_1click_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        if (loginType != -1) {
                            // The dialog needs a non-empty phone number in the current user info;
                            // without one nothing is shown.
                            if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserPhoneNumber() != null && AppUtils2.userInfo.getUserPhoneNumber().length() > 0) {
                                // Maps 1037 to 1 and 1039 to 2; any other loginType leaves 0 and
                                // skips the dialog.
                                int type = 0;
                                if (loginType == 1037) {
                                    type = 1;
                                } else if (loginType == 1039) {
                                    type = 2;
                                }
                                if (type > 0) {
                                    LoginFlow.showEmailConfirmDialog(activity, sourcePage, AppUtils2.userInfo.getUserPhoneNumber(), type);
                                }
                            }
                        }

                        // findViewById here looks up views in the inflated custom layout; if an id
                        // is absent, the next call on the result throws.
                        closeButton = (ImageView)findViewById(R.id.iv_quit);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The main screen's state is reset before the login page is
                                // closed.
                                WYResearchActivity.instance.initMainState();
                                authHelper.quitLoginPage();
                            }
                        });

                        protocolView = (TextView)findViewById(R.id.tv_protocol);
                        protocolView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.openFeedback(activity, null);
                            }
                        });

                        arrowView = (ImageView)findViewById(R.id.iv_login_arrow);
                        // INVISIBLE hides the logo and the arrow but keeps their space in the
                        // layout.
                        findViewById(R.id.logo).setVisibility(View.INVISIBLE);
                        arrowView.setVisibility(View.INVISIBLE);
                    }
                })
                .build());

        //配置自定义授权页样式
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《示例服务协议》","https://www.app.example/views/agreement/agreement.html")//配置协议一的名称跟url链接
                .setAppPrivacyTwo("《用户隐私政策》","http://www.app.example/download/privacyPolicy.html")//配置协议二的名称跟url链接
                .setAppPrivacyColor(Color.parseColor("#666666"),Color.parseColor("#E94222"))//配置隐私条款字体的颜色
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(false)
                .setPrivacyState(false)//默认隐私协议是否默认选中
                .setPrivacyMargin(10)//设置隐私条款距离左边距。
                .setCheckboxHidden(false)
                .setLightColor(true)
                //webview部分
                .setWebNavColor(context.getResources().getColor(R.color.colorPrimary))
                .setWebViewStatusBarColor(context.getResources().getColor(R.color.colorPrimary))
                .setWebNavTextSize(20)//设置导航栏标题的字号。
                //number部分
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setSwitchAccTextColor(context.getResources().getColor(R.color.white))
                .setAuthPageActIn("in_activity","out_activity")
                .setAuthPageActOut("in_activity","out_activity")
                .setUncheckedImgPath("checkbox_normal")
                .setCheckedImgPath("checkbox_white_gou")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnText("使用本机号码一键登录")
                .setLogBtnBackgroundPath("shape_login_select")
                .setScreenOrientation(screenOrientation)
                .create());
    }
}
