// Stand-in for Aliyun number authentication SDK (com.mobile.auth.gatewayauth): settings of the one-click sign-in page, kept as given (the page never shows here).
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private String appPrivacyOneName;
    private String appPrivacyOneUrl;
    private String appPrivacyTwoName;
    private String appPrivacyTwoUrl;
    private int baseColor;
    private int protocolColor;
    private boolean navHidden;
    private boolean logoHidden;
    private boolean sloganHidden;
    private boolean switchAccHidden;
    private boolean privacyState;
    private int privacyMargin;
    private boolean checkboxHidden;
    private boolean lightColor;
    private int webNavColor;
    private int webViewStatusBarColor;
    private int webNavTextSize;
    private int numberSize;
    private int numberColor;
    private int switchAccTextColor;
    private String authPageActIn;
    private String activityIn;
    private String authPageActOut;
    private String activityOut;
    private String uncheckedImgPath;
    private String checkedImgPath;
    private String vendorPrivacyPrefix;
    private String vendorPrivacySuffix;
    private String logBtnText;
    private String logBtnBackgroundPath;
    private int screenOrientation;

    private AuthUIConfig() {
    }

    public String getAppPrivacyOneName() {
        return appPrivacyOneName;
    }

    public String getAppPrivacyOneUrl() {
        return appPrivacyOneUrl;
    }

    public String getAppPrivacyTwoName() {
        return appPrivacyTwoName;
    }

    public String getAppPrivacyTwoUrl() {
        return appPrivacyTwoUrl;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public int getProtocolColor() {
        return protocolColor;
    }

    public boolean getNavHidden() {
        return navHidden;
    }

    public boolean getLogoHidden() {
        return logoHidden;
    }

    public boolean getSloganHidden() {
        return sloganHidden;
    }

    public boolean getSwitchAccHidden() {
        return switchAccHidden;
    }

    public boolean getPrivacyState() {
        return privacyState;
    }

    public int getPrivacyMargin() {
        return privacyMargin;
    }

    public boolean getCheckboxHidden() {
        return checkboxHidden;
    }

    public boolean getLightColor() {
        return lightColor;
    }

    public int getWebNavColor() {
        return webNavColor;
    }

    public int getWebViewStatusBarColor() {
        return webViewStatusBarColor;
    }

    public int getWebNavTextSize() {
        return webNavTextSize;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getSwitchAccTextColor() {
        return switchAccTextColor;
    }

    public String getAuthPageActIn() {
        return authPageActIn;
    }

    public String getActivityIn() {
        return activityIn;
    }

    public String getAuthPageActOut() {
        return authPageActOut;
    }

    public String getActivityOut() {
        return activityOut;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public String getVendorPrivacyPrefix() {
        return vendorPrivacyPrefix;
    }

    public String getVendorPrivacySuffix() {
        return vendorPrivacySuffix;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) {
            config.appPrivacyOneName = appPrivacyOneName;
            config.appPrivacyOneUrl = appPrivacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String appPrivacyTwoName, String appPrivacyTwoUrl) {
            config.appPrivacyTwoName = appPrivacyTwoName;
            config.appPrivacyTwoUrl = appPrivacyTwoUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            config.baseColor = baseColor;
            config.protocolColor = protocolColor;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            config.navHidden = navHidden;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            config.logoHidden = logoHidden;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            config.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            config.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setPrivacyMargin(int privacyMargin) {
            config.privacyMargin = privacyMargin;
            return this;
        }

        public Builder setCheckboxHidden(boolean checkboxHidden) {
            config.checkboxHidden = checkboxHidden;
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            config.lightColor = lightColor;
            return this;
        }

        public Builder setWebNavColor(int webNavColor) {
            config.webNavColor = webNavColor;
            return this;
        }

        public Builder setWebViewStatusBarColor(int webViewStatusBarColor) {
            config.webViewStatusBarColor = webViewStatusBarColor;
            return this;
        }

        public Builder setWebNavTextSize(int webNavTextSize) {
            config.webNavTextSize = webNavTextSize;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setSwitchAccTextColor(int switchAccTextColor) {
            config.switchAccTextColor = switchAccTextColor;
            return this;
        }

        public Builder setAuthPageActIn(String authPageActIn, String activityIn) {
            config.authPageActIn = authPageActIn;
            config.activityIn = activityIn;
            return this;
        }

        public Builder setAuthPageActOut(String authPageActOut, String activityOut) {
            config.authPageActOut = authPageActOut;
            config.activityOut = activityOut;
            return this;
        }

        public Builder setUncheckedImgPath(String uncheckedImgPath) {
            config.uncheckedImgPath = uncheckedImgPath;
            return this;
        }

        public Builder setCheckedImgPath(String checkedImgPath) {
            config.checkedImgPath = checkedImgPath;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
            config.vendorPrivacyPrefix = vendorPrivacyPrefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String vendorPrivacySuffix) {
            config.vendorPrivacySuffix = vendorPrivacySuffix;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String logBtnBackgroundPath) {
            config.logBtnBackgroundPath = logBtnBackgroundPath;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
