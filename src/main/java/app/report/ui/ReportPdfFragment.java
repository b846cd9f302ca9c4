/*
 * Shows a PDF in the inherited web view from a URL passed in saved arguments, and can overlay a
 * text watermark built from the signed-in user's name, phone number and company abbreviation. The
 * watermark is drawn on page entry when either the global switch or the per-page mode equals 1,
 * and at most once per fragment instance.
 */
package app.report.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import app.login.WebViewFrag;
import app.parser.AppUtils2;
import app.ui.DensityUtils;
import app.ui.popup.WatermarkHelper;
import com.umeng.analytics.MobclickAgent;

public class ReportPdfFragment extends WebViewFrag {

    public String pdfTag = "ReportPdfFrag";

    /**
     * Null until restorePendingLogs receives a non-empty KEY_PDF_URL; an empty value leaves the
     * previous URL in place.
     */
    public String pdfUrl = null;
    /**
     * Set only after a draw succeeds, so a failed attempt is tried again on the next page entry.
     */
    private boolean watermarkAdded = false;
    private RelativeLayout watermarkLayout;
    /**
     * Read from KEY_SHOW_WATERMASK; 1 turns the watermark on even when the global switch is off.
     */
    private int watermarkMode = 0;


    @Override
    public void loadPageWithToken() {
        super.loadPageWithToken();
        // Unlike ReportDetailFragment, no extra headers are passed to loadUrl.
        webView.loadUrl(pdfUrl);
    }

    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        super.restorePendingLogs(savedArgs);
        if (savedArgs == null) {
            return;
        }

        if (savedArgs.containsKey("KEY_PDF_URL")) {
            String url = savedArgs.getString("KEY_PDF_URL");
            if (url != null && url.length() > 0) {
                pdfUrl = url;
            }
        }

        if(savedArgs.containsKey("KEY_SHOW_WATERMASK")) {
            watermarkMode = savedArgs.getInt("KEY_SHOW_WATERMASK");
        }
    }


    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
    }



    private void addWatermark(){
        if(watermarkAdded){
            return;
        }

        try {
            String watermark = "";
            // Account type 3 uses the full number. Otherwise only the last four digits plus the
            // company abbreviation are used. A number shorter than four characters is used in
            // full.
            if (AppUtils2.userInfo.accountType == 3) {
                watermark = AppUtils2.userInfo.getUserName() + "_" + AppUtils2.userInfo.getUserPhoneNumber();
            } else if(!TextUtils.isEmpty(AppUtils2.userInfo.getUserPhoneNumber()) && AppUtils2.userInfo.getUserPhoneNumber().length() >= 4) {
                watermark = AppUtils2.userInfo.getUserName() + "_" + AppUtils2.userInfo.getUserPhoneNumber().substring(AppUtils2.userInfo.getUserPhoneNumber().length() - 4) + "_" + AppUtils2.userInfo.getCompanyAbbr();
            } else {
                watermark = AppUtils2.userInfo.getUserName() + "_" + AppUtils2.userInfo.getUserPhoneNumber() + "_" + AppUtils2.userInfo.getCompanyAbbr();
            }
            WatermarkHelper.getInstance().setTextSize(DensityUtils.spToPx(hostActivity, 12));
            // ARGB color with alpha 0x0A, about 4% opaque black, so the watermark only faintly
            // tints the page.
            WatermarkHelper.getInstance().setTextColor(Color.parseColor("#0A000000"));
            // Draws into the layout found in initAfterCreate, spanning the screen height.
            WatermarkHelper.getInstance().drawWatermark(hostActivity, watermarkLayout, DensityUtils.getScreenHeight(hostActivity), watermark);
            watermarkAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        titleText = "PDF预览";

        watermarkLayout = (RelativeLayout) contentView.findViewById(R.id.rl_webview);
    }
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the main tab through resetMainTab and consumes the key.
            resetMainTab();
            return true;
        }
        return false;
    }
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(pdfTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pdfTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        if(AppUtils2.watermarkSwitch == 1 || watermarkMode == 1) {
            addWatermark();
        }
    }

    @Override
    public boolean isReportEntryVisible() {
        return false;
    }

}
