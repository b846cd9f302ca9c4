/*
 * Adds an album button, a flash toggle, a back button and a hint below the scan frame to the
 * library scanner screen, and sends each decoded string to one of three places. Text starting with
 * "Meix_Map" carries a uuid that is checked with the server, and a 1008 reply opens
 * ScanLoginActivity. Text starting with "http" opens in a WebViewFrag inside WYResearchActivity,
 * and anything else opens ScanResultActivity. Album images are decoded in onActivityResult and
 * take the same handleScanResult route.
 */
package com.fenveto.module.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.module.ScanResultActivity;
import com.yxing.ScanCodeActivity;

import java.util.HashMap;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.ImageUtils;
import app.login.WebViewFrag;
import com.yxing.utils.QrCodeUtil;

public class MyScanActivity extends ScanCodeActivity implements View.OnClickListener {

    public ImageView ivAlbum;
    public LinearLayout llFlash;
    public ImageView ivFlash;
    // 开关闪光灯状态
    public boolean flashOn;

    public ImageView ivBack;
    public RelativeLayout rlScanFrame;
    public TextView tvHint;
    /**
     * queryQrCode uses it to encode the request and handleScanResponse uses it to parse the reply.
     */
    public Gson gson = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_scan;
    }

    @Override
    public void initData() {
        super.initData();

        ivAlbum = findViewById(R.id.iv_album);
        llFlash = findViewById(R.id.ll_flash);
        ivFlash = findViewById(R.id.iv_flash);
        TextView tv_title = findViewById(R.id.tv_scan_title);
        ivBack = findViewById(R.id.iv_scan_back);
        tvHint = findViewById(R.id.tv_hint);

        ivBack.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        llFlash.setOnClickListener(this);

        rlScanFrame = findViewById(R.id.rl_scan_frame);
        // Waiting 100 ms gives the scan frame a chance to be laid out; if its height is still 0,
        // computeTopMargin uses the screen height instead. The new params keep only horizontal
        // centring and drop any rules the hint had in the layout.
        tvHint.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = computeTopMargin();
                tvHint.setLayoutParams(layoutParams);
            }
        }, 100);
    }

    public final int computeTopMargin() {
        // Half the reference height plus 200 px (400 - 200), then 24 dp more. On a 2000 px screen
        // with no measured frame: 1000 + 200 + 72 (24 dp at density 3) = 1272. With an 1100 px
        // frame: 550 + 200 + 72 = 822.
        int topMargin = DensityUtils.getScreenHeight(this) / 2 + 400 - 200;
        if (rlScanFrame != null && rlScanFrame.getHeight() != 0) {
            topMargin = rlScanFrame.getHeight() / 2 + 400 - 200;
        }
        topMargin += DensityUtils.dip2px(this, 24.0F);
        return topMargin;
    }

    /**
     * Empty or null input only shows a toast. The "Meix_Map" prefix is checked first, so such a
     * string never reaches the URL branch.
     */
    public final void handleScanResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (result.startsWith("Meix_Map")) {
                // The uuid is the second ':'-separated part; for example "Meix_Map:ab12" gives
                // "ab12".
                String uuid = result.split(":")[1];
                queryQrCode(uuid);
            } else if (result.startsWith("http")) {
                // The URL is handed to WYResearchActivity's current fragment as a bundle before
                // WebViewFrag replaces that fragment, and then the scanner closes.
                Bundle ba = new Bundle();
                ba.putString("url", result);
                WYResearchActivity.instance.currentFragment.setCurrTabBundle(ba);
                WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                finish();
            } else {
                // This activity is not finished on this path.
                ScanResultActivity.start(this, result);
            }
        } else {
            ToastHelper.showShortToast(this, "图中未发现二维码");
        }
    }

    /**
     * Token and uuid become one JSON string, sent as the single form field named by
     * AppUtils2.requestParamKey.
     */
    public final void queryQrCode(String uuid) {
        Map<String, Object> param1 = new HashMap<>();
        param1.put("token", AppUtils2.token);
        param1.put("uuid", uuid);
        Map<String, String> bodyParams = new HashMap<>();
        String json = gson.toJson(param1);
        bodyParams.put(AppUtils2.requestParamKey, json);
        // A failed lookup shows a toast and the scanner stays open.
        RequestHelper.requestSimple("/qrCode/QRCodeScan.do", bodyParams, new HashMap<String, Object>(), response -> onQueryResponse(uuid, response),
                error -> {
                    ToastHelper.showShortToast(this, "网络请求失败");
                });
    }

    private void onQueryResponse(String uuid, ConfirmRequest response) {
        handleScanResponse(response, uuid);
    }

    /**
     * 处理扫码结果
     */
    public final void handleScanResponse(ConfirmRequest response, String uuid) {
        // If the parse gives null or the reply has no code key, nothing happens. channel stays "0"
        // unless data is a non-null object with a channel field.
        JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (json != null && json.has(AppUtils2.codeKey)) {
            int state = json.get(AppUtils2.codeKey).getAsInt();
            String channel = "0";
            if (json.has(AppUtils2.dataKey) && !json.get(AppUtils2.dataKey).isJsonNull()) {
                JsonObject resultObj = json.get(AppUtils2.dataKey).getAsJsonObject();
                if (resultObj != null && resultObj.has("channel")) {
                    channel = resultObj.get("channel").getAsString();
                }
            }
            String msg = json.get(AppUtils2.messageKey).getAsString();
            // Only code 1008 opens the login confirmation. Any other code shows the server's
            // message and leaves the scanner open.
            if (state != 1008) {
                ToastHelper.showShortToast(this, msg);
            } else {
                ScanLoginActivity.start(this, uuid, channel);
            }
        }
    }

    /**
     * 调用系统相册
     */
    public final void startCrop() {
        ImageUtils.startImagePicker(this, 16, 9, 480, 270);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other non-OK result, is ignored. Only request code 3 is handled
        // below.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    String newPath = AppUtils2.imageDirPath + AppUtils2.userInfo.getUserID() + "_"
                            + DateUtils.getCurrentTime() + "_o.jpg";
                    // The picked image is decoded here and its text is routed like a camera scan.
                    // An empty decode produces the no-code toast.
                    String filePath = QrCodeUtil.scanningImage(this, uri);
                    handleScanResult(filePath);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v == ivAlbum) {
            startCrop();
        }

        if (v == llFlash) {
            // The camera gets the new state before flashOn flips. The icon is then chosen from the
            // updated flag.
            if (flashOn) {
                setFlashStatus(false);
                flashOn = false;
            } else {
                setFlashStatus(true);
                flashOn = true;
            }
            ivFlash.setImageResource(flashOn ? R.mipmap.ks_custom_qr_code_flash_open_ico : R.mipmap.ks_custom_qr_code_flash_close_ico);
        }

        if (v == ivBack) {
            finish();
        }
    }

    /**
     * These lifecycle overrides only delegate to ScanCodeActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
