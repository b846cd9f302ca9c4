/*
 * Composes a discussion point and publishes it: a text body with inline stock tags, plus optional
 * meeting, group, report, order, album and position-photo attachments. restorePendingLogs takes
 * the caller's bundle, and initAfterCreate wires the text watcher and keyboard tracking, then
 * loads the local draft; in edit mode, onInitLoaded fetches the server copy and fillFromViewPoint
 * fills the fields instead. Stocks picked on other screens wait in pendingStocks until onEnterPage
 * runs applyPendingTags, which turns them into tags and moves them into stockList. Publishing runs
 * clickPublishDiscuss, then the image upload when a photo path is set, then prepareSubmit,
 * submitPoint and handlePublishResponse. Drafts live under eight SpUtils string keys, written by
 * saveDraft, read by loadDraft and blanked by clearDraftCache.
 */
package com.fenveto.module.community_module.frag;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.ActivityInfoListModel;
import com.fenveto.common.entity.AdjustStockEntity;
import com.fenveto.common.entity.AlbumEntity;
import com.fenveto.common.entity.GroupOrderInfo;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PointPositionDraftInfo;
import com.fenveto.common.entity.RObject;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.common.entity.SensitiveWordModel;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.fenveto.module.community_module.view.PublishPointWebView;
import com.fenveto.module.community_module.view.REditText;
import com.fenveto.module.main.WYResearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import app.ui.DensityUtils;
import app.ui.AnimUtil;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.data.common.EventKeys;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.media.InputTextUtils;
import app.media.LoadCallback;
import app.media.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnOperItemClickL to handle a two-item save/leave menu, and
 * REditText.OnTagRemoveListener so that deleting a tag in the editor also drops its stock from
 * stockList.
 */
