/*
 * Shows one morning-meeting record (title, start time, organisation, HTML body) and the controls
 * for its audio. The page does not play audio itself. A seek-bar release or a play/pause tap is
 * posted as a StockHolder event on EventBus. Events coming back from the player update the seek
 * bar, the elapsed time and the play icon. Record data comes from the bundle read in
 * restorePendingLogs. initViews must bind the views before initAfterCreate registers on the bus
 * and fills them. releaseOnDestroy unregisters from the bus.
 */
package com.fenveto.module.album;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.DensityUtils;
import app.login.ShareBaseActivity;
import app.media.DateFormatUtils;
import app.data.common.EventKeys;
import app.data.common.StockHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.CustomWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MorningMeetDetailFrag extends ShareBaseActivity {

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_create_time)
    public TextView tv_create_time;

    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;

    @BindView(R.id.tv_morning_meet_content)
    public CustomWebView tv_morning_meet_content;

    @BindView(R.id.seekbar_audio)
    public SeekBar seekbar_audio;

    @BindView(R.id.tv_current_time)
    public TextView tv_current_time;

    @BindView(R.id.tv_total_time)
    public TextView tv_total_time;

    @BindView(R.id.iv_play_pause)
    public ImageView iv_play_pause;
    @BindView(R.id.iv_audio_play_status)
    public ImageView iv_audio_play_status;

    /**
     * Returned by getEntryClassName as this page's entry name.
     */
    public final String simpleName = MorningMeetDetailFrag.class.getSimpleName();

    public long morningId;
    /**
     * The text fields default to empty strings, so refreshViews still has values when the bundle
     * lacks their keys.
     */
    public String title = "";
    public String startTime = "";
    public String companyAbbr = "";
    public String content = "";

    /**
     * Upper bound of the seek bar. onStopTrackingTouch multiplies progress by 1000 when posting,
     * so a release at progress 90 is sent as 90000.
     */
    public int audioDuration = 0;
    /**
     * Text for tv_total_time. It comes only from the bundle; audioDurationEvent changes the
     * seek-bar maximum but not this label.
     */
    public String audioDurationTime = "00:00";

    /**
     * Mirrors the player's state. Start, pause and stop events change it, and updatePlayButton
     * reads it to pick the icons.
     */
    public boolean audioPlaying = false;

    @Override
    public void initViews() {
        super.initViews();

        // The layout must be inflated before binding so that contentView holds the views that
        // ButterKnife looks up.
        inflateContent(R.layout.fragment_morning_meet_detail);
        ButterKnife.bind(this, contentView);
    }

    public final void refreshViews() {
        // Copies the restored fields into the views. Setting the maximum from audioDuration keeps
        // incoming progress values on the same scale as the bar.
        tv_morning_meet_content.loadHtmlWithZoom(content, 260);
        tv_create_time.setText(startTime);
        tv_total_time.setText(audioDurationTime);
        tv_title.setText(title);
        tv_org_name.setText(companyAbbr);
        seekbar_audio.setMax(audioDuration);
    }

    public final void setupSeekBar() {
        // Only releasing the thumb posts a seek. A drag therefore sends one request at the end,
        // not one for each progress step.
        seekbar_audio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 通知拖动后的播放进度（毫秒）
                EventBus.getDefault().post(new StockHolder(EventKeys.updatePlayProgressEvent, seekBar.getProgress() * 1000));
            }
        });
        // Sets the icons from audioPlaying, which may have been restored as true from the bundle.
        updatePlayButton();
    }

    public final void updatePlayButton() {
        if(audioPlaying) {
            iv_play_pause.setImageResource(R.mipmap.ic_iv_play_pause_3);
            // While playing, Glide animates the GIF at 24dp square and caches the resized result
            // on disk for the next switch to playing.
            Glide.with(hostActivity)
                    .asGif()
                    .override(DensityUtils.dpToPx(hostActivity, 24.0F), DensityUtils.dpToPx(hostActivity, 24.0F))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(R.drawable.gif_audio_play)
                    .into(iv_audio_play_status);
        } else {
            iv_play_pause.setImageResource(R.mipmap.ic_iv_play_pause_4);
            // When not playing, the same GIF resource is set directly on the ImageView, without
            // Glide.
            iv_audio_play_status.setImageResource(R.drawable.gif_audio_play);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // 注册事件
        EventBus.getDefault().register(this);

        setupSeekBar();

        refreshViews();
    }

    @Override
    public void restorePendingLogs(Bundle pendingSaveInstanceState) {
        super.restorePendingLogs(pendingSaveInstanceState);

        // Each key is read only if it is present, so a missing key keeps the field's default.
        if(pendingSaveInstanceState != null) {
            if(pendingSaveInstanceState.containsKey("morning_id_key")) {
                morningId = pendingSaveInstanceState.getLong("morning_id_key");
            }
            if(pendingSaveInstanceState.containsKey("morning_title_key")) {
                title = pendingSaveInstanceState.getString("morning_title_key");
            }
            if(pendingSaveInstanceState.containsKey("morning_start_time_key")) {
                startTime = pendingSaveInstanceState.getString("morning_start_time_key");
            }
            if(pendingSaveInstanceState.containsKey("morning_company_abbr_key")) {
                companyAbbr = pendingSaveInstanceState.getString("morning_company_abbr_key");
            }
            if(pendingSaveInstanceState.containsKey("morning_content_key")) {
                content = pendingSaveInstanceState.getString("morning_content_key");
            }
            if(pendingSaveInstanceState.containsKey("audio_duration_key")) {
                audioDuration = pendingSaveInstanceState.getInt("audio_duration_key");
            }
            if(pendingSaveInstanceState.containsKey("audio_duration_time_key")) {
                audioDurationTime = pendingSaveInstanceState.getString("audio_duration_time_key");
            }
            if(pendingSaveInstanceState.containsKey("audio_play_status_key")) {
                audioPlaying = pendingSaveInstanceState.getBoolean("audio_play_status_key");
            }
        }
    }

    /**
     * Every StockHolder posted on the default bus arrives here. getCode picks the branch and
     * getMode carries the number.
     */
    @Subscribe
    public void receiveEvent(StockHolder stockHolder) {
        // 接收播放器的进度消息通知并且更换UI
        if(EventKeys.updateMeetPlayProgressEvent.equals(stockHolder.getCode())) {
            seekbar_audio.setProgress(stockHolder.getMode());
            // The same value moves the bar and is formatted as hours, minutes and seconds for
            // tv_current_time.
            String time = DateFormatUtils.formatHours(stockHolder.getMode(), "%02d:%02d:%02d");
            tv_current_time.setText(time);
        }

        if(EventKeys.startPlayEvent.equals(stockHolder.getCode())) {
            audioPlaying = true;
            updatePlayButton();
        }

        if(EventKeys.pausePlayEvent.equals(stockHolder.getCode())) {
            audioPlaying = false;
            updatePlayButton();
        }

        // Stop is handled like pause: only the icon changes, and the bar and time labels keep
        // their last values.
        if(EventKeys.stopPlayEvent.equals(stockHolder.getCode())) {
            audioPlaying = false;
            updatePlayButton();
        }

        // This sets only the bar's maximum. tv_total_time keeps the text from the bundle.
        if(EventKeys.audioDurationEvent.equals(stockHolder.getCode())) {
            audioDuration = stockHolder.getMode();
            seekbar_audio.setMax(audioDuration);
        }

        if(EventKeys.bufferedProgressEvent.equals(stockHolder.getCode())) {
            // The buffered amount is drawn as secondary progress on the same scale as playback
            // progress.
            seekbar_audio.setSecondaryProgress(stockHolder.getMode());
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();

        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        // The title bar is shared through WYResearchActivity, so it is rebuilt each time this page
        // is entered.
        setupTitleBar();
        setStatusBarDefault();
    }

    @Override
    public String getEntryClassName() {
        return simpleName;
    }

    /**
     * Description: 设置导航栏样式
     */
    public final void setupTitleBar() {
        // If the host activity or its title bar is missing, the method does nothing.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // The bar is cleared before adding items, so entering the page again does not
                // stack extra back or share icons.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                titleBar.clearBottomViews();
                titleBar.setTitle("晨会");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, this::onBackClicked);
                titleBar.addBottomTextView(null, R.mipmap.ic_right_white_icon, this::onShareClicked);
            }
        }
    }

    /**
     * Description: 返回事件响应
     * @param view 点击导航栏左侧的按钮
     */
    private void onBackClicked(View view) {
        // The back icon returns through resetMainTab, the same path as the hardware back key in
        // onKeyEvent.
        resetMainTab();
    }

    /**
     * Description: 分享动作
     * @param view response to click
     */
    private void onShareClicked(View view) {
        // Shares this meeting, identified by morningId.
        showShare(view, 73, morningId);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true. Every other key returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_play_pause)
    public void clickPlayPause() {
        // 播放或者停止播放音乐
        EventBus.getDefault().post(new StockHolder(EventKeys.updatePlayEvent));
    }
}
