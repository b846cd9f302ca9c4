/*
 * Screen where the user confirms the rationale behind a simulated-portfolio position: a written
 * reason of up to 500 characters, an optional voice note and an optional linked report. The data
 * arrives as a serialized PositionLogicModel in the restore bundle, loadLocalData copies it into
 * the views, and submitReport sends the edited state back. A voice note is recorded while the user
 * holds a button (press-and-hold, swipe up to cancel), uploaded on an RxJava io thread, and the
 * returned URL and duration are kept in shared fields that submission and playback then read.
 * After a successful submit, the updated model is posted on EventBus and the main tab is restored.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.calendar.view.ParentVoiceJumpView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.data.PositionLogicModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.media.CountUpTimer;

import com.android.volley.VolleyError;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Keeps recorder, player and upload state in plain fields that all run on the main thread; the
 * handlers are tied to the main Looper and upload results come back through
 * AndroidSchedulers.mainThread().
 */
public class ReportConfirmFragment extends ResearchBaseFragment implements View.OnClickListener {
    public ImageView closeIcon;
    public TextView submitButton;
    public TextView stockNameView;
    public TextView stockCodeView;
    public TextView changeRateView;
    @BindView(R.id.iv_audio_play)
    public ImageView iv_audio_play;
    public TextView updateTimeView;
    public EditText reasonEdit;
    public TextView wordCountView;
    public ImageView addReportButton;
    public ImageView addReportIcon;
    public RelativeLayout addReportLayout;
    public CardView reportInfoCard;
    public TextView reportTitleView;
    public long combId;
    public PositionLogicModel positionModel;
    public ReportInfoNew reportInfo;
    public String reasonText;
    public String audioUrl;
    //上传音频返回的路径
    public String uploadedFileUrl;

    public Disposable uploadDisposable;
    public int innerCode;
    /**
     * -1 means no report is linked; submitReport leaves out the reportId property in that case.
     */
    public long reportId = -1;
    public MediaRecorder recorder;
    public boolean recording = false;
    /**
     * Drives amplitudeRunnable; it is cleared in stopRecording and again in releaseOnDestroy.
     */
    public Handler amplitudeHandler = new Handler(Looper.getMainLooper());

    //录音部分相关
    public File audioFile; // 保存文件
    /**
     * Filled by the record timer callback or from the model's audioMt, and only used to build the
     * "已添加语音" label.
     */
    public int recordSeconds = 0;
    public int recordMinutes = 0;
    @BindView(R.id.rl_start_record)
    public RelativeLayout rl_start_record;
    @BindView(R.id.ll_record_area)
    public LinearLayout ll_record_area;
    //开始录音的时间
    public long recordStartTime;
    //停止录音的时间
    public long recordEndTime;
    //按下录音按钮的时间
    public long touchDownTime;
    @BindView(R.id.tv_recording)
    public TextView tv_recording;
    @BindView(R.id.view_voice_change_anim)
    public ParentVoiceJumpView view_voice_change_anim;

    @BindView(R.id.rl_play_audio)
    public RelativeLayout rl_play_audio;
    @BindView(R.id.tv_audio_duration)
    public TextView tv_audio_duration;
    @BindView(R.id.iv_delete_audio)
    public ImageView iv_delete_audio;

    @BindView(R.id.tv_cur_audio_duration)
    public TextView tv_cur_audio_duration;

    /**
     * Polls the recorder every 100 ms while recording and feeds the mapped 0–255 value into the
     * jumping-voice view; once recording turns false it stops reposting itself.
     */
    public Runnable amplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                int amplitude = recorder.getMaxAmplitude();
                float curVolume = Math.abs(amplitudeToVolume(amplitude));
                int volume = (int) curVolume;
                view_voice_change_anim.setVolume(volume);
                //每过100ms刷新振幅
                amplitudeHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Used to tell a tap from a hold: ACTION_DOWN posts longPressRunnable after 500 ms and
     * ACTION_UP/CANCEL removes it, so releasing sooner never starts a recording.
     */
    public Handler longPressHandler = new Handler(Looper.getMainLooper());
    public boolean longPressed;
    /**
     * Starts recording only if RECORD_AUDIO is already granted; otherwise it asks for it and lets
     * the parent intercept touches again, so the user has to press again after granting.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (AndPermission.hasPermissions(hostActivity, Manifest.permission.RECORD_AUDIO)) {
                startRecording();
            } else {
                requestRecordPermission();
                tv_recording.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    };
    public Gson gson = new Gson();
    /**
     * Set by an upward swipe before release and read once by stopRecording, which always resets it
     * to false.
     */
    public boolean cancelRecord = false;

