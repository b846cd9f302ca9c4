/*
 * Presents a bottom sheet where the user picks industries from a list supplied by the caller, then
 * saves the picks to the server. The picks flow from the SelectIndustryView callback into
 * selectedList and are posted on confirm. On a successful reply, a saveIndustrySuccessEvent is
 * posted on the default EventBus and the same picks become entries for an IndustryOpinionDialog.
 * The confirm listener runs only after that second dialog reports it finished. setInitialList and
 * setOnConfirmListener are meant to be called before the dialog is shown.
 */
package com.fenveto.module.meixActivity.dialog;

import com.fenveto.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.ActivityIndustrySelectInfo;
import com.fenveto.common.entity.IndustryAttitudeInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.meixActivity.view.SelectIndustryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.ToastHelper;

public class SelectIndustryDialog extends BottomBaseDialog<SelectIndustryDialog> {
    @BindView(R.id.select_industry_view)
    public SelectIndustryView select_industry_view;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;

    public List<ActivityIndustrySelectInfo> initialList = new ArrayList<>();
    public List<ActivityIndustrySelectInfo> selectedList = new ArrayList<>();
    public OnOpinionCompleteListener confirmListener;
    public View contentView;

    public SelectIndustryDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_industry, null);
        initWindow();
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        select_industry_view.setListener(new SelectIndustryView.IndustrySelectListener() {
            @Override
            public void onAllIndustryClick() {
                superDismiss();
            }

            @Override
            public void onSelectionChanged(List<ActivityIndustrySelectInfo> selectedList) {
                // An empty report changes neither the button label nor selectedList; after three
                // picks are cleared, the label still shows 3.
                if (selectedList.size() > 0) {
                    tv_sure.setText("确认(" + selectedList.size() + ")");
                    SelectIndustryDialog.this.selectedList = selectedList;
                }
            }
        });
        // The list is handed to the view here, so setInitialList has to run before show for its
        // entries to appear.
        select_industry_view.setList(initialList);
    }


    @OnClick(R.id.tv_sure)
    public void onSureClick() {
        // The dialog closes before the request goes out. The reply is handled by onSaveResult,
        // which can then open the next dialog.
        dismiss();
        submitIndustries();
    }

    public final void submitIndustries() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        // Gson serializes selectedList as the "data" array beside the token, and the whole map
        // becomes one JSON string under AppUtils2.paramsKey.
        map.put("data", selectedList);
        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(map));
        requestBodyMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        // A network error shows a short message to the user.
        RequestHelper.post("/stockQuize/saveIndustryInfo.do", requestBodyMap, new HashMap<>(), request -> onSaveResult(request), error -> ToastHelper.showShortToast(getContext(), "网络错误，请稍后重试！"));
    }

    /**
     * Maps each picked item's label name and id to an industry name and code, with isSelected 0.
     * No picks give an empty list.
     */
    public final List<IndustryAttitudeInfo> buildOpinionList() {
        List<IndustryAttitudeInfo> infos = new ArrayList<>();
        if (selectedList != null && selectedList.size() > 0) {
            for (ActivityIndustrySelectInfo s : selectedList) {
                IndustryAttitudeInfo info = new IndustryAttitudeInfo();
                info.setIndustryName(s.getLabelName());
                info.setIndustryCode(s.getLabelId());
                info.setIsSelected(0);
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Pins the window to the bottom at full screen width and content height, and clears the decor
     * view's padding so the content reaches both edges.
     */
    public final void initWindow() {
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public interface OnOpinionCompleteListener {
        void onComplete();
    }

    public final void onSaveResult(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.saveIndustrySuccessEvent));
                // When nothing was picked, the method stops after posting the event, so neither
                // the opinion dialog nor confirmListener runs.
                if (buildOpinionList() == null || buildOpinionList().size() == 0) {
                    return;
                }
                IndustryOpinionDialog dialog = new IndustryOpinionDialog(getContext());
                dialog.setAttitudeInfos(buildOpinionList());
                // confirmListener is deferred to the opinion dialog's finish callback instead of
                // being called here.
                dialog.setFinishListener(() -> {
                    notifyListener();
                });
                dialog.show();
            } else {
                AppUtils2.showError(jsonObject, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception e) {
        }
    }

    private void notifyListener() {
        if (confirmListener != null) {
            confirmListener.onComplete();
        }
    }

    public void setInitialList(List<ActivityIndustrySelectInfo> list) {
        this.initialList = list;
    }

    public void setOnConfirmListener(OnOpinionCompleteListener listener) {
        this.confirmListener = listener;
    }
}
