/*
 * Renders the header of a personal album's detail page from an IpAlbumDetailInfo.
 * setAlbumDetailInfo stores the entity and calls updateViews, which fills the text fields, picks a
 * background image by template type, sets up the data button by permission, and loads the HTML
 * body into a web view capped at 186dp. Once the page has loaded, checkMaskVisibility waits 200 ms
 * and then shows a mask and a show-all toggle if the body reached the cap. onClick expands or
 * collapses the body unless hasScrolling is set. The constructor must finish binding before any
 * other method runs, and albumDetailInfo must be non-null before updateViews or a tap on the data
 * button.
 */
package com.fenveto.module.album.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.IpAlbumDetailInfo;
import com.fenveto.module.album.DataAnalysisFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.CustomWebView;

import java.lang.reflect.Field;

import app.parser.AppUtils2;
import app.data.common.ImageLoader;
import app.ui.DensityUtils;
import app.ui.ToastHelper;

/**
 * ip详情页头部  个人相册
 */
public class IpAlbumDetailHeadPersonView extends LinearLayout {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    @BindView(R.id.iv_user_image)
    public ImageView iv_user_image;
    @BindView(R.id.web_view)
    public CustomWebView web_view;
    @BindView(R.id.view_mask)
    public View view_mask;

    @BindView(R.id.tv_show_all)
    public TextView tv_show_all;
    @BindView(R.id.ll_see_data)
    public LinearLayout ll_see_data;
    @BindView(R.id.tv_see_data)
    public TextView tv_see_data;

    @BindView(R.id.iv_person_photo)
    public ImageView iv_person_photo;

    @BindView(R.id.iv_user_head_small)
    public CircleImageView iv_user_head_small;

    @BindView(R.id.rl_user_head_empty)
    public RelativeLayout rl_user_head_empty;


    /**
     * Set only through setAlbumDetailInfo, and read again on every tap of the data button.
     */
    public IpAlbumDetailInfo albumDetailInfo;
    /**
     * Passed to DataAnalysisFrag when the data button is tapped with permission 2; setIpContentId
     * only stores it and does not redraw.
     */
    public long ipContentId;
    /**
     * While true, taps on the show-all toggle are ignored; it is set from outside through
     * setHasScrolling.
     */
    public boolean hasScrolling = false;
    /**
     * Whether the body is expanded; onClick reads it to choose between collapsing and expanding.
     */
    public boolean showAll;

    public IpAlbumDetailHeadPersonView(Context context) {
        this(context, null);
    }

    public IpAlbumDetailHeadPersonView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The one- and two-argument constructors both chain here, so every instance inflates and binds
     * its layout before any field is used.
     */
    public IpAlbumDetailHeadPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Keeps the toggle label, arrow icon and mask in step with showAll. Expanded shows the
     * collapse label and up arrow and hides the mask; collapsed shows the view-all label and down
     * arrow and shows the mask. Bounds are set from the drawable's minimum size because
     * setCompoundDrawables draws nothing for a drawable whose bounds are not set.
     */
    private void setShowAllStatus(boolean show) {
        this.showAll = show;
        if (showAll) {
            tv_show_all.setText("收起全部");
            view_mask.setVisibility(GONE);
            Drawable drawableUp = ContextCompat.getDrawable(getContext(), R.mipmap.ic_drawable_up);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            tv_show_all.setCompoundDrawables(null, null, drawableUp, null);
        } else {
            tv_show_all.setText("查看全部");
            view_mask.setVisibility(VISIBLE);
            Drawable drawableDown = ContextCompat.getDrawable(getContext(), R.mipmap.ic_drawable_down);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            tv_show_all.setCompoundDrawables(null, null, drawableDown, null);
        }
    }

