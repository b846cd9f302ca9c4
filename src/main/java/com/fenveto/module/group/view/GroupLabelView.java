/*
 * Shows a list of group labels as tappable chips in a flow layout and decides what a tap on a chip
 * does. bindLabels installs an adapter that builds one chip per label. Each chip's background,
 * icon, font, padding and text colour come from the label type and the chosen LabelStyle. When
 * showFlag is set, the chip also gets a show/hide toggle. A tap goes through onLabelClick, which
 * may ask checkPermissionListener first, then hands type-2 labels to clickStyleTagListener and
 * sends the rest to handleFunctionUrl. There, an "app" link either becomes parsed parameters for
 * callBackLabelInfoListener or is opened with AppRouter.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.SaveUserRecordStatusLogInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import app.ui.DensityUtils;
import app.parser.AppRouter;
import app.parser.StatusHelper;

public class GroupLabelView extends LinearLayout {

    /**
     * Assigned by ButterKnife.bind in initView, so it is null until initView has run.
     */
    @BindView(R.id.label_flow)
    public TagFlowLayout label_flow;
    public OnCallBackLabelInfoListener callBackLabelInfoListener;
    public OnCheckPermissionListener checkPermissionListener;
    public OnClickStyleTagListener clickStyleTagListener;

    /**
     * Defaults to 0. It is compared with the page code parsed from a link, and the value 1 also
     * turns on the permission check in onLabelClick.
     */
    public int currentPageNo;
    /**
     * Static, so every instance shares it; only a locally handled link whose page code equals this
     * value reaches callBackLabelInfoListener.
     */
    public static int targetPageNo = 1563; //跳转编码与此相同时回调参数

    /**
     * -1 means no toggle. 0 shows the hide icon and reports onShow; any other value shows the show
     * icon and reports onHide.
     */
    public int showFlag = -1;
    public OnShowOrHideListener showOrHideListener;

    public enum LabelStyle {
        LIST, DETAIL
    }

    public enum ClickMode {
        JUMP, SELF
    }

    public GroupLabelView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Inflates the layout with this view as its parent, then binds fields. It must finish before
     * bindLabels, which uses label_flow.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_group_label_list, this);
        ButterKnife.bind(this);
    }

    /**
     * A null list returns early and leaves any earlier adapter in place. An empty list installs an
     * adapter with no chips.
     */
    public final void bindLabels(List<GroupLabelInfo> data, LabelStyle labelStyle, ClickMode clickMode) {
        if (data == null) {
            return;
        }
        label_flow.setAdapter(new com.zhy.view.flowlayout.TagAdapter<GroupLabelInfo>(data) {
            @Override
            public View getView(FlowLayout parent, int position, GroupLabelInfo tag) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_single_button, label_flow, false);

                LinearLayout linearLayout = view.findViewById(R.id.ll_item_label);
                ImageView iv_label_icon = view.findViewById(R.id.iv_label_icon);
                TextView tv_label_name = view.findViewById(R.id.tv_label_name);
                ImageView iv_label_go = view.findViewById(R.id.iv_label_go);
                ImageView iv_new_tags = view.findViewById(R.id.iv_new_tags);
                ImageView iv_label_show = view.findViewById(R.id.iv_label_show);

                // Assumes the chip's container sits directly inside a FrameLayout in the item
                // layout; otherwise this cast throws.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();

                int height = DensityUtils.dp2px(getContext(), 8);

                tv_label_name.setText(tag.getLabelName());
                // The badge is shown only when newFlag equals 1. It is hidden again further down
                // whenever showFlag is not -1.
                iv_new_tags.setVisibility(tag.getNewFlag() == 1 ? VISIBLE : INVISIBLE);

                linearLayout.setOnClickListener(v -> onLabelClick(tag, v));

                layoutParams.topMargin = height;

                // DETAIL takes its background from StatusHelper. LIST uses fixed drawables for
                // types 7, 10 and 13 and a common drawable for every other type.
                if (labelStyle == LabelStyle.DETAIL) {
                    linearLayout.setBackgroundResource(StatusHelper.getLabelBackgroundRes(tag.getType()));
                } else {
                    if (tag.getType() == 7) {
                        linearLayout.setBackgroundResource(R.drawable.shape_label_back_quality);
                    } else if (tag.getType() == 10) {
                        linearLayout.setBackgroundResource(R.drawable.shape_label_back_industry);
                    }  else if (tag.getType() == 13) {
                        linearLayout.setBackgroundResource(R.drawable.shape_label_back_middle_level);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.shape_label_back_not_quality);
                    }
                }

                // Types 7, 10, 11 and 13 show text only; all other types get an icon from
                // StatusHelper.
                if (tag.getType() == 7 || tag.getType() == 10 ||
                        tag.getType() == 11 || tag.getType() == 13) {
                    iv_label_icon.setVisibility(View.GONE);
                } else {
                    iv_label_icon.setVisibility(View.VISIBLE);
                    iv_label_icon.setImageResource(StatusHelper.getLabelIconRes(tag.getType()));
                }

                // The arrow appears only when the label has a link, which matches
                // handleFunctionUrl ignoring empty links.
                if (!TextUtils.isEmpty(tag.getFunctionUrl())) {
                    iv_label_go.setVisibility(VISIBLE);
                } else {
                    iv_label_go.setVisibility(GONE);
                }

                // The image is set even when the arrow is hidden, so it is ready whatever the
                // visibility.
                iv_label_go.setImageResource(StatusHelper.getLabelGoIconRes(tag.getType()));

                if (tag.getType() == 13) {
                    // Type 13 loads its font from the app assets each time such a chip is built.
                    tv_label_name.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/level.ttf"));
                } else {
                    tv_label_name.setTypeface(Typeface.DEFAULT);
                }

                int pxP = DensityUtils.dp2px(getContext(), 2);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_label_icon.getLayoutParams();
                // Type 12 drops the left padding, stretches the icon to full height and leaves a
                // 4dp gap. Other types get 2dp padding on both sides, a 14dp-high icon and a 1dp
                // gap.
                if (tag.getType() == 12) {
                    linearLayout.setPadding(0, 0, pxP, 0);
                    params.height = LayoutParams.MATCH_PARENT;
                    params.rightMargin = DensityUtils.dp2px(getContext(), 4);
                } else {
                    linearLayout.setPadding(pxP, 0, pxP, 0);
                    params.height = DensityUtils.dp2px(getContext(), 14);
                    params.rightMargin = DensityUtils.dp2px(getContext(), 1);
                }
                iv_label_icon.setLayoutParams(params);
                tv_label_name.setTextColor(ContextCompat.getColor(getContext(), StatusHelper.getLabelTextColorRes(tag.getType())));
                linearLayout.setLayoutParams(layoutParams);

                // Toggle mode adds a 16dp right margin, presumably for the toggle icon; the 8dp
                // top margin is set again here.
                if (showFlag != -1) {
                    iv_new_tags.setVisibility(GONE);
                    iv_label_show.setVisibility(VISIBLE);
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    int dip_8 = DensityUtils.dp2px(getContext(), 8);
                    params1.topMargin = dip_8;
                    int dip_16 = DensityUtils.dp2px(getContext(), 16);
                    params1.rightMargin = dip_16;
                    linearLayout.setLayoutParams(params1);

                    if (showFlag == 0) {
                        iv_label_show.setImageResource(R.drawable.ic_label_hide);
                        // The listener captures this chip's label and adapter position, so a
                        // callback reports the item it was built for.
                        iv_label_show.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (showOrHideListener != null) {
                                    showOrHideListener.onShow(tag, position);
                                }
                            }
                        });
                    } else {
                        iv_label_show.setImageResource(R.drawable.ic_label_show);
                        iv_label_show.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (showOrHideListener != null) {
                                    showOrHideListener.onHide(tag, position);
                                }
                            }
                        });
                    }
                }
                return view;
            }
        });
    }

    /**
     * Always uses ClickMode.JUMP.
     */
    public void setLabelList(List<GroupLabelInfo> tags, LabelStyle style) {
        bindLabels(tags, style, ClickMode.JUMP);

    }

    public void setCallBackLabelInfoListener(OnCallBackLabelInfoListener callBackLabelInfoListener) {
        this.callBackLabelInfoListener = callBackLabelInfoListener;

    }

    /**
     * The permission check runs only when currentPageNo is 1 and a listener is set. A false result
     * drops the tap.
     */
    private void onLabelClick(GroupLabelInfo tag, View v) {
        String funcUrl = tag.getFunctionUrl();

        //匹配权限
        if (currentPageNo == 1) {
            if (checkPermissionListener != null) {
                if (!checkPermissionListener.checkPermission()) {
                    return;
                }
            }
        }

        // Type-2 labels go to the style listener when one is set and fall back to the link
        // otherwise.
        if (tag.getType() == 2) {
            if (clickStyleTagListener != null) {
                clickStyleTagListener.onStyleTagClick(tag.getLabelId(), tag.getLabelName(), tag.getLabelText());
            } else {
                handleFunctionUrl(funcUrl, tag);
            }
        } else {
            handleFunctionUrl(funcUrl, tag);
        }
    }

    /**
     * Does nothing for null or empty links, or for links not starting with "app".
     */
    public final void handleFunctionUrl(String funcUrl, GroupLabelInfo tag) {
        if (TextUtils.isEmpty(funcUrl)) {
            return;
        }
        int targetId = 0;//当前的跳转页面类型
        String params = "";

        //格式：app://页面编码:参数JSON
        if (funcUrl.startsWith("app")) {
            String[] split = funcUrl.split(":");
            if (split != null && split.length >= 2) {
                //得到目标链接
                params = split[0] + ":" + split[1] + ":";
                String pageCode = split[1].replace("//", "");
                try {
                    // If the code is not an integer, targetId stays 0, so the link is handled
                    // locally whenever currentPageNo is also 0.
                    targetId = Integer.parseInt(pageCode);
                } catch (Exception e) {

                }
            }

            // A link to the current page is decoded here; any other page code is opened through
            // the router.
            if (currentPageNo == targetId) {//直接在当前类处理
                //获取参数
                int classifyNo = 0;
                int type = 1;
                int upOrDownType = 0;
                int dateTime = 0;
                int boardType = 0;
                int declaredType = 0;

                if (params.length() > 0) {
                    // The text is cut from the original link, not rebuilt from the pieces, so
                    // colons inside the JSON survive. With the example above this gives
                    // {"searchType":2}.
                    String paramsTxt = funcUrl.substring(params.length());
                    if (paramsTxt != null) {
                        Gson gson = new Gson();
                        // Malformed JSON, or a value that is not a number, throws and is
                        // swallowed. Fields read before the failure keep their parsed values;
                        // later ones keep their defaults.
                        try {
                            JsonObject jsonObject = gson.fromJson(paramsTxt, JsonObject.class);
                            if (jsonObject != null) {
                                //获取classifyNo
                                if (jsonObject.has("searchType") && !jsonObject.get("searchType").isJsonNull()) {
                                    classifyNo = jsonObject.get("searchType").getAsInt();
                                }
                                if (jsonObject.has("industryCode") && !jsonObject.get("industryCode").isJsonNull()) {
                                    type = jsonObject.get("industryCode").getAsInt();
                                }
                                if (jsonObject.has("incomeType") && !jsonObject.get("incomeType").isJsonNull()) {
                                    upOrDownType = jsonObject.get("incomeType").getAsInt();
                                }
                                if (jsonObject.has("dateType") && !jsonObject.get("dateType").isJsonNull()) {
                                    dateTime = jsonObject.get("dateType").getAsInt();
                                }
                                if (jsonObject.has("moreType") && !jsonObject.get("moreType").isJsonNull()) {
                                    boardType = jsonObject.get("moreType").getAsInt();
                                }
                                if (jsonObject.has("companyType") && !jsonObject.get("companyType").isJsonNull()) {
                                    declaredType = jsonObject.get("companyType").getAsInt();
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                }

                //做处理指定页面的处理
                if (targetId == targetPageNo) {
                    // A local page code other than targetPageNo is parsed but then ignored.
                    if (callBackLabelInfoListener != null) {
                        callBackLabelInfoListener.onCallBack(classifyNo, type, upOrDownType, dateTime, boardType, declaredType);
                    }

                }

            } else {//去其它页面跳转
                // The bundle carries a record-log entry keyed by the label id under
                // "key_user_record_state_log_info". The full original link is passed to the
                // router.
                Bundle bundle = new Bundle();
                SaveUserRecordStatusLogInfo statusLogInfo = new SaveUserRecordStatusLogInfo();
                statusLogInfo.setDataId(tag.getLabelId());
                statusLogInfo.setDataType(510);
                statusLogInfo.setDataState(5);
                bundle.putSerializable("key_user_record_state_log_info", statusLogInfo);
                AppRouter.open(this.getContext(), tag.getFunctionUrl(), "", bundle, false);
            }

        }
    }

    public void setCheckPermissionListener(OnCheckPermissionListener checkPermissionListener) {
        this.checkPermissionListener = checkPermissionListener;
    }

    public void setClickStyleTagListener(OnClickStyleTagListener clickStyleTagListener) {
        this.clickStyleTagListener = clickStyleTagListener;
    }

    /**
     * Receives the six values parsed from a locally handled link's JSON.
     */
    public interface OnCallBackLabelInfoListener {
        void onCallBack(int classifyNo, int type, int upOrDownType, int dateTime, int boardType, int declaredType);
    }

    /**
     * Returning false cancels the tap; it is consulted only when currentPageNo is 1.
     */
    public interface OnCheckPermissionListener {
        boolean checkPermission();
    }

    /**
     * Receives id, name and text for type-2 labels, in place of link handling.
     */
    public interface OnClickStyleTagListener {
        void onStyleTagClick(long styleId, String styleName, String styleDesc);
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    /**
     * Read as each chip is built, so set it before bindLabels for the chips to pick it up.
     */
    public void setShowFlag(int show) {
        this.showFlag = show;
    }

    public void setShowOrHideListener(OnShowOrHideListener showOrHideListener) {
        this.showOrHideListener = showOrHideListener;
    }

    /**
     * Called from the toggle icon with the chip's label and adapter position.
     */
    public interface OnShowOrHideListener {
        void onShow(GroupLabelInfo tag, int position);

        void onHide(GroupLabelInfo tag, int position);
    }


    /**
     * Constructor used when the view is inflated from XML; like the others, it inflates and binds
     * right away.
     */
    public GroupLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