    public CountUpTimer recordTimer = new CountUpTimer();
    public AnimationDrawable voiceAnimation;
    public int audioDuration;


    /**
     * A single player is reused across plays: the completion and error handlers reset it to idle
     * and clear both flags, so the next tap prepares it again.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True from the first tap, before asynchronous preparation has finished; during that gap a tap
     * neither pauses nor restarts anything.
     */
    public boolean playerPrepared = false;
    public boolean playerPaused = false;

    @Override
    public void initViews() {
        inflateContent(R.layout.layout_confirm_position_logic);
        ButterKnife.bind(this, contentView);
        super.initViews();
    }

    /**
     * The host activity is reached through a static instance that can be null, which is why the
     * check comes first.
     */
    public final void hideTopBar() {
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the remaining views by id, wires the text counter, the hold-to-record gesture and
     * the click handlers, and prepares the play-button animation; loadLocalData and
     * restorePendingLogs write into these views, so they rely on this lookup.
     */
    @Override
    public void initAfterCreate() {
        closeIcon = (ImageView) findViewInContent(R.id.btn_title_close);
        submitButton = (TextView) findViewInContent(R.id.id_confirm_position_logic_final_tv);
        stockNameView = (TextView) findViewInContent(R.id.tv_confirm_position_logic_stock_name);
        stockCodeView = (TextView) findViewInContent(R.id.tv_confirm_position_logic_stock_code);
        changeRateView = (TextView) findViewInContent(R.id.tv_confirm_position_logic_change);
        updateTimeView = (TextView) findViewInContent(R.id.id_confirm_position_logic_time_tv);
        reasonEdit = (EditText) findViewInContent(R.id.et_confirm_position_logic_reason);
        wordCountView = (TextView) findViewInContent(R.id.id_confirm_position_logic_count_tv);
        LinearLayout reportLayout = (LinearLayout) findViewInContent(R.id.id_position_logic_report);
        addReportButton = (ImageView) findViewInContent(R.id.id_position_logic_rb_plus3);
        this.addReportLayout = (RelativeLayout) findViewInContent(R.id.id_position_logic_add_report);
        reportInfoCard = (CardView) findViewInContent(R.id.id_item_logic_offet_cardview);
        reportTitleView = (TextView) findViewInContent(R.id.id_item_logic_offet_report_title);
        addReportIcon = (ImageView) findViewInContent(R.id.id_item_logic_offet_report_icon);

        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires when loadLocalData sets the saved reason, so reasonText holds the
                // prefilled text even if the user never types.
                wordCountView.setText(s.toString().length() + "/500");
                reasonText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns; it uses the trimmed length, so 500 characters with trailing spaces
                // trimmed below 500 do not trigger the toast.
                if (reasonEdit.getEditableText().toString().trim().length() >= 500) {
                    Toast.makeText(hostActivity, R.string.positionlogic_beyond, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 在View完成布局后调整
        rl_start_record.post(new Runnable() {
            @Override
            public void run() {
                adjustRecordAreaFromPost();
            }
        });

        // Consumes every event (returns true) so the button gets the full down/up sequence; the
        // parent is stopped from intercepting so a vertical drag is not taken as a scroll.
        tv_recording.setOnTouchListener(new View.OnTouchListener() {
            public float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        touchDownTime = System.currentTimeMillis();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        longPressHandler.postDelayed(longPressRunnable, 500);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // The finger moving up more than 100 px between down and release (startY
                        // 400, release at 250 gives 150) marks the recording as cancelled.
                        if (startY - event.getY() > 100) {
                            cancelRecord = true;
                        }
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        longPressHandler.removeCallbacks(longPressRunnable);
                        // Runs on every release, even a short tap; with no active recorder it only
                        // stops the timer, hides the overlay and resets cancelRecord.
                        stopRecording();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        resetVolumeView();
        // The play icon's drawable must be an AnimationDrawable or this cast fails; resetAnimation
        // then shows frame 0.
        voiceAnimation = (AnimationDrawable) iv_audio_play.getDrawable();
        resetAnimation();
        bindClickListeners();
        super.initAfterCreate();
    }

    /**
     * Runs from a post on rl_start_record so the window position is known after layout; the
     * recording overlay's height is set to the record button's top y, so the overlay fills the
     * area above the button, e.g. a top of 1400 px gives a 1400 px overlay.
     */
    public final void adjustRecordAreaFromPost() {
        int[] positions = new int[2];
        rl_start_record.getLocationInWindow(positions);
        int top = positions[1];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_record_area.getLayoutParams();
        params.height = top;
        ll_record_area.setLayoutParams(params);
    }

    @Override
    public void loadLocalData() {
        // Without the model none of the fields can be filled, so the screen only shows a toast and
        // skips the base loading as well.
        if (positionModel == null) {
            ToastHelper.showShortToast(hostActivity, "数据异常，请关闭页面重新进入");
            return;
        }
        //如果初始化传递的有音频，则展示
        if (!TextUtils.isEmpty(positionModel.getAudioUrl())) {
            audioUrl = positionModel.getAudioUrl();
            audioDuration = (positionModel.getAudioMt());
            // Splits the stored duration in seconds for the label, e.g. audioMt 75 gives 1 minute
            // 15 seconds, shown as 1'15'', while 42 gives 42''.
            recordMinutes = audioDuration / 60;
            recordSeconds = audioDuration % 60;
            if (recordMinutes > 0) {
                tv_audio_duration.setText("已添加语音 " + recordMinutes + "'" + recordSeconds + "''");
            } else {
                tv_audio_duration.setText("已添加语音 " + recordSeconds + "''");
            }
            rl_play_audio.setVisibility(View.VISIBLE);
            rl_start_record.setVisibility(View.INVISIBLE);
        }

        innerCode = positionModel.getInnerCode();
        if (!TextUtils.isEmpty(positionModel.getTitle())) {
            reportId = positionModel.getReportId();
            reportInfoCard.setVisibility(View.VISIBLE);
            addReportLayout.setVisibility(View.GONE);
            reportTitleView.setText(positionModel.getTitle());
        }

        reasonEdit.setText(positionModel.getReason());
        stockNameView.setText(positionModel.getSecuAbbr());
        stockCodeView.setText(positionModel.getSecuCode());
        // The model rate is a fraction, e.g. 0.0523 becomes 5.23 and is shown as "+5.23%" in the
        // rising color; a NaN fails both comparisons and is shown as "0.00%".
        double changeRate = positionModel.getAccumulateRate() * 100;
        String prefix;
        String dataStr;
        if (changeRate < 0) {
            prefix = "-";
            // The formatted negative number is split on the minus sign and the part after it is
            // kept, so the sign is added once through prefix, e.g. -3.10 gives "-3.10%".
            dataStr = String.valueOf(NumberFormatter.formatDecimal2(changeRate)).split("-")[1];
            changeRateView.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_3dba73));
        } else if (changeRate > 0) {
            prefix = "+";
            dataStr = String.valueOf(NumberFormatter.formatDecimal2(changeRate));
            changeRateView.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_ff5959));
        } else {
            prefix = "";
            dataStr = String.valueOf(NumberFormatter.formatDecimal2(changeRate));
            changeRateView.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_666666));
        }
        if (TextUtils.isEmpty(prefix)) {
            changeRateView.setText("0.00%");
        } else {
            String rateStr = prefix + dataStr + "%";
            SpannableString sp = new SpannableString(rateStr);
            // The sign is drawn at 15sp, the digits at 14sp and the trailing percent sign at 11sp;
            // the three ranges rely on prefix being exactly one character.
            sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(14, true), 1, rateStr.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(11, true), rateStr.length() - 1, rateStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            changeRateView.setText(sp);
        }
        if (!TextUtils.isEmpty(positionModel.getUpdateTime())) {
            // The timestamp is cut to its first 16 characters before formatting, so any non-empty
            // value shorter than that throws StringIndexOutOfBoundsException.
            updateTimeView.setText(DateUtils.formatTime(positionModel.getUpdateTime().substring(0, 16)));
        }
        super.loadLocalData();
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("combId")) {
                combId = bundle.getLong("combId", 0L);
            }
            if (bundle.containsKey("positionLogicInfo")) {
                positionModel = (PositionLogicModel) bundle.getSerializable("positionLogicInfo");
            }
            if (bundle.containsKey("reportInfo")) {
                reportInfo = (ReportInfoNew) bundle.getSerializable("reportInfo");
                showReportInfo();
            }
        }
    }

    /**
     * Linking a report replaces the "add report" entry with a card showing the report message, and
     * its id is later sent with the submit request.
     */
    public final void showReportInfo() {
        reportId = reportInfo.getId();
        reportInfoCard.setVisibility(View.VISIBLE);
        addReportLayout.setVisibility(View.GONE);
        reportTitleView.setText(reportInfo.getMessage());
    }

    /**
     * Stores the current combId and model as the current fragment's saved args before switching,
     * so they come back in the bundle along with any "reportInfo" that restorePendingLogs reads.
     */
    public final void openReportSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("stockName", positionModel.getSecuAbbr());
        bundle.putLong("combId", combId);
        bundle.putSerializable("positionLogicInfo", positionModel);
        bundle.putBoolean("isFromDetail", false);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new DetailAddReportSearchFrag(), AppUtils2.defaultAnimType);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideTopBar();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (reasonEdit != null) {
                clearFocusAndHide(reasonEdit);
            }
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Clamps the raw amplitude to 0..32767 and scales it linearly to 0..255, e.g. 16384 gives a
     * ratio of about 0.5 and a volume of 127, while negative input gives 0.
     */
    public final float amplitudeToVolume(int amplitude) {
        // 线性映射到 0~255
        int maxAmplitude = Math.max(0, Math.min(amplitude, 32767)); // 必要时裁剪
        double ratio = (double) maxAmplitude / 32767;
        int volumePercent = (int) (ratio * 255);

        return Math.abs(volumePercent);
    }

    public final void resetVolumeView() {
        view_voice_change_anim.setVolume(1);
    }

    //录音
    public final void startRecording() {
        // Shows the overlay and starts the timer before the recorder; if prepare or start throws
        // IOException, the recorder is released and left null, so the later stopRecording only
        // updates the UI.
        ll_record_area.setVisibility(View.VISIBLE);
        tv_recording.setAlpha((float) 1.0);
        recordStartTime = System.currentTimeMillis();
        // Only the second and third callback values are stored, in recordMinutes and
        // recordSeconds; when they reach 30 and 0 the recording stops by itself.
        recordTimer.start((cumulativeTime, elapsedSeconds, segmentSeconds) -> {
            tv_cur_audio_duration.setText(cumulativeTime);
            recordSeconds = segmentSeconds;
            recordMinutes = elapsedSeconds;
            if (elapsedSeconds == 30 && segmentSeconds == 0) {
                stopRecording();
                recordTimer.stop();
            }
        });

        try {
            // Files go to the app's external cache dir, named from the user id and the current
            // milliseconds, so each take gets a new AMR-WB file.
            audioFile = new File(hostActivity.getExternalCacheDir(), AppUtils2.userInfo.getUserID() + "_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            amplitudeHandler.post(amplitudeRunnable);
        } catch (IOException e) {
            Log.e("VoiceRecorder", "录音启动失败", e);
            // Reached only when prepare or start throws IOException; other exceptions are not
            // caught here.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Called on finger release, at the auto-stop limit and on destroy; the timer and overlay are
     * reset every time, but the recorder branch runs only when a recording is active.
     */
    public final void stopRecording() {
        recordTimer.stop();
        recordEndTime = System.currentTimeMillis();
        ll_record_area.setVisibility(View.GONE);
        tv_recording.setAlpha((float) 0.0);
        // Stopping the amplitude polling before release matters because amplitudeRunnable would
        // otherwise call getMaxAmplitude on a released or null recorder.
        if (recorder != null) {

            recording = false;
            amplitudeHandler.removeCallbacks(amplitudeRunnable);
            recorder.stop();
            recorder.release();
            recorder = null;
            if (!cancelRecord) {
                // The minimum length is measured by wall clock between start and stop, so a 2.9 s
                // take shows only the "不低于3秒钟" toast and is neither shown nor uploaded.
                if (recordEndTime - recordStartTime >= 3000) {
                    if (recordMinutes > 0) {
                        tv_audio_duration.setText("已添加语音 " + recordMinutes + "'" + recordSeconds + "''");
                    } else {
                        tv_audio_duration.setText("已添加语音 " + recordSeconds + "''");
                    }
                    rl_play_audio.setVisibility(View.VISIBLE);
                    rl_start_record.setVisibility(View.INVISIBLE);
                    uploadRecordedFile(audioFile);
                } else {
                    ToastHelper.showShortToast(hostActivity, "时长不低于3秒钟");
                }
            } else {
                // A cancelled take is dropped by deleting its file; a failed delete is ignored.
                try {
                    audioFile.delete();
                } catch (Exception e) {
                }
            }
        }

        cancelRecord = false;
    }

    public final void clearAudio() {
        rl_play_audio.setVisibility(View.GONE);
        rl_start_record.setVisibility(View.VISIBLE);
        tv_recording.setAlpha((float) 0.0);
        audioUrl = "";
        audioDuration = 0;
        recordMinutes = 0;
        recordSeconds = 0;
        //音频和音频地址都清空
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            resetAnimation();
            playerPrepared = false;
            playerPaused = false;
        }
        // The audio file reference itself is kept; only the file on disk is removed.
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
    }

    public final void uploadRecordedFile(File audioFile) {
        showLoadingMessage(hostActivity, "正在上传请稍后...");
        // The blocking multipart upload runs on the io scheduler and the result is handled on the
        // main thread; the Disposable is kept so releaseOnDestroy can drop a pending upload.
        uploadDisposable = io.reactivex.rxjava3.core.Observable.fromCallable(() -> {
            return uploadAudio(audioFile);
        }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(httpResponse -> {
            parseUploadResponse(httpResponse);
        }, throwable -> {
            onUploadError(throwable);
        });
    }

    /**
     * The dialog's positive button, labeled "取消", only dismisses it, and the negative button,
     * "确定", deletes the audio.
     */
    @OnClick(R.id.iv_delete_audio)
    public void clickDeleteAudio() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("确定删除吗？删除后不可恢复");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearAudio();
            }
        });
        builder.showDialog();
    }

    /**
     * 点击播放本地音频或者网络音频
     */
    @OnClick(R.id.iv_audio_play)
    public void clickPlayAudio() {
        // Plays the local recording if one exists in this session, otherwise the remote audioUrl.
        togglePlayback();
    }

    //上传相关
    private HttpResponse uploadAudio(File file) throws Exception {
        // Sends the file with a JSON params part holding the token and type 1, plus a systemName
        // part.
        MultipartEntity reqEntity = new MultipartEntity();
        Map<Object, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("type", 1);
        reqEntity.addPart("file", new FileBody(file));
        // The params map is serialized with Gson and sent under the shared params key as a plain
        // string part.
        reqEntity.addPart(AppUtils2.paramsKey, new StringBody(gson.toJson(params)));
        reqEntity.addPart("systemName", new StringBody("android"));
        return RequestHelper.postEntity(hostActivity, AppUtils2.buildUrl("/activity/uploadLiveAudioNew.do"), reqEntity);
    }

    /**
     * The reply's "object" field holds a JSON string that is parsed a second time to reach
     * fileUrl, url and mt; fields that are missing or null leave the previous values as they are.
     */
    private void parseUploadResponse(HttpResponse response) throws Throwable {
        String responseStr = RequestHelper.readResponseString(response);
        JsonObject json = gson.fromJson(responseStr, JsonObject.class);
        // If parsing throws here, RxJava's lambda observer passes the error to onUploadError,
        // which still closes the loading dialog.
        if (json != null && json.has("object") && !json.get("object").isJsonNull()) {
            String object = json.get("object").getAsString();
            JsonObject objectJson = gson.fromJson(object, JsonObject.class);
            if (objectJson.has("fileUrl") && !objectJson.get("fileUrl").isJsonNull()) {
                uploadedFileUrl = objectJson.get("fileUrl").getAsString();
            }
            if (objectJson.has("url") && !objectJson.get("url").isJsonNull()) {
                audioUrl = (objectJson.get("url").getAsString());
            }
            if (objectJson.has("mt") && !objectJson.get("mt").isJsonNull()) {
                audioDuration = (objectJson.get("mt").getAsInt());
            }
        }
        dismissLoadingDialog();
    }

    /**
     * Only reports the failure; audioUrl keeps its earlier value, while the UI already shows the
     * new clip.
     */
    private void onUploadError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        dismissLoadingDialog();
        ToastHelper.showShortToast(hostActivity, "上传失败，请重试");
    }


    public final void bindClickListeners() {
        submitButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        addReportButton.setOnClickListener(this);
        addReportIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeIcon) {
            resetMainTab();
        }
        if (v == submitButton) {
            //语音和和文字至少要选择一种
            if (TextUtils.isEmpty(audioUrl) && TextUtils.isEmpty(reasonText)) {
                ToastHelper.showShortToast(hostActivity, "调仓思路和语音至少选择一种");
                return;
            }
            // At least one of audio or text is required, and text, if present, needs 10 characters
            // or more, e.g. "好" alone is rejected while an empty reason with a voice note passes.
            if (!TextUtils.isEmpty(reasonText) && reasonText.length() < 10) {
                ToastHelper.showShortToast(hostActivity, "调仓理由至少10个字");
                return;
            }
            // As in the delete dialog, "取消" sits on the positive button and "确认更新" on the negative
            // one, which starts the submit.
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("提示");
            builder.setMessage("该研报和调仓理由为最新持仓依据，是否更新？");
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("确认更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    submitReport();
                }
            });
            builder.showDialog();
        }

        if (v == addReportButton || v == addReportIcon) {
            openReportSearch();
        }
    }

    /**
     * Builds one JSON object, sends it serialized under the params key, and always closes the
     * loading dialog whether the request succeeds or fails.
     */
    public final void submitReport() {
        showLoading(hostActivity);
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("token", AppUtils2.token);
        requestJson.addProperty("combId", combId);
        requestJson.addProperty("innerCode", innerCode);
        // A report that was never linked keeps the -1 sentinel, so no reportId is sent at all.
        if (reportId != -1) {
            requestJson.addProperty("reportId", reportId);
        }
        //audioUrl不为空，则传
        if (!TextUtils.isEmpty(audioUrl)) {
            requestJson.addProperty("audioUrl", audioUrl);
            requestJson.addProperty("audioMt", audioDuration);
        }
        // Sent even when empty; with a voice note only, reasonText can be null or "".
        requestJson.addProperty("reason", reasonText);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(requestJson));
        requestData("/simulationComb/addSimulationCombStockReason.do", params, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleSubmitResult(response);
                dismissLoadingDialog();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Parses the raw body and checks it with isSuccess before touching the model; any exception
     * during this is logged rather than thrown.
     */
    public final void handleSubmitResult(ConfirmRequest response) {
        try {
            String responseStr = response.getResponseBody();
            JsonObject responseJson = gson.fromJson(responseStr, JsonObject.class);
            if (!AppUtils2.isSuccess(responseJson)) {
                AppLog.logErrorMessage(getResources().getString(R.string.request_system_error), true);
                return;
            }
            // The model stores uploadedFileUrl only when both it and audioUrl are non-empty, e.g.
            // right after an upload; audio that came with the model (no uploadedFileUrl) keeps
            // audioUrl, and deleted audio stores "".
            ToastHelper.showShortToast(hostActivity, "操作成功");

            //更新本地数据
            positionModel.setAudioUrl(TextUtils.isEmpty(uploadedFileUrl) || TextUtils.isEmpty(audioUrl) ? audioUrl : uploadedFileUrl);
            positionModel.setAudioMt(audioDuration);
            positionModel.setReportId(reportId);
            positionModel.setReason(reasonText);

            // Listeners get the same model object that was mutated above, then this screen returns
            // to the main tab.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.POSITION_LOGIC_UPDATE, positionModel));
            resetMainTab();
        } catch (Exception e) {
            AppLog.logError(getResources().getString(R.string.request_system_error) + e.getMessage(), e, true);
        }
    }

    public final void togglePlayback() {
        // 已准备过则切换暂停和继续播放
        if (playerPrepared) {
            // Resume restarts the animation, and pause rewinds it to frame 0; a prepared but not
            // yet playing player falls through, and the tap does nothing.
            if (playerPaused) {
                mediaPlayer.start();
                voiceAnimation.start();
                playerPaused = false;
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                resetAnimation();
                playerPaused = true;
            }
            return;
        }

        // Set before preparation so a second quick tap cannot call setDataSource twice on the same
        // player.
        playerPrepared = true;

        try {
            // 设置数据源
            mediaPlayer.setDataSource(audioFile != null ? audioFile.getPath() : audioUrl);
            // Preparation is asynchronous; playback and the animation begin in onAudioPrepared.
            mediaPlayer.prepareAsync(); // 异步准备

            // 设置监听器
            mediaPlayer.setOnPreparedListener(this::onAudioPrepared);
            mediaPlayer.setOnCompletionListener(this::onAudioCompletion);
            mediaPlayer.setOnErrorListener(this::onAudioError);

        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    /**
     * Starts playback and the speaker animation together once the source is ready.
     */
    private void onAudioPrepared(MediaPlayer mp) {
        mediaPlayer.start();
        voiceAnimation.start();
    }

    /**
     * Resets the player to idle and clears both flags so the next tap loads the source again from
     * the start.
     */
    private void onAudioCompletion(MediaPlayer mp) {
        mediaPlayer.reset();
        resetAnimation();
        playerPrepared = false;
        playerPaused = false;
    }

    /**
     * Returning true marks the error as handled, so the MediaPlayer does not also call the
     * completion listener.
     */
    private boolean onAudioError(MediaPlayer mp, int what, int extra) {
        mediaPlayer.reset();
        resetAnimation();
        playerPrepared = false;
        playerPaused = false;
        return true;
    }

    //重置动画
    public final void resetAnimation() {
        // Stopping alone leaves the current frame visible; selecting frame 0 returns the icon to
        // its idle look.
        voiceAnimation.stop();
        voiceAnimation.selectDrawable(0);
    }

    /**
     * Stops the recorder before releasing the player and clearing the handlers, so the microphone
     * is freed and no amplitude or long-press callback runs after the views are gone.
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        voiceAnimation.stop();
        stopRecording();

        mediaPlayer.release();
        recordTimer.stop();
        amplitudeHandler.removeCallbacksAndMessages(null);
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        longPressHandler.removeCallbacks(longPressRunnable);
    }

    /**
     * Shows permission tip 4 and then requests RECORD_AUDIO; the denied callback runs
     * onPermissionGranted and the granted callback runs onPermissionDenied2.
     */
    public void requestRecordPermission() {
        showPermissionTip(4);
        AndPermission.with(hostActivity)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onDenied(permissions -> {
                    onPermissionGranted(permissions);
                })
                .onGranted(permissions -> {
                    onPermissionDenied2(permissions);
                })
                .start();
    }

    /**
     * Runs when the request is denied: it hides the tip, shows the settings dialog, and opens the
     * app's system settings if the permission is now always denied.
     */
    private void onPermissionGranted(List<String> permissions) {
        dismissPermissionTip();
        trackDialog(AppUtils.createSettingDialog(hostActivity));
        if (AndPermission.hasAlwaysDeniedPermission(hostActivity, permissions)) {
            AndPermission.with(hostActivity).runtime().setting().start(0);
        }
    }

    /**
     * Runs when the permission is granted and only hides the tip; recording starts on the user's
     * next long press.
     */
    private void onPermissionDenied2(List<String> permissions) {
        dismissPermissionTip();
    }
}
