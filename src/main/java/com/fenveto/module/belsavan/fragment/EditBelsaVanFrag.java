/*
 * Lets the user edit a group's name, description, cover and labels. A BelsaVanDetailInfo arrives
 * in a bundle and fillViews copies it into the views and into the coverUrl and labels working
 * copies. Tapping the cover or the labels row stores arguments on the host's current fragment and
 * opens a child page; values coming back arrive in onReceiveArgs. Saving checks the name, writes
 * the working copies into the detail and posts them through the forward endpoint. On success the
 * updated detail is stored on the current fragment and resetMainTab leaves the page.
 */
package com.fenveto.module.belsavan.fragment;

import com.fenveto.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.MyTagsEntity;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.components.ShowTagsView;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.data.common.ImageLoader;
import app.ui.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;

//编辑自选分组信息
public class EditBelsaVanFrag extends ResearchBaseFragment {

    /**
     * Used as the page name for the Umeng page-end call in onLeavePage.
     */
    public String tag = EditBelsaVanFrag.class.getSimpleName();

    @BindView(R.id.m_rl_belsa_van_photo)
    public RelativeLayout mRlBelsaVanPhoto;
    @BindView(R.id.m_iv_belsa_van_photo)
    public ImageView mIvBelsaVanPhoto;
    @BindView(R.id.et_self_group_name)
    public EditText mEtBelsaVanName;
    @BindView(R.id.m_rl_tags)
    public RelativeLayout mRlTags;
    @BindView(R.id.show_tags_view_2)
    public ShowTagsView showTagsView;
    @BindView(R.id.et_introduce)
    public EditText mEtIntroduce;
    /**
     * Working copies of the edited values. saveGroup writes them into belsaVanDetail only after
     * the name check passes.
     */
    public String coverUrl;
    /**
     * Starts as an empty list, so buildTagEntities gives the placeholder tag until a detail or
     * returned labels replace it; either may replace it with null, which buildTagEntities treats
     * like empty.
     */
    public List<String> labels = new ArrayList<>();
    /**
     * Must be set before any click or save: clickBelsaVanPhoto, clickRlTags and saveGroup
     * dereference it without a null check.
     */
    public BelsaVanDetailInfo belsaVanDetail;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.view_name);
        // Binding must follow inflateContent because contentView only exists after it; every bound
        // view is null before this.
        ButterKnife.bind(this, contentView);
    }

    //从子fragment回到父fragment时,获取返回值
    @Override
    public void onReceiveArgs(Bundle bundle) {
        super.onReceiveArgs(bundle);
        // Each key is checked on its own, so a child page can return only a cover or only labels
        // and the other working copy is kept.
        if (bundle != null) {
            if (bundle.containsKey("self_group_info_key"))//分组信息
                this.belsaVanDetail = (BelsaVanDetailInfo) bundle.getSerializable("self_group_info_key");
            if (bundle.containsKey("self_group_cover_key")) {
                coverUrl = bundle.getString("self_group_cover_key");
                ImageLoader.loadRoundedCorners(hostActivity, coverUrl, mIvBelsaVanPhoto);
            }
            //回显标签
            if (bundle.containsKey("self_group_label_key")) {
                // The whole list is replaced, not merged, and the tag view is rebuilt from it at
                // once.
                labels = bundle.getStringArrayList("self_group_label_key");
                showTagsView.setTags(buildTagEntities(), 2);
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        fillViews();
    }

    //回显
    public final void fillViews() {
        // Runs from initAfterCreate and resets both working copies from the detail; with no detail
        // the views keep their layout defaults.
        if (this.belsaVanDetail != null) {
            labels = belsaVanDetail.getLabels();
            coverUrl = belsaVanDetail.getCoverUrl();
            mEtBelsaVanName.setText(belsaVanDetail.getTitle());
            mEtIntroduce.setText(belsaVanDetail.getDescription());
            ImageLoader.loadRoundedCorners(hostActivity, belsaVanDetail.getCoverUrl(), mIvBelsaVanPhoto);
            showTagsView.setTags(buildTagEntities(), 2);
            showTagsView.setSelfInfo(belsaVanDetail);
            showTagsView.setHasDetail(false);

        }
    }

    //根据已存在的标签构建标签数据
    public final List<MyTagsEntity> buildTagEntities() {
        // Example: labels ["a", "b"] give two entities with hasAdd false; null or [] give one
        // placeholder entity with hasAdd true, so the tag view is never handed an empty list.
        List<MyTagsEntity> tags = new ArrayList<>();
        //有标签的列表
        if (labels!=null&&labels.size()>0) {
            for (int i = 0; i < labels.size(); i++) {
                MyTagsEntity item = new MyTagsEntity();
                item.setLabelName(labels.get(i));
                item.setHasAdd(false);
                tags.add(item);
            }
        } else {
            //无标签的列表
            MyTagsEntity item = new MyTagsEntity();
            item.setLabelName("请选择标签");
            item.setHasAdd(true);
            tags.add(item);
        }
        return tags;
    }

    @OnClick({R.id.m_rl_belsa_van_photo})
    public void clickBelsaVanPhoto() {
        Bundle args = new Bundle();
        // Arguments are stored on the current fragment before the switch so the photo page can
        // read the current cover and group id.
        args.putSerializable("self_group_cover_key", coverUrl);//修改分组 封面
        args.putString("self_group_id_key", belsaVanDetail.getId());//修改分组 id
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new EditBelsaVanPhotoFrag(), AppUtils2.PAGE_ANIM);
    }

    @OnClick({R.id.m_rl_tags})
    public void clickRlTags() {
        Bundle args = new Bundle();
        // The cast needs labels to be a Serializable list; the initial ArrayList is one.
        args.putSerializable("SELF_GROUP_LABEL_KEY", (Serializable) labels);//修改分组已有的 标签
        args.putString("self_group_id_key", belsaVanDetail.getId());//修改分组 id
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new EditTagsFrag(), AppUtils2.PAGE_ANIM);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The same page code goes to the display log and to trackPageEnd, pairing with
        // trackPageStart in onEnterPage.
        sendPageDisplayLog("H215");
        AppUtils2.trackPageEnd("H215");
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The title bar belongs to the host activity, so it is rebuilt on each entry to this page.
        initTitleBar();
        AppUtils2.trackPageStart("H215");
        setStatusBarDefault();
    }

    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            // Clearing first removes views added by whichever page used the bar before.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("编辑信息");
            titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
            titleBar.addTopTextView(null, R.mipmap.ic_left_icon, (View v) -> {
                onBackClick(v);
            });
            titleBar.addBottomColorTextView("保存",
                    hostResources.getColor(R.color.common_text_color_13),
                    false, (View v) -> {
                        onSaveClick(v);
                    });
        }
    }

    //分组 保存
    private void onSaveClick(View v) {
        saveGroup();
    }

    //保存分组
    public final void saveGroup() {
        // TextUtils.isEmpty only rejects an empty string, so a name of spaces passes this check.
        if (TextUtils.isEmpty(mEtBelsaVanName.getText().toString())) {
            ToastHelper.showShortToast(hostActivity, "分组名称不能为空");
            return;
        }
        // belsaVanDetail is updated before the request, so it keeps the new values even if saving
        // fails.
        belsaVanDetail.setTitle(mEtBelsaVanName.getText().toString());
        belsaVanDetail.setDescription(mEtIntroduce.getText().toString());
        belsaVanDetail.setCoverUrl(coverUrl);
        belsaVanDetail.setLabels(labels);
        // The progress shown here is dismissed by either handleSaveResponse or onSaveError.
        showProgressWithMessage("正在保存");

        Map<String, Object> param = new HashMap<>();
        // Values are read back from belsaVanDetail, so the request carries exactly what was just
        // written; path names the server route behind the forward endpoint.
        param.put("groupId", belsaVanDetail.getId());
        param.put("title", belsaVanDetail.getTitle());
        param.put("coverUrl", belsaVanDetail.getCoverUrl());
        param.put("labels", belsaVanDetail.getLabels());
        param.put("description", belsaVanDetail.getDescription());
        param.put("path", "/custgroup/group/saveGroup");
        requestData("/api/app/forward", buildStockDetailParams(param), null,
                (ConfirmRequest result) -> {
                    onSaveResponse(result);
                },
                (VolleyError err) -> {
                    onSaveError(err);
                });
    }

    private void onSaveResponse(ConfirmRequest result) {
        handleSaveResponse(result);
    }

    private void onSaveError(VolleyError err) {
        // A network error only removes the progress; no message is shown and the page stays open
        // with the edits.
        dismissProgress();
    }

    public final void handleSaveResponse(ConfirmRequest result) {
        dismissProgress();
        try {
            JsonObject respObj = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(respObj)) {
                // The updated detail travels back under the same key that onReceiveArgs reads it
                // from.
                Bundle args = new Bundle();
                args.putSerializable("self_group_info_key", belsaVanDetail);//保存自定义的分组信息
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                resetMainTab();
            } else {
                // Any exception here, such as a missing message field, falls into the catch, which
                // shows a generic failure message, and the page stays as it is.
                String data = respObj.get(AppUtils2.KEY_MESSAGE).getAsString();
                ToastHelper.showShortToast(hostActivity, data);
            }
        } catch (Exception e) {
            // Also catches an unparseable body or a null result from the parse.
            ToastHelper.showShortToast(hostActivity, "保存失败");
        }
    }

    private void onBackClick(View v) {
        resetMainTab();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            // Back is consumed and leaves the page the same way as the title bar arrow; any other
            // key returns false.
            return true;
        }
        return false;
    }
}