public class PublishDiscussFrag extends ResearchBaseFragment implements OnOperItemClickL, REditText.OnTagRemoveListener {
    @BindView(R.id.iv_type)
    public ImageView iv_type;
    /**
     * Mirror of the editor text, kept current by the TextWatcher; loadDraft, fillFromViewPoint and
     * prependDefaultStock build it before pushing it into the editor with setText. It is sent as
     * "content" on publish.
     */
    public String contentText = "";
    /**
     * Index in contentText where a single typed "$" was seen; applyPendingTags deletes the
     * character at this index when the picker returns.
     */
    public int cursorPos = 0;
    /**
     * Stocks that already have a tag in the editor; prepareSubmit pairs this list index by index
     * with the editor's tag objects to collect innerCodes.
     */
    public ArrayList<GroupPositionDetailData> stockList = new ArrayList<>();
    /**
     * Rebuilt from scratch by prepareSubmit on each publish and sent as "innerCodes".
     */
    public List<Integer> innerCodes = new ArrayList<>();
    @BindView(R.id.ll_bottom_function)
    public LinearLayout ll_bottom_function;
    /**
     * Set when a typed "$" opens the stock picker and cleared by insertStockTag; applyPendingTags
     * removes the "$" only while this is true.
     */
    public boolean isStockPickerTriggered;
    /**
     * Stock handed in by the caller; loadDraft puts it in front of an otherwise empty draft, and a
     * successful publish clears it.
     */
    public GroupPositionDetailData defaultStock;
    /**
     * Stocks chosen on another screen that have no tag yet; restorePendingLogs may replace the
     * whole list, and moveSelectedToStockList empties it after tagging.
     */
    public ArrayList<GroupPositionDetailData> pendingStocks = new ArrayList<>();
    /**
     * Attachment entities: null means the attachment is absent, and each refresh*View method shows
     * or hides its card from that.
     */
    public SimulationCombInfo groupEntity = null;
    @BindView(R.id.et_content)
    public REditText et_content;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    public ActivityInfoListModel meetingEntity = null;
    public ReportInfoNew reportEntity = null;
    public AlbumEntity albumEntity = null;
    @BindView(R.id.tv_add_stock)
    public TextView tv_add_stock;
    @BindView(R.id.ll_add_function)
    public LinearLayout ll_add_function;
    /**
     * True only when the caller passed a non-zero key_point_id; it chooses updatePoint over
     * addPoint, triggers the detail fetch and skips loading the local draft.
     */
    public boolean isEditMode;
    /**
     * Combination id and inner code that go with the position photo; they are sent only when an
     * uploaded image URL exists, and clickDeletePosition resets both to 0.
     */
    public long componentCombId;
    public int componentInnerCode;
    /**
     * Position attachment as stored in the draft; loadDraft overwrites it with whatever JsonUtils
     * returns, so saveDraft recreates it when it is null.
     */
    public PointPositionDraftInfo positionDraft = new PointPositionDraftInfo();
    @BindView(R.id.iv_position_photo)
    public ImageView iv_position_photo;
    @BindView(R.id.rl_position_photo)
    public RelativeLayout rl_position_photo;
    /**
     * Cursor index restored before pending stocks are inserted as tags: the "$" watcher sets it to
     * the index of the typed "$", and clickFunction sets it to the current selection start.
     */
    public int selectionPos = 0;
    /**
     * When true, a successful publish also opens AllViewPointFrag.
     */
    public boolean openListAfterPublish = false;
    /**
     * Keyboard and add-panel state shared by the keyboard listener, clickFunction and
     * hideAddFunctionPanel; keyboardHeight keeps the last reported height so the panel can take
     * the keyboard's place.
     */
    public boolean keyboardVisible = false;
    public boolean addFunctionOpen = false;
    public int keyboardHeight = 0;
    /**
     * Server copy of the point being edited, filled by parseDetailResponse.
     */
    public ViewPointInfo viewPointInfo = new ViewPointInfo();
    public long pointId = 0;
    /**
     * Local file path of the position photo; when it is non-empty, publishing uploads this file
     * first.
     */
    public String imgPath;
    /**
     * URL returned by the image upload; only when it is non-empty does submitPoint add imgUrl and
     * the component ids.
     */
    public String uploadedImgUrl;
    @BindView(R.id.mLayoutShowGroup)
    public RelativeLayout mLayoutShowGroup;
    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;
    @BindView(R.id.tv_industry_name)
    public TextView tv_industry_name;
    @BindView(R.id.tv_rate)
    public TextView tv_rate;
    @BindView(R.id.mLayoutShowMeeting)
    public RelativeLayout mLayoutShowMeeting;
    @BindView(R.id.tv_meet_title)
    public TextView tv_meet_title;
    @BindView(R.id.mLayoutShowReport)
    public RelativeLayout mLayoutShowReport;
    @BindView(R.id.tv_report_title)
    public TextView tv_report_title;
    @BindView(R.id.mLayoutShowOrder)
    public RelativeLayout mLayoutShowOrder;
    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code)
    public TextView tv_stock_code;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_start_position)
    public TextView tv_start_position;
    @BindView(R.id.tv_end_position)
    public TextView tv_end_position;
    public AdjustStockEntity orderEntity;
    @BindView(R.id.mLayoutShowAlbum)
    public RelativeLayout mLayoutShowAlbum;
    @BindView(R.id.tv_album_title)
    public TextView tv_album_title;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.mTvPublishDiscuss)
    public TextView mTvPublishDiscuss;
    @BindView(R.id.view_publish_point)
    public PublishPointWebView view_publish_point;
    /**
     * Tapping the editor or the point view closes the add-function panel.
     */
    private void onEditTextClick(View view) {
        hideAddFunctionPanel();
    }

    private void onPublishPointClick(View view) {
        hideAddFunctionPanel();
    }

    /**
     * Puts the cursor back at selectionPos, inserts each pending stock as a tag in list order,
     * then appends them to stockList. Clearing pendingStocks keeps the next onEnterPage from
     * inserting them again.
     */
    private void moveSelectedToStockList() {
        et_content.setSelection(this.selectionPos);
        for (int i = 0; i < this.pendingStocks.size(); i++) {
            insertStockTag(this.pendingStocks.get(i));
        }
        this.stockList.addAll(this.pendingStocks);
        this.pendingStocks.clear();
    }

    /**
     * Runs after the page is entered. It does nothing while SelectPositionCourseFrag is the
     * current fragment. Otherwise it shows the keyboard, hands the pending stocks to the point
     * view, and removes the "$" that opened the picker. For example, typing "$" after "ab" gives
     * cursorPos 2, so "ab$" becomes "ab". The tags are then inserted 300 ms later on the current
     * thread's looper.
     */
    private void applyPendingTags() {
        if (WYResearchActivity.instance.currentFragment instanceof SelectPositionCourseFrag) {
            return;
        }
        showKeyboardDelayed(et_content);
        if (!(this.pendingStocks == null || this.pendingStocks.size() == 0 || this.stockList == null)) {

            view_publish_point.addPointList(pendingStocks);
            StringBuffer sb = new StringBuffer(this.contentText);
            // The "$" is deleted only if the picker was opened by typing and the character at
            // cursorPos is still "$"; setText replaces the whole editor text.
            if (this.isStockPickerTriggered && sb.charAt(this.cursorPos) == '$') {
                sb.deleteCharAt(this.cursorPos);
                et_content.setText(sb.toString());
            }
            new Handler().postDelayed(() -> {
                moveSelectedToStockList();
            }, 300);

        }
    }

    /**
     * Network callbacks: detail and publish replies are handed to their parsers, and a publish
     * error only dismisses the loading dialog.
     */
    private void onPointDetailResponse(ConfirmRequest response) {
        parseDetailResponse(response);
    }

    private void onPublishResponse(ConfirmRequest response) {
        handlePublishResponse(response);
    }

    private void onPublishError(VolleyError error) {
        dismissLoadingDialog();
    }

    /**
     * Resetting translationX undoes the slide-out offset that clickDeleteItem leaves on the card,
     * so a card attached again shows in place. The same reset is done for the album, group, order
     * and report cards.
     */
    public final void refreshMeetingView() {
        if (this.meetingEntity != null) {
            this.mLayoutShowMeeting.setTranslationX(0.0f);
            this.mLayoutShowMeeting.setVisibility(View.VISIBLE);
            this.tv_meet_title.setText(this.meetingEntity.getTitle());
        } else {
            this.mLayoutShowMeeting.setVisibility(View.GONE);
        }
    }

    public final void refreshAlbumView() {
        if (this.albumEntity != null) {
            this.mLayoutShowAlbum.setTranslationX(0.0f);
            this.mLayoutShowAlbum.setVisibility(View.VISIBLE);
            this.tv_album_title.setText(this.albumEntity.getTitle());
        } else {
            this.mLayoutShowAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the combination name, its industry in parentheses, and the simulated yield as a signed
     * percentage. The yield string must parse as a double, or parseDouble throws
     * NumberFormatException.
     */
    public final void refreshGroupView() {
        if (this.groupEntity != null) {
            this.mLayoutShowGroup.setTranslationX(0.0f);
            this.mLayoutShowGroup.setVisibility(View.VISIBLE);
            this.tv_group_name.setText(this.groupEntity.getZhmc());
            this.tv_industry_name.setText("(" + this.groupEntity.getHyms() + ")");
            this.tv_rate.setText(NumberFormatter.formatSignedPercentSmallSign(Double.parseDouble(this.groupEntity.getMnsy())));
            return;
        }
        this.mLayoutShowGroup.setVisibility(View.GONE);
    }

    /**
     * Registers a "$"-delimited tag object in the editor for every stock in stockList, so that
     * text set afterwards shows those spans as tags. With a dotted code, "600000.SH" becomes
     * "Abbr(SH600000)". Without a dot, suffix ".SZ" loses its dot and is put before the code, so
     * "000001" becomes "Abbr(SZ000001)". The tag text is stored on the stock as tagContent.
     */
    public final void refreshStockTags() {
        if (this.stockList != null) {
            int i = 0;
            String tagParam;
            String tagParam1;
            while (i < this.stockList.size()) {

                GroupPositionDetailData detailInfo = this.stockList.get(i);
                if (detailInfo.getSecuCode().contains(".")) {
                    tagParam = detailInfo.getSecuCode().split("\\.")[1];
                    tagParam1 = detailInfo.getSecuCode().split("\\.")[0];
                } else {
                    tagParam = detailInfo.getSuffix().replaceAll("\\.", "");
                    tagParam1 = detailInfo.getSecuCode();
                }
                detailInfo.setTagContent(detailInfo.getSecuAbbr() + "(" + tagParam + tagParam1 + ")");
                RObject tagObject = new RObject("$", "$" + detailInfo.getTagContent() + "$");
                this.et_content.addTagObject(tagObject);
                i++;
            }
        }


    }

    /**
     * Drops every stock whose tagContent equals the removed tag's text, matching by string rather
     * than by position.
     */
    @Override
    public void onTagRemoved(String tagContent) {
        if (this.stockList != null) {
            for (int i = 0; i < this.stockList.size(); i++) {
                if (this.stockList.get(i).getTagContent().equals(tagContent)) {
                    this.stockList.remove(i);
                }
            }
        }
    }


    /**
     * Fills the order card. An evaluateState of -1 gets the sell colour, background and icon, and
     * any other value gets the buy styling. The time shows the first ten characters of infoDate,
     * so a shorter string throws StringIndexOutOfBoundsException. Start and end positions are
     * fractions: 0.256 is passed to formatDouble2 as 25.6 and then "%" is added.
     */
    public final void refreshOrderView() {
        if (this.orderEntity != null) {
            this.mLayoutShowOrder.setTranslationX(0.0f);
            this.mLayoutShowOrder.setVisibility(View.VISIBLE);
            this.tv_stock_name.setText(this.orderEntity.getSecuAbbr());
            this.tv_stock_code.setText(this.orderEntity.getSecuCode());
            if (this.orderEntity.getEvaluateState() == -1) {
                this.tv_type.setTextColor(ContextCompat.getColor(hostActivity, R.color.orderBlue));
                this.tv_type.setBackgroundResource(R.drawable.bg_order_sell_btn);
                this.iv_type.setImageResource(R.drawable.icon_order_sell);
            } else {
                this.tv_type.setTextColor(ContextCompat.getColor(hostActivity, R.color.b5));
                this.tv_type.setBackgroundResource(R.drawable.bg_order_buy_btn);
                this.iv_type.setImageResource(R.drawable.icon_order_buy);
            }
            this.tv_type.setText(this.orderEntity.getOrderVolumeDesc());
            this.tv_time.setText(this.orderEntity.getInfoDate().substring(0, 10));
            this.tv_start_position.setText(NumberFormatter.formatDouble2(this.orderEntity.getStartPosition() * 100.0) + "%");
            this.tv_end_position.setText(NumberFormatter.formatDouble2(this.orderEntity.getEndPosition() * 100.0) + "%");
            return;
        }
        this.mLayoutShowOrder.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_publish_discuss);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Decodes the file only to read its size, then sizes the image view to the screen width while
     * keeping the aspect ratio. For example, a 1080 px screen and an 800×600 bitmap give an
     * integer height of 1080*600/800 = 810. If decoding fails, a toast is shown and the card stays
     * visible. An empty path changes nothing.
     */
    public final void refreshPositionPhoto() {
        if (!TextUtils.isEmpty(this.imgPath)) {
            this.rl_position_photo.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(this.imgPath);
            if (bitmap != null) {
                int screenWidth = DensityUtils.getScreenWidth(this.hostActivity);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.iv_position_photo.getLayoutParams();
                params.height = (screenWidth * bitmap.getHeight()) / bitmap.getWidth();
                this.iv_position_photo.setLayoutParams(params);
                Uri imageUri = Uri.parse(this.imgPath);
                this.iv_position_photo.setImageURI(imageUri);
                return;
            }
            ToastHelper.showShortToast(this.hostActivity, "图片不存在");
        }
    }

    /**
     * A disabled button is drawn at half opacity.
     */
    public final void setPublishButtonState(boolean enabled) {
        this.mTvPublishDiscuss.setEnabled(enabled);
        this.mTvPublishDiscuss.setAlpha(enabled ? 1.0f : 0.5f);
    }


    /**
     * Only edit mode fetches the server copy; new points are filled from the draft in
     * initAfterCreate.
     */
    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        if (this.isEditMode) {
            requestPointDetail();
        }
    }

    /**
     * Shows the report card with the report's message as its title, or hides it when there is no
     * report.
     */
    public final void refreshReportView() {
        if (this.reportEntity != null) {
            this.mLayoutShowReport.setTranslationX(0.0f);
            this.mLayoutShowReport.setVisibility(View.VISIBLE);
            this.tv_report_title.setText(this.reportEntity.getMessage());
        } else {
            this.mLayoutShowReport.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading dialog and uploads the file. Both callback outcomes are forwarded as
     * Messages to uploadHandler, which runs on the main looper, so the dialog and toasts are
     * handled there whatever thread calls back.
     */
    public final void uploadImage(File file, String url) {
        showLoadingMessage(hostActivity, "图片上传中...");
        RequestHelper.uploadFileAsync(file, url, new LoadCallback() {
            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = response;
                uploadHandler.sendMessage(msg);
            }

            @Override
            public void onError(String error) {
                uploadHandler.sendEmptyMessage(2);
            }

        });
    }

    // what 1: image uploaded, what 2: upload failed
    public Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        // Message 1 carries the raw upload reply. Every branch dismisses the loading dialog, and
        // only a parsed success that has an image URL continues to prepareSubmit.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    String response = String.valueOf(msg.obj);
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    try {
                        // A success reply with a null or missing "object" carries no image URL,
                        // so publishing stops here.
                        if (AppUtils2.isSuccess(jsonObject) && jsonObject.has("object") && !jsonObject.get("object").isJsonNull()) {
                            // The "object" field is taken as the image URL and kept for
                            // submitPoint.
                            String object = jsonObject.get("object").getAsString();
                            uploadedImgUrl = object;
                            prepareSubmit();
                        } else {
                            ToastHelper.showShortToast(hostActivity, "服务器连接失败，请稍后重试！");
                        }
                    } catch (Exception e) {
                        ToastHelper.showShortToast(hostActivity, "服务器连接失败，请稍后重试！");
                    }

                    break;
                case 2:
                    dismissLoadingDialog();
                    ToastHelper.showShortToast(hostActivity, "服务器连接失败，请稍后重试！");

                    break;
                // Unknown message codes just close the dialog.
                default:
                    dismissLoadingDialog();
                    break;
            }

        }
    };

    /**
     * Reads the entry bundle; a null bundle leaves every field unchanged. Order matters:
     * key_select_stock replaces pendingStocks before the position and order blocks append their
     * stocks, so those appended stocks survive the replacement.
     */
    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        super.restorePendingLogs(savedArgs);
        if (savedArgs == null) {
            return;
        }



        if (savedArgs.containsKey("key_default_stock_info")) {
            this.defaultStock = savedArgs.getParcelable("key_default_stock_info");
        }


        if (savedArgs.containsKey("key_select_stock")) {
            this.pendingStocks = savedArgs.getParcelableArrayList("key_select_stock");
        }
        if (savedArgs.containsKey("key_select_group")) {
            this.groupEntity = (SimulationCombInfo) savedArgs.getSerializable("key_select_group");
            refreshGroupView();
        }
        if (savedArgs.containsKey("key_select_meeting")) {
            this.meetingEntity = (ActivityInfoListModel) savedArgs.getSerializable("key_select_meeting");
            refreshMeetingView();
        }
        if (savedArgs.containsKey("key_select_report")) {
            this.reportEntity = (ReportInfoNew) savedArgs.getSerializable("key_select_report");
            refreshReportView();
        }
        if (savedArgs.containsKey("key_select_album")) {
            this.albumEntity = (AlbumEntity) savedArgs.getSerializable("key_select_album");
            refreshAlbumView();
        }
        // A position attachment restores the combination id, inner code and photo, and queues its
        // stock for tagging. The stock is built from only the inner code, code and abbreviation.
        if (savedArgs.containsKey("key_position_info")) {
            this.positionDraft = (PointPositionDraftInfo) savedArgs.getSerializable("key_position_info");
            this.componentCombId = this.positionDraft.getCombId();
            this.componentInnerCode = this.positionDraft.getInnerCode();
            this.imgPath = this.positionDraft.getImgUrl();
            refreshPositionPhoto();
            GroupPositionDetailData position = new GroupPositionDetailData();
            position.setInnerCode(this.positionDraft.getInnerCode());
            position.setSecuCode(this.positionDraft.getSecuCode());
            position.setSecuAbbr(this.positionDraft.getSecuAbbr());
            this.pendingStocks.add(position);
        }
        // An order attachment also queues its stock. That stock is added to the point view right
        // away as well, while other pending stocks reach the view later, in applyPendingTags.
        if (savedArgs.containsKey("key_order_info")) {
            this.orderEntity = (AdjustStockEntity) savedArgs.getSerializable("key_order_info");
            GroupPositionDetailData order = new GroupPositionDetailData();
            order.setInnerCode(this.orderEntity.getInnerCode());
            order.setSecuCode(this.orderEntity.getSecuCode());
            order.setSecuAbbr(this.orderEntity.getSecuAbbr());

            view_publish_point.addPoint(order);
            this.pendingStocks.add(order);
            refreshOrderView();
        }
        // A non-zero id switches to edit mode and 0 switches it off; a missing key leaves
        // isEditMode as it was.
        if (savedArgs.containsKey("key_point_id")) {
            this.pointId = savedArgs.getLong("key_point_id");
            if (this.pointId != 0) {
                this.isEditMode = true;
            } else {
                this.isEditMode = false;
            }
        }
    }


    /**
     * Item 0 saves the draft and leaves the page (saveDraft calls resetMainTab); item 1 leaves
     * without touching the stored draft. Other indexes are ignored.
     */
    @Override
    public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        switch (i) {
            case 0:
                saveDraft();
                return;
            case 1:
                resetMainTab();
                return;
            default:
                return;
        }
    }


    /**
     * Puts the default stock's tag in front of the text and appends the stock to stockList;
     * defaultStock must be non-null. Code "600000.SH" with abbreviation "Abbr" makes the text
     * start "$Abbr(SH600000)$ ". A code without a dot leaves both parts empty, giving "$Abbr()$ ".
     */
    public final void prependDefaultStock() {
        String tagParam;
        String tagParam1 = "";

        if (this.defaultStock.getSecuCode().contains(".")) {
            tagParam1 = this.defaultStock.getSecuCode().split("\\.")[0];
            tagParam = this.defaultStock.getSecuCode().split("\\.")[1];
        } else {
            tagParam = "";
        }
        tagParam = "$" + this.defaultStock.getSecuAbbr() + "(" + tagParam + tagParam1 + ")$";
        this.contentText = tagParam + " " + this.contentText;
        if (this.stockList == null) {
            this.stockList = new ArrayList<>();
        }
        this.stockList.add(this.defaultStock);
    }

    /**
     * Blanks all eight draft keys by writing empty strings rather than removing them.
     */
    public final void clearDraftCache() {
        SpUtils.putString2(this.hostActivity, "point_content", "");
        SpUtils.putString2(this.hostActivity, "point_stock_list", "");
        SpUtils.putString2(this.hostActivity, "point_meet_info", "");
        SpUtils.putString2(this.hostActivity, "point_group_info", "");
        SpUtils.putString2(this.hostActivity, "point_report_info", "");
        SpUtils.putString2(this.hostActivity, "point_position_info", "");
        SpUtils.putString2(this.hostActivity, "point_album_info", "");
        SpUtils.putString2(this.hostActivity, "point_order_info", "");
    }

    /**
     * Rebuilds the attachments from the server copy, setting only the fields the cards and
     * submitPoint read. A meeting, group or report is created only when its title is non-empty,
     * and an order only when present. The order code joins code and suffix, e.g. "600000" + ".SH".
     * stockList is replaced by the server's stocks, and refreshStockTags runs before setText so
     * the tags in the content show as tag spans. Sensitive words are highlighted last, on the text
     * just set.
     */
    public final void fillFromViewPoint() {
        this.contentText = this.viewPointInfo.getContent();
        if (!TextUtils.isEmpty(this.viewPointInfo.getActivityTitle())) {
            this.meetingEntity = new ActivityInfoListModel();
            this.meetingEntity.setId(this.viewPointInfo.getActivityId());
            this.meetingEntity.setTitle(this.viewPointInfo.getActivityTitle());
        }
        if (!TextUtils.isEmpty(this.viewPointInfo.getCombName())) {
            this.groupEntity = new SimulationCombInfo();
            this.groupEntity.setId(this.viewPointInfo.getCombId());
            this.groupEntity.setZhmc(this.viewPointInfo.getCombName());
            this.groupEntity.setHyms(this.viewPointInfo.getCombIndustry());
            // The yield double is stored as a string so that refreshGroupView can parse it back.
            this.groupEntity.setMnsy(String.valueOf(this.viewPointInfo.getCombYield()));
        }
        if (!TextUtils.isEmpty(this.viewPointInfo.getReportTitle())) {
            this.reportEntity = new ReportInfoNew();
            this.reportEntity.setId(this.viewPointInfo.getReportId());
            this.reportEntity.setMessage(this.viewPointInfo.getReportTitle());
        }
        if (this.viewPointInfo.getOrder() != null) {
            this.orderEntity = new AdjustStockEntity();
            GroupOrderInfo orderDetailInfo = this.viewPointInfo.getOrder();
            this.orderEntity.setId(orderDetailInfo.getOrderId());
            this.orderEntity.setSecuAbbr(orderDetailInfo.getSecuAbbr());
            this.orderEntity.setSecuCode(orderDetailInfo.getSecuCode() + orderDetailInfo.getSuffix());
            this.orderEntity.setStartPosition(orderDetailInfo.getStartPosition());
            this.orderEntity.setEndPosition(orderDetailInfo.getEndPosition());
            this.orderEntity.setOrderVolumeDesc(orderDetailInfo.getOrderVolumeDesc());
            this.orderEntity.setInfoDate(orderDetailInfo.getOrderTime());
            this.orderEntity.setEvaluateState(orderDetailInfo.getOrderFlag());
        }
        this.stockList.clear();
        this.stockList.addAll(this.viewPointInfo.getStock());
        this.componentCombId = this.viewPointInfo.getComponentCombId();
        this.componentInnerCode = this.viewPointInfo.getComponentInnerCode();
        this.imgPath = this.viewPointInfo.getImgUrl();
        refreshPositionPhoto();
        refreshMeetingView();
        refreshGroupView();
        refreshReportView();
        refreshOrderView();
        refreshStockTags();
        this.et_content.setText(this.contentText);
        List<SensitiveWordModel> sensitiveWords = this.viewPointInfo.getSensitiveList();
        if (sensitiveWords != null && sensitiveWords.size() > 0) {
            highlightSensitiveWords(sensitiveWords);
        }
    }

    /**
     * Wires the editor and the keyboard, then loads the draft for new points.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        this.et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                PublishDiscussFrag.this.contentText = text.toString();
                // A typed "$" opens the stock picker
                if (count == 1) {
                    if (PublishDiscussFrag.this.contentText.substring(start, start + 1).equals("$")) {
                        PublishDiscussFrag.this.cursorPos = start;
                        PublishDiscussFrag.this.isStockPickerTriggered = true;
                        PublishDiscussFrag.this.selectionPos = PublishDiscussFrag.this.et_content.getSelectionStart() - 1;
                        Bundle bundle = new Bundle();
                        ArrayList<GroupPositionDetailData> stockListCopy = new ArrayList<>();
                        stockListCopy.addAll(stockList);
                        bundle.putParcelableArrayList("key_select_stock", stockListCopy);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new AddStockToDiscussFrag(), AppUtils2.ANIM_BOTTOM_IN);
                    }
                }
                if (TextUtils.isEmpty(PublishDiscussFrag.this.contentText.trim())) {
                    setPublishButtonState(false);

                } else {
                    setPublishButtonState(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Caps the editor at 2000 characters.
        InputTextUtils.setInputLimit(this.hostActivity, this.et_content, 2000, "");
        this.et_content.setOnRemoveTagListener(this);
        // On open, the add panel takes the keyboard's height so it can fill the same space later,
        // and the cursor moves to the end of the text. INVISIBLE rather than GONE keeps that space
        // reserved unless the panel is open. On close, a panel that is not open collapses to
        // height 0.
        new KeyboardHeightProvider(this.hostActivity, this.ll_root, new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeight) {
                PublishDiscussFrag.this.keyboardHeight = keyboardHeight;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) PublishDiscussFrag.this.ll_add_function.getLayoutParams();
                params.height = keyboardHeight;
                PublishDiscussFrag.this.ll_add_function.setLayoutParams(params);

                PublishDiscussFrag.this.et_content.setSelection(PublishDiscussFrag.this.et_content.getText().toString().length());
                if (!PublishDiscussFrag.this.addFunctionOpen) {
                    PublishDiscussFrag.this.ll_add_function.setVisibility(View.INVISIBLE);
                }
                PublishDiscussFrag.this.keyboardVisible = true;
            }

            @Override
            public void onKeyboardClosed() {
                if (!PublishDiscussFrag.this.addFunctionOpen) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) PublishDiscussFrag.this.ll_add_function.getLayoutParams();
                    params.height = 0;
                    PublishDiscussFrag.this.ll_add_function.setLayoutParams(params);
                    PublishDiscussFrag.this.hideAddFunctionPanel();
                }
                PublishDiscussFrag.this.keyboardVisible = false;
            }
        });
        this.et_content.setOnClickListener(view -> onEditTextClick(view));

        this.view_publish_point.setOnClickListener(view -> onPublishPointClick(view));

        if (AppUtils2.lastPageNo == "H1") {
            this.openListAfterPublish = true;
        }
        this.et_content.requestFocus();
        // Edit mode fills the fields from the server in onInitLoaded, so only new points read the
        // local draft.
        if (!this.isEditMode) {
            loadDraft();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed here: it either leaves at once or asks whether to keep the
        // draft.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Counts as empty when the text, meeting, report, group, image path and album are all
            // absent; orderEntity and stockList are not checked.
            if (TextUtils.isEmpty(this.contentText)
                    && this.meetingEntity == null
                    && this.reportEntity == null
                    && this.groupEntity == null
                    && TextUtils.isEmpty(this.imgPath)
                    && this.albumEntity == null) {
                resetMainTab();
            } else {
                showSaveDialog();
            }
            return true;
        }
        return false;
    }

    /**
     * Reads each draft key; an attachment stays null when JsonUtils returns null for its stored
     * string. Saved stocks are added to stockList, not swapped in. The default stock goes in front
     * only when the draft has no text, meeting, group, report or order, and no saved stock has the
     * same abbreviation. For example, saved stocks [A] and default B with no text gives "$B(...)$
     * " in front. Tags are registered before setText so the restored text shows them.
     */
    public final void loadDraft() {
        this.contentText = SpUtils.getString(this.hostActivity, "point_content");
        this.meetingEntity = JsonUtils.fromJson(SpUtils.getString(this.hostActivity, "point_meet_info"), ActivityInfoListModel.class);
        this.groupEntity = JsonUtils.fromJson(SpUtils.getString(this.hostActivity, "point_group_info"), SimulationCombInfo.class);
        this.reportEntity = JsonUtils.fromJson(SpUtils.getString(this.hostActivity, "point_report_info"), ReportInfoNew.class);
        this.orderEntity = JsonUtils.fromJson(SpUtils.getString(this.hostActivity, "point_order_info"), AdjustStockEntity.class);
        this.positionDraft = JsonUtils.fromJson(SpUtils.getString(this.hostActivity, "point_position_info"), PointPositionDraftInfo.class);
        this.albumEntity = JsonUtils.fromJson(SpUtils.getString(this.hostActivity, "point_album_info"), AlbumEntity.class);
        List<GroupPositionDetailData> list = JsonUtils.toList(SpUtils.getString(this.hostActivity, "point_stock_list"), GroupPositionDetailData.class);
        if (list != null && list.size() > 0) {
            this.stockList.addAll(list);
        }
        if (this.defaultStock != null) {
            if (TextUtils.isEmpty(this.contentText)
                    && this.meetingEntity == null
                    && this.groupEntity == null
                    && this.reportEntity == null
                    && this.orderEntity == null) {
                if (this.stockList == null || this.stockList.size() <= 0) {
                    prependDefaultStock();
                } else {
                    int found = -1;
                    for (int i = 0; i < this.stockList.size(); i++) {
                        if (this.defaultStock.getSecuAbbr().equals(this.stockList.get(i).getSecuAbbr())) {
                            found = i;
                            break;
                        }
                    }
                    if (found == -1) {
                        prependDefaultStock();
                    }
                }
            }
        }
        if (this.positionDraft != null) {
            this.componentCombId = this.positionDraft.getCombId();
            this.componentInnerCode = this.positionDraft.getInnerCode();
            this.imgPath = this.positionDraft.getImgUrl();
            refreshPositionPhoto();
        }
        refreshStockTags();
        refreshMeetingView();
        refreshGroupView();
        refreshReportView();
        refreshOrderView();
        refreshAlbumView();
        this.et_content.setText(this.contentText);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
        hideSoftInput();
    }

    /**
     * Sends the token and point id as JSON under KEY_PARAMS. Failures are ignored, which leaves
     * the form empty.
     */
    public final void requestPointDetail() {
        Map<String, Object> body = new HashMap();
        body.put("token", AppUtils2.token);
        body.put("pointId", this.pointId);
        Map<String, String> map = new HashMap();
        map.put(AppUtils2.KEY_PARAMS, this.gson.toJson(body));
        map.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/point/getPointDetail.do", map, null, response -> onPointDetailResponse(response), error -> {

        });
    }

    public final void highlightSensitiveWords(List<SensitiveWordModel> list) {
        this.et_content.highlightSensitiveWords(list);
    }

    /**
     * Each add button fills the shared pendingActionLog with page codes, a component code, the
     * time and, when logged in, the user id. It then passes the log in the bundle and opens the
     * matching picker. The add panel is hidden for every id.
     */
    @OnClick({R.id.tv_add_stock, R.id.tv_add_group, R.id.tv_add_position})
    public void clickAddItem(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_add_group:
                this.pendingActionLog.prevPageNo = "H290";
                this.pendingActionLog.curPageNo = "H303";
                this.pendingActionLog.cellType = 3;
                this.pendingActionLog.actionCode = 1;
                this.pendingActionLog.compCode = "pointCombOrderBtn";
                this.pendingActionLog.clickElementStr = "point";
                this.pendingActionLog.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    this.pendingActionLog.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                bundle.putSerializable("key_have_action_log_info", this.pendingActionLog);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new SelectOrderHistoryFrag(), AppUtils2.ANIM_RIGHT_IN);

                break;
            case R.id.tv_add_position:
                this.pendingActionLog.prevPageNo = "H290";
                this.pendingActionLog.curPageNo = "H302";
                this.pendingActionLog.cellType = 3;
                this.pendingActionLog.actionCode = 1;
                this.pendingActionLog.compCode = "pointCombPositionBtn";
                this.pendingActionLog.clickElementStr = "point";
                this.pendingActionLog.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    this.pendingActionLog.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                bundle.putSerializable("key_have_action_log_info", this.pendingActionLog);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new SelectStockToPositionFrag(), AppUtils2.ANIM_RIGHT_IN);

                break;
            case R.id.tv_add_stock:
                this.pendingActionLog.prevPageNo = "H290";
                this.pendingActionLog.curPageNo = "H297";
                this.pendingActionLog.cellType = 3;
                this.pendingActionLog.actionCode = 1;
                this.pendingActionLog.compCode = "pointStockBtn";
                this.pendingActionLog.clickElementStr = "point";
                this.pendingActionLog.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    this.pendingActionLog.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                bundle.putSerializable("key_have_action_log_info", this.pendingActionLog);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AddStockToDiscussFrag(), AppUtils2.ANIM_RIGHT_IN);
                break;
            default:
                break;
        }
        hideAddFunctionPanel();
    }

    /**
     * Same rule as the back key: an empty form leaves at once, anything else asks whether to keep
     * the draft.
     */
    @OnClick({R.id.tv_cancel})
    public void clickCancel() {
        if (TextUtils.isEmpty(this.contentText)
                && this.meetingEntity == null
                && this.reportEntity == null
                && this.groupEntity == null
                && TextUtils.isEmpty(this.imgPath)
                && this.albumEntity == null) {
            resetMainTab();
        } else {
            showSaveDialog();
        }
    }

    /**
     * Nulls the entity at once, so drafts and submits leave it out, then slides the card left by
     * its width plus its left offset over 500 ms. For example, width 900 and left 30 give -930,
     * which is fully off-screen. The card stays VISIBLE but moved off-screen until a refresh
     * resets translationX.
     */
    @OnClick({R.id.iv_delete_group, R.id.iv_delete_report, R.id.iv_delete_meet, R.id.iv_delete_order, R.id.iv_delete_album})
    public void clickDeleteItem(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_album:
                this.albumEntity = null;
                AnimUtil.animateTranslationX(this.mLayoutShowAlbum, 0.0f, (float) (-this.mLayoutShowAlbum.getWidth() - this.mLayoutShowAlbum.getLeft()), 500);

                break;
            case R.id.iv_delete_group:
                this.groupEntity = null;
                AnimUtil.animateTranslationX(this.mLayoutShowGroup, 0.0f, (float) (-this.mLayoutShowGroup.getWidth() - this.mLayoutShowGroup.getLeft()), 500);
                break;
            case R.id.iv_delete_meet:
                this.meetingEntity = null;
                AnimUtil.animateTranslationX(this.mLayoutShowMeeting, 0.0f, (float) (-this.mLayoutShowMeeting.getWidth() - this.mLayoutShowMeeting.getLeft()), 500);

                break;
            case R.id.iv_delete_order:
                this.orderEntity = null;
                AnimUtil.animateTranslationX(this.mLayoutShowOrder, 0.0f, (float) (-this.mLayoutShowOrder.getWidth() - this.mLayoutShowOrder.getLeft()), 500);

                break;
            case R.id.iv_delete_report:
                this.reportEntity = null;
                AnimUtil.animateTranslationX(this.mLayoutShowReport, 0.0f, (float) (-this.mLayoutShowReport.getWidth() - this.mLayoutShowReport.getLeft()), 500);

                break;
            default:
                break;
        }
    }

    /**
     * Removes only the photo and its ids; positionDraft and any stock tag added for the position
     * stay.
     */
    @OnClick({R.id.iv_delete_position})
    public void clickDeletePosition() {
        this.componentCombId = 0;
        this.componentInnerCode = 0;
        this.imgPath = "";
        this.rl_position_photo.setVisibility(View.GONE);
    }

    /**
     * Hands the current position draft to SelectPositionCourseFrag; applyPendingTags skips its
     * work while that fragment is current.
     */
    @OnClick({R.id.iv_edit_position})
    public void clickEditPosition() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_position_info", this.positionDraft);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new SelectPositionCourseFrag(), AppUtils2.ANIM_RIGHT_IN);
    }

    /**
     * Closes the panel flag first; only the stock button opens it again. The other four buttons
     * hide the panel, build a fresh action log and open their picker. The stock button restyles
     * tv_add_stock and shows the panel, sizing it to the last keyboard height only when the
     * keyboard is hidden, because otherwise onKeyboardOpened has already set it. The cursor is
     * then saved to selectionPos and the keyboard is hidden.
     */
    @OnClick({R.id.tv_function_stock, R.id.tv_function_group, R.id.tv_function_report, R.id.tv_function_activity, R.id.tv_function_album})
    public void clickFunction(View view) {
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        this.addFunctionOpen = false;
        switch (view.getId()) {
            case R.id.tv_function_activity:
                hideAddFunctionPanel();
                pageActionLogInfo.prevPageNo = "H290";
                pageActionLogInfo.curPageNo = "H300";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.compCode = "pointActivityBtn";
                pageActionLogInfo.clickElementStr = "point";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AddActivityToDiscussFrag(), AppUtils2.ANIM_RIGHT_IN);
                break;
            case R.id.tv_function_album:
                hideAddFunctionPanel();
                pageActionLogInfo.prevPageNo = "H290";
                pageActionLogInfo.curPageNo = "H300";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.compCode = "pointAlbumBtn";
                pageActionLogInfo.clickElementStr = "point";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AddAlbumToDiscussFrag(), AppUtils2.ANIM_RIGHT_IN);
                break;
            case R.id.tv_function_group:
                hideAddFunctionPanel();
                pageActionLogInfo.prevPageNo = "H290";
                pageActionLogInfo.curPageNo = "H298";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.compCode = "pointCombBtn";
                pageActionLogInfo.clickElementStr = "point";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AddGroupToDiscussFrag(), AppUtils2.ANIM_RIGHT_IN);
                break;
            case R.id.tv_function_report:
                hideAddFunctionPanel();
                pageActionLogInfo.prevPageNo = "H290";
                pageActionLogInfo.curPageNo = "H299";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.compCode = "pointReportBtn";
                pageActionLogInfo.clickElementStr = "point";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AddReportToDiscussFrag(), AppUtils2.ANIM_RIGHT_IN);
                break;
            case R.id.tv_function_stock:
                this.addFunctionOpen = true;
                this.tv_add_stock.setTextColor(this.hostResources.getColor(R.color.b5));
                Drawable imgSel = getResources().getDrawable(R.drawable.icon_function);
                imgSel.setBounds(0, 0, imgSel.getMinimumWidth(), imgSel.getMinimumHeight());
                this.tv_add_stock.setCompoundDrawables(imgSel, null, null, null);
                if (!this.keyboardVisible) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.ll_add_function.getLayoutParams();
                    params.height = this.keyboardHeight;
                    this.ll_add_function.setLayoutParams(params);
                }
                this.ll_add_function.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        this.selectionPos = this.et_content.getSelectionStart();
        hideSoftInput();
    }

    /**
     * With a photo path, the upload runs first and uploadHandler goes on to prepareSubmit only on
     * success; without one, the submit starts at once.
     */
    @OnClick({R.id.mTvPublishDiscuss})
    public void clickPublishDiscuss() {
        if (!TextUtils.isEmpty(this.imgPath)) {
            File file = new File(this.imgPath);
            uploadImage(file, AppUtils2.defaultBaseUrl + "/app/point/uploadImage.do");
        } else {
            prepareSubmit();
        }
    }

    /**
     * On leaving, the page shows the bottom bar again, ends the page timing, sends a leave log and
     * clears the panel flag.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        WYResearchActivity.instance.setBottomBarVisible(true);
        AppUtils2.onPageEnd("H290");
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H290";
        pageActionLogInfo.curPageNo = "H290";
        pageActionLogInfo.compCode = "pubPointPage";
        pageActionLogInfo.clickElementStr = "point";
        sendActionLog(pageActionLogInfo);
        this.addFunctionOpen = false;
    }

    /**
     * Builds the stock's tag text and inserts it into the editor as a tag object. "600000.SH"
     * gives "Abbr(SH600000)", and a code without a dot gives "Abbr()". Any exception is swallowed,
     * and isStockPickerTriggered then stays set.
     */
    public final void insertStockTag(GroupPositionDetailData stock) {
        try {
            String tagParam;
            String tagParam1 = "";
            if (stock.getSecuCode().contains(".")) {
                tagParam1 = stock.getSecuCode().split("\\.")[0];
                tagParam = stock.getSecuCode().split("\\.")[1];
            } else {
                tagParam = "";
            }
            stock.setTagContent(stock.getSecuAbbr() + "(" + tagParam + tagParam1 + ")");
            RObject tagObject = new RObject("$", stock.getTagContent());
            this.et_content.setObject(tagObject);
            this.isStockPickerTriggered = false;
        } catch (Exception e) {

        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // SOFT_INPUT_ADJUST_NOTHING: the window does not resize for the keyboard. The
        // add-function panel's height stands in for the keyboard space.
        this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        hideBottomBar();
        hideMainTabView(); // the page's own header (取消 / 发布) stands in the shared title bar's place
        AppUtils2.onPageStart("H290");


        // Pending stocks are applied once the entry animation delay has passed, which is when
        // stocks chosen on a picker screen are inserted.
        new Handler().postDelayed(() -> {

            applyPendingTags();
        }, this.animDelayMs);
    }

    /**
     * On success, the KEY_DATA object is turned back into JSON, mapped to ViewPointInfo and loaded
     * into the form. When KEY_CODE is 1118, the bottom function bar is hidden. Parse errors are
     * swallowed.
     */
    public final void parseDetailResponse(ConfirmRequest response) {
        try {
            JsonObject res = this.gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(res)) {
                JsonObject object = res.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (object != null) {
                    this.viewPointInfo = JsonUtils.fromJson(JsonUtils.toJson(object), ViewPointInfo.class);
                    fillFromViewPoint();
                }
            } else if (res.get(AppUtils2.KEY_CODE).getAsInt() == 1118) {
                this.ll_bottom_function.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * On success, clears the draft but writes the group back, so the next new point starts with
     * the same group. A positive "score" shows a toast with the score, and a missing, null or zero
     * score shows a plain toast. It then leaves the page, opens the point list with sort 2 when
     * openListAfterPublish is set, and posts the success event. On failure, the server's message
     * is shown.
     */
    public final void handlePublishResponse(ConfirmRequest response) {
        dismissLoadingDialog();
        try {
            JsonObject res = this.gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(res)) {
                clearDraftCache();
                this.defaultStock = null;
                if (this.groupEntity != null) {
                    SpUtils.putString2(this.hostActivity, "point_group_info", JsonUtils.toJson(this.groupEntity));
                }

                int score = 0;
                JsonObject object = res.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (object.has("score") && !object.get("score").isJsonNull()) {
                    score = object.get("score").getAsInt();
                    if (score > 0) {
                        ToastUtils.showToast("发布成功", score);
                    } else {
                        ToastHelper.showShortToast(this.hostActivity, "发布成功");
                    }
                } else {
                    ToastHelper.showShortToast(this.hostActivity, "发布成功");
                }


                resetMainTab();
                if (this.openListAfterPublish) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_select_sort", 2);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AllViewPointFrag(), AppUtils2.ANIM_RIGHT_IN);
                }
                EventBus.getDefault().post(new StockHolder(EventKeys.publishPointSuccessEvent));
                return;
            }
            ToastHelper.showShortToast(this.hostActivity, res.get(AppUtils2.KEY_MESSAGE).getAsString());
        } catch (Exception e) {
        }
    }

    /**
     * Restores the add button's colour and icon and hides the panel with INVISIBLE, so its height
     * stays reserved until the keyboard listener collapses it.
     */
    public final void hideAddFunctionPanel() {
        this.tv_add_stock.setTextColor(this.hostResources.getColor(R.color.b1));
        Drawable imgSel = this.hostResources.getDrawable(R.drawable.icon_function_sel);
        imgSel.setBounds(0, 0, imgSel.getMinimumWidth(), imgSel.getMinimumHeight());
        this.tv_add_stock.setCompoundDrawables(imgSel, null, null, null);
        this.ll_add_function.setVisibility(View.INVISIBLE);
        this.addFunctionOpen = false;
    }

    /**
     * Leaves the page and shows the toast before writing, then writes the keys from the current
     * fields.
     */
    public final void saveDraft() {
        resetMainTab();
        ToastHelper.showShortToast(this.hostActivity, "已保存");
        // Text and stock list are always written. Attachments are written when present; an absent
        // one stays blanked by clearDraftCache.
        clearDraftCache();
        SpUtils.putString2(this.hostActivity, "point_content", this.contentText);
        SpUtils.putString2(this.hostActivity, "point_stock_list", JsonUtils.toJson(this.stockList));
        if (this.meetingEntity != null) {
            SpUtils.putString2(this.hostActivity, "point_meet_info", JsonUtils.toJson(this.meetingEntity));
        }
        if (this.groupEntity != null) {
            SpUtils.putString2(this.hostActivity, "point_group_info", JsonUtils.toJson(this.groupEntity));
        }
        if (this.reportEntity != null) {
            SpUtils.putString2(this.hostActivity, "point_report_info", JsonUtils.toJson(this.reportEntity));
        }
        if (this.orderEntity != null) {
            SpUtils.putString2(this.hostActivity, "point_order_info", JsonUtils.toJson(this.orderEntity));
        }
        if (this.albumEntity != null) {
            SpUtils.putString2(this.hostActivity, "point_album_info", JsonUtils.toJson(this.albumEntity));
        }
        // The position entry is written only with a photo; it keeps the stock fields from the
        // original position draft and updates the image and ids.
        if (!TextUtils.isEmpty(this.imgPath)) {
            if (this.positionDraft == null) {
                this.positionDraft = new PointPositionDraftInfo();
            }
            this.positionDraft.setImgUrl(this.imgPath);
            this.positionDraft.setCombId(this.componentCombId);
            this.positionDraft.setInnerCode(this.componentInnerCode);
            SpUtils.putString2(this.hostActivity, "point_position_info", JsonUtils.toJson(this.positionDraft));
        }
    }

    /**
     * Collects inner codes only when the editor holds as many tag objects as stockList has stocks.
     * It then keeps a stock's code only where the tag at the same index has matching text. For
     * example, tags [A, B] with stocks [A, B] give both codes, while three stocks against two tags
     * give an empty list. The point is submitted either way.
     */
    public final void prepareSubmit() {
        this.innerCodes.clear();
        List<RObject> realStockList = this.et_content.getObjects();
        if (realStockList != null && realStockList.size() > 0 && this.stockList.size() == realStockList.size()) {
            for (int i = 0; i < realStockList.size(); i++) {
                if (realStockList.get(i).getObjectText().equals(this.stockList.get(i).getTagContent())) {
                    this.innerCodes.add(Integer.valueOf(this.stockList.get(i).getInnerCode()));
                }
            }
        }
        submitPoint();
    }

    /**
     * Asks whether to keep the edit. The positive button clears the draft and leaves; the negative
     * one saves the draft, and saveDraft leaves the page.
     */
    public final void showSaveDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
        builder.setTitle("提示");
        builder.setMessage("是否保留此次编辑？");
        builder.setPositiveButton("不保留", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PublishDiscussFrag.this.clearDraftCache();
                PublishDiscussFrag.this.resetMainTab();
            }
        });
        builder.setNegativeButton("保留", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PublishDiscussFrag.this.saveDraft();
            }
        });
        builder.showDialog();
    }

    /**
     * Attachment ids are added only for attachments that are present. The image URL and component
     * ids go only when an upload URL is held, pointId only in edit mode, and deepFlag is always 0.
     * The map is JSON-encoded under KEY_PARAMS and posted to updatePoint in edit mode, otherwise
     * to addPoint.
     */
    public final void submitPoint() {
        showLoadingMessage(this.hostActivity, "正在发布,请稍后...");
        Map<String, Object> map = new HashMap();
        map.put("token", AppUtils2.token);
        map.put("content", this.contentText);
        map.put("innerCodes", this.innerCodes);
        if (this.groupEntity != null) {
            map.put("combId", this.groupEntity.getId());
        }
        if (this.meetingEntity != null) {
            map.put("activityId", this.meetingEntity.getId());
        }
        if (this.reportEntity != null) {
            map.put("reportId", this.reportEntity.getId());
        }
        if (!TextUtils.isEmpty(this.uploadedImgUrl)) {
            map.put("imgUrl", this.uploadedImgUrl);
            map.put("componentCombId", this.componentCombId);
            map.put("componentInnerCode", this.componentInnerCode);
        }
        if (this.orderEntity != null) {
            map.put("orderId", this.orderEntity.getId());
        }
        if (this.albumEntity != null) {
            map.put("albumId", this.albumEntity.getAlbumId());
        }
        if (this.isEditMode) {
            map.put("pointId", this.pointId);
        }
        map.put("deepFlag",0);
        Map<String, String> body = new HashMap();
        body.put(AppUtils2.KEY_PARAMS, this.gson.toJson(map));
        requestData(this.isEditMode ? "/app/point/updatePoint.do" : "/app/point/addPoint.do", body, null, response -> onPublishResponse(response), error -> onPublishError(error));
    }
}
