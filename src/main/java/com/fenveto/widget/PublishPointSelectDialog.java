/*
 * Bottom dialog with two publish choices and a cancel button. Each choice dismisses the dialog,
 * stamps a page number on pageActionLog, and calls AppUtils2.gotoPublishPoint with
 * groupPositionData and a type of 1 for short or 2 for deep. Both setters must run before a click;
 * the stamp changes the object passed to setPageActionLog.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;

import app.parser.AppUtils2;

public class PublishPointSelectDialog extends BottomBaseDialog<PublishPointSelectDialog> {
    public PageActionLogInfo pageActionLog = new PageActionLogInfo();
    public GroupPositionDetailData groupPositionData;

    public PublishPointSelectDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_publish_point_select, null);
        // Binds with the inflated view as source, so the click bindings find their ids inside it.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @OnClick(R.id.lv_short_view)
    public void clickShortPoint(){
        this.dismiss();
        pageActionLog.curPageNo = "H290";
        AppUtils2.gotoPublishPoint(pageActionLog, groupPositionData, 1);
    }

    @OnClick(R.id.lv_deep_view)
    public void clickDeepPoint(){
        this.dismiss();
        pageActionLog.curPageNo = "H301";
        AppUtils2.gotoPublishPoint(pageActionLog, groupPositionData, 2);
    }

    @OnClick(R.id.tv_cancel_view)
    public void clickCancel(){
        this.dismiss();
    }

    @Override
    public void setUiBeforShow() {
        // Called before the dialog is shown; a width scale of 1 makes it span the full width.
        widthScale(1f);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    public void setPageActionLog(PageActionLogInfo pageActionLog) {
        this.pageActionLog = pageActionLog;
    }

    public void setGroupPositionData(GroupPositionDetailData groupPositionData) {
        this.groupPositionData = groupPositionData;
    }
}
