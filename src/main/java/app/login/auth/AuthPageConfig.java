/*
 * Abstract base for configuring the phone-number one-click login page. It stores the activity, its
 * application context and the auth helper. create2 always returns the one-click subclass, and that
 * subclass's applyConfig does the actual setup.
 */
package app.login.auth;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 授权登录页面的配置类
 */
public abstract class AuthPageConfig {

    public Activity activity;
    public PhoneNumberAuthHelper authHelper;
    public Context context;

    public static AuthPageConfig create2(Activity activity, PhoneNumberAuthHelper authHelper) {
        return new OneClickAuthPageConfig(activity, authHelper);
    }

    public AuthPageConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        // The application context is kept for resource lookups that do not depend on the activity.
        this.context = activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    public abstract void applyConfig();
}
