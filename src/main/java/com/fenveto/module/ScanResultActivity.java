/*
 * Shows a scanned text result and a button that copies it to the clipboard. start passes the text
 * as the "scan_result_key" extra. onCreate inflates the layout, finds the views in initView and
 * fills them in showScanResult, which reads that same extra. This order matters because
 * showScanResult uses the views that initView assigns.
 */
package com.fenveto.module;

import com.fenveto.R;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import app.ui.ToastHelper;

public class ScanResultActivity extends AppCompatActivity {

    /**
     * 标题导航栏
     */
    public VTitleBar titleBar;
    public TextView resultText;
    public ShapeButton copyButton;

    public static void start(Context context, String contents) {
        Intent intent = new Intent();
        intent.setClass(context, ScanResultActivity.class);
        intent.putExtra("scan_result_key",contents);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_scan_result);
        initView();
        showScanResult();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initView() {
        titleBar = findViewById(R.id.titleBar);
        resultText = findViewById(R.id.tv_result);
        copyButton = findViewById(R.id.btn_finish);
        initTitleBar();
    }

    public final void initTitleBar() {
        // The title bar is set up only while WYResearchActivity.instance exists and the layout has
        // the bar; otherwise it keeps its layout defaults.
        if (WYResearchActivity.instance != null) {
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearBottomViews();
                titleBar.clearTitle();
                titleBar.setTitle(getResources().getString(R.string.scan_code));
                titleBar.addTopTextView(null, R.drawable.app_black_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    public final void showScanResult() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("scan_result_key");
        // A missing extra gives null, which leaves the text view empty.
        resultText.setText(result);
        copyButton.setOnClickListener(v -> copyResultText(v));
    }

    private void copyResultText(View v) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text as currently shown, then makes the view selectable so the user can also
        // select parts of it by hand.
        cm.setText(resultText.getText());
        resultText.setTextIsSelectable(true);
        ToastHelper.showShortToast(this,"已复制");
    }
}
