/*
 * Bottom sheet that shows an industry name above a list of IndustryDetailInfo rows, with a close
 * button and a go button that opens a web page. onCreateView only inflates comb_bench_dialog and
 * fixes the window to the bottom at full width. setUiBeforShow binds the views, builds the adapter
 * over the current industries list and shows industryName, so callers use the setters before
 * showing. The go button opens WebViewFrag with AppUtils2.webUrl and does nothing while that URL
 * is empty.
 */
package com.fenveto.module.belsavan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryDetailInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.group.adapter.IndustryDetailAdapter;
import app.login.WebViewFrag;

public class CustomBenchDialog extends BottomBaseDialog<CustomBenchDialog> {

    @BindView(R.id.list_bench)
    public RecyclerView list_bench;
    @BindView(R.id.tv_industry_name)
    public TextView tv_industry_name;
    
    public Context context;
    /**
     * Starts empty. setIndustries replaces the reference, and the adapter built in setUiBeforShow
     * wraps whichever list is held at that moment.
     */
    public List<IndustryDetailInfo> industries = new ArrayList<>();
    public IndustryDetailAdapter benchAdapter;
    public String industryName;
    
    public View contentView;//dialog自身布局

    public CustomBenchDialog(Context context) {
        super(context);
        // Overrides the base dialog's inner animation duration with 100 ms.
        mInnerAnimDuration = 100L;
        this.context = context;
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(context, R.layout.comb_bench_dialog, null);
        setupWindow();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Views are bound here rather than in onCreateView, so list_bench and tv_industry_name
        // exist only once the dialog is about to show.
        ButterKnife.bind(this, contentView);
        list_bench.setLayoutManager(new LinearLayoutManager(getContext()));
        benchAdapter = new IndustryDetailAdapter(R.layout.list_item_comb_bench, industries);
        list_bench.setAdapter(benchAdapter);
        // If setIndustryName was never called this is null, which a TextView shows as empty text.
        tv_industry_name.setText(industryName);
    }

    @OnClick({R.id.iv_close, R.id.tv_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_go:
                // While webUrl is null or empty the tap does nothing, not even dismiss.
                if (!TextUtils.isEmpty(AppUtils2.webUrl)) {
                    dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppUtils2.webUrl);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    // Unlike the other dialogs, this navigation uses replaceFragment without the
                    // animation or the explicit container id.
                    WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                }
                break;
            default:
        }
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);//设置window让dialog的宽度占满屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Takes effect only if called before show, because setUiBeforShow reads the list once.
     */
    public void setIndustries(List<IndustryDetailInfo> industries) {
        this.industries = industries;
    }

    /** Industry whose benchmark factors the dialog lists. */
    public long industryCode;

    public void setIndustryCode(long industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setDuration(long duration) {}

}