    /**
     * 复制到剪切板
     */
    public final boolean copyToClipboard(String txt) {
        // Returns false instead of throwing when any step fails, for example a null service
        // lookup, so callers can carry on. The clip label is fixed and only the text matters.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", txt);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Inflates the layout with this view as parent and attaches it, then binds the annotated
     * fields and click handlers; it runs once, from the constructor.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ip_album_detail_head_person_view, this, true);
        ButterKnife.bind(this, this);
    }


    /**
     * 统一显示数据
     */
    public final void updateViews() {
        // Each call first restores the 186dp cap, the same height that checkMaskVisibility later
        // compares against.
        web_view.setMaxHeight(DensityUtils.dpToPx(getContext(), 186));
        // The default background variant is replaced only for template types 3 and 5.
        int res = R.mipmap.ic_ip_album_detail_head_person_view_3;
        // Each text view is hidden when its value is null or empty, so an absent field leaves no
        // blank line.
        if (!TextUtils.isEmpty(albumDetailInfo.getPosition())) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(albumDetailInfo.getUserName())) {
            tv_name.setVisibility(View.VISIBLE);
        } else {
            tv_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(albumDetailInfo.getTitle())) {
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        tv_title.setText(albumDetailInfo.getPosition());
        tv_name.setText(albumDetailInfo.getUserName());
        tv_desc.setText(albumDetailInfo.getTitle());
        // Template 3 replaces the large photo with the small circular avatar and widens the
        // description's right margin to 100dp to make room for it. Template 5 only hides the
        // photo. Every type except 3 limits the description to 150dp wide.
        int type = albumDetailInfo.getTemplateType();
        if (type == 3) {
            res = R.mipmap.ic_ip_album_detail_head_person_view_2;
            iv_user_image.setVisibility(View.GONE);
            rl_user_head_empty.setVisibility(View.VISIBLE);
            //圆形头像
            ImageLoader.loadNoCache(getContext(), albumDetailInfo.getHeadImgUrl(), iv_user_head_small);
            // LayoutParams here resolves to LinearLayout.LayoutParams, which this class inherits,
            // so the cast throws ClassCastException unless tv_desc's parent supplies that type.
            LayoutParams params = (LayoutParams) tv_desc.getLayoutParams();
            params.rightMargin = DensityUtils.dpToPx(getContext(), 100);
            tv_desc.setLayoutParams(params);
        } else {
            if (type == 5) {
                res = R.mipmap.ic_ip_album_detail_head_person_view;
                iv_user_image.setVisibility(View.GONE);
            }
            tv_desc.setMaxWidth(DensityUtils.dpToPx(getContext(), 150));
        }
        // Applied after the branch, so the variant chosen there is the one shown.
        iv_person_photo.setImageResource(res);
        ImageLoader.loadDefault(getContext(), albumDetailInfo.getHeadImgUrl(), iv_user_image);
        //正文
        web_view.setWebViewLoadListener(new CustomWebView.WebViewLoadListener() {

            @Override
            public void onLoadFinished() {
                // postDelayed runs the height check on the UI thread 200 ms later, after the
                // loaded content has had a chance to lay out.
                web_view.postDelayed(() -> checkMaskVisibility(), 200);
            }

            @Override
            public void onLoadError() {

            }
        });
        web_view.setVerticalScrollBarEnabled(false);

        // Permission picks the data button: 0 hides it, 1 shows the make-the-same label, and any
        // other value shows the view-data label. onClick responds only to 1 and 2.
        if (albumDetailInfo.getPermission() == 0) {
            ll_see_data.setVisibility(View.GONE);
        } else if (albumDetailInfo.getPermission() == 1) {
            ll_see_data.setVisibility(View.VISIBLE);
            tv_see_data.setText("制作同款");
        } else {
            ll_see_data.setVisibility(View.VISIBLE);
            tv_see_data.setText("查看数据");
        }
        // Loading starts after the listener is registered, so the finish callback is in place for
        // this content.
        web_view.loadHtmlWithZoom(albumDetailInfo.getDetailDesc(), 210);
    }

    /**
     * Treats the body as clipped when its height is within 10 px of the 186dp cap. At density 3
     * the cap is 558 px, so heights from 549 to 567 show the mask and toggle in the collapsed
     * state, while a 400 px body hides both.
     */
    private void checkMaskVisibility() {
        int maxHeight = DensityUtils.dpToPx(getContext(), 186);
        // 高度与最大高度相差不足10像素时显示遮罩
        if (Math.abs(web_view.getHeight() - maxHeight) < 10) {
            view_mask.setVisibility(VISIBLE);
            tv_show_all.setVisibility(VISIBLE);
            setShowAllStatus(false);
        } else {
            view_mask.setVisibility(GONE);
            tv_show_all.setVisibility(GONE);
        }
    }

    /**
     * Shows a prompt with copy and cancel buttons. Copy sets the dialog superclass's private
     * mShowing field to false by reflection, copies the contact text and shows a toast, without
     * calling dismiss. Cancel sets the field back to true and then dismisses. Reflection failures
     * are only printed, and the rest of each handler still runs.
     */
    public final void showContactDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("联系示例客服请添加微信号：demo_service01");
        builder.setNegativeButton("复制", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 通过反射修改对话框的mShowing状态
                    field.set(dialog, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The copied text must match the one shown in the dialog message above.
                copyToClipboard("demo_service01");
                ToastHelper.showToast(getContext(), "复制成功", 3 * 1000);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    // 通过反射修改对话框的mShowing状态
                    field.set(dialog, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        builder.showDialog();
    }

    /**
     * Shared handler for the toggle and the data button, wired by the binding class. A toggle tap
     * is dropped while hasScrolling is true; otherwise it flips showAll and switches the cap
     * between 186dp and a value computed from Integer.MAX_VALUE dp.
     */
    @OnClick({R.id.tv_show_all, R.id.ll_see_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_show_all: {
                Log.d("hasScrolling", "" + hasScrolling);
                if (hasScrolling) {
                    return;
                }
                if (showAll) {
                    setShowAllStatus(false);
                    web_view.setMaxHeight(DensityUtils.dpToPx(getContext(), 186));
                } else {
                    setShowAllStatus(true);
                    web_view.setMaxHeight(DensityUtils.dpToPx(getContext(), Integer.MAX_VALUE));
                }
                // The new maximum height is measured only in a layout pass, so a relayout is
                // requested right away.
                web_view.requestLayout();
                break;
            }
            case R.id.ll_see_data: {
                // Permission 2 opens the analysis fragment for ipContentId through the activity's
                // static instance, 1 opens the contact dialog, and any other value does nothing.
                if (albumDetailInfo.getPermission() == 2) {
                    DataAnalysisFrag frag = new DataAnalysisFrag();
                    frag.setIpContentId(ipContentId);
                    WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.fragmentAnim);
                } else if (albumDetailInfo.getPermission() == 1) {
                    showContactDialog();
                }
                break;
            }
        }
    }

    /**
     * Storing the entity redraws the whole header at once, so it must not be null.
     */
    public void setAlbumDetailInfo(IpAlbumDetailInfo albumDetailInfo) {
        this.albumDetailInfo = albumDetailInfo;
        updateViews();
    }

    public void setHasScrolling(boolean hasScrolling) {
        this.hasScrolling = hasScrolling;
    }

    /**
     * Only stores the ID; it is read on the next data-button tap, so it does not matter whether
     * this is called before or after setAlbumDetailInfo.
     */
    public void setIpContentId(long ipContentId) {
        this.ipContentId = ipContentId;
    }
}
