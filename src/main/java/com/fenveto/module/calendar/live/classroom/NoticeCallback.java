/*
 * Handles the server reply to a notice update. A reply with no body is ignored, and a nonzero code
 * shows the reply's message as a short toast. Otherwise, only when type is 1, the fragment's
 * notice view is hidden.
 */
package com.fenveto.module.calendar.live.classroom;

import android.view.View;

import app.core.base.net.BaseResponse;
import app.ui.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeCallback implements Callback<BaseResponse> {
    /**
     * 数据请求失败
     *
     * @param call 请求
     * @param t    异常信息
     */
    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
    }

    /**
     * 数据请求成功
     *
     * @param call     请求
     * @param response 返回值
     */
    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Returns early on a missing body so the code check below does not dereference null.
        if (null != response && response.body() == null)
            return;
        // Any code other than zero is treated as an error, and the server's msg text is shown as
        // it arrives.
        if (null != response && response.body().code != 0)
            ToastHelper.showShortToast(MeetControlFrag.getContext(dismissListener.frag), response.body().msg);
        else if (dismissListener.type == 1)
            dismissListener.frag.meeting_notice_view.setVisibility(View.GONE);
    }

    public final NoticeDismissListener dismissListener;

    public NoticeCallback(NoticeDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
