/*
 * Links a research page to the bound PlayerService and to the player console owned by the main
 * research activity, and keeps a playback position for each track. Console buttons and the seek
 * bar call the service binder. The service's broadcasts come back through ProgressReceiver, which
 * updates the console, records the position in playedSeconds and writes it into tapeList entries
 * that are reported through onTapeProgressUpdated. The binder arrives only after bindPlayerService
 * connects, so each binder call is skipped while it is null. The tape map is loaded on page entry
 * and saved on leave, and the receiver and service are released on destroy.
 */
package app.research.otherstock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.SeekBar;

import com.fenveto.common.ctrl.playerview.PlayerConsoleView;
import com.fenveto.common.ctrl.playerview.PlayerService;
import com.fenveto.common.entity.MorningMeetingListInfo;
import com.fenveto.common.entity.TapeViewBindData;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.login.ShareBaseActivity;
import app.parser.AppUtils2;
import app.parser.DateUtils;

public class TapePlayerFragment extends ShareBaseActivity {
    /**
     * Holds the result of bindService; releaseOnDestroy unbinds only when this is true.
     */
    public boolean serviceBound;
    /**
     * Null until onServiceConnected runs and again after destroy; every binder call in this class
     * checks it first.
     */
    public PlayerService.PlayerBinder playerBinder;
    /**
     * Player track list indexed by the binder's playing index; nothing in this class assigns it,
     * and positions are written into its entries only when the index is in range.
     */
    public List<TapeViewBindData> tapeList;
    /**
     * Keyed by audio URL in addMorningMeeting; replaced by the stored copy on page entry and
     * written back on leave.
     */
    public Map<String, TapeViewBindData> tapeMap;
    public TapePlayerFragment.ProgressReceiver progressReceiver;
    public PlayerConsoleView consoleView;
    /**
     * Last known playing index, -1 for none; saveCurrentProgress, switchToTrack and the play
     * button refresh it from the binder before use.
     */
    public int currentIndex = -1;
    /**
     * Last position received from the player broadcasts, in the undivided broadcast units; zeroed
     * on finish and on track changes.
     */
    public int playedSeconds = 0;
    /**
     * Set by playTrack and cleared by the pause button; together with autoPlay it makes
     * onEnterPage show the main tab bar again.
     */
    public boolean pendingResume = false;
    public boolean autoPlay = true;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Calls made before this point see a null binder and do nothing.
            playerBinder = (PlayerService.PlayerBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Binding starts here, but serviceConnection delivers the binder later, so the listeners
        // below must cope with a null binder.
        bindPlayerService();
        // Without the main activity instance no console is attached and consoleView stays null,
        // which is why the receiver checks it.
        if (WYResearchActivity.instance != null) {
            consoleView = WYResearchActivity.instance.playerConsole;
            consoleView.setOnClickButtonListener(new PlayerConsoleView.ButtonClickListener() {
                @Override
                public void onButtonClick(int type) {
                    switch (type) {
                        // Clearing pendingResume keeps onEnterPage from showing the tab bar again;
                        // onPageUpdate then hides the bar, stops playback and saves the position.
                        case 0:
                            pendingResume = false;
                            onPageUpdate();
                            break;
                        case 1:
                            // The index comes from the binder, so playTrack sees the same index as
                            // currentIndex and toggles pause and resume. With no binder the index
                            // is -1, and only the tab bar and pendingResume change. The position
                            // is saved after the toggle.
                            currentIndex = getCurrentIndex();
                            playTrack(currentIndex);
                            saveCurrentProgress();
                            break;
                        case 2:
                            // Previous and next only ask the binder; the local index and positions
                            // are updated only by the receiver's PLAY_NEXT and PLAY_PREVIOUS
                            // branches.
                            if (playerBinder != null) {
                                playerBinder.playPreviousTrack();
                            }
                            break;
                        case 3:
                            if (playerBinder != null) {
                                playerBinder.playNextTrack();
                            }
                            break;
                    }
                }
            });
            consoleView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The receiver's setSeekBarProgress calls also fire this listener, but with
                    // fromUser false, so only drags seek.
                    if (fromUser && playerBinder != null) {
                        // When paused, the icon is switched and the current position saved before
                        // seeking; seekTo2 gets the bar value, which is the broadcast position
                        // divided by 1000.
                        if (playerBinder.isPlaying() == false) {
                            consoleView.showPauseIcon();
                            saveCurrentProgress();
                        }
                        playerBinder.seekTo2(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * The receiver and service are released even when no binder was obtained. Resetting the fields
     * stops a second call from unregistering or unbinding twice.
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if (progressReceiver != null) {
            hostActivity.unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
        if (serviceBound) {
            hostActivity.unbindService(serviceConnection);
            playerBinder = null;
            serviceBound = false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Saving on leave pairs with the reload in onEnterPage, so map changes made while the page
        // is shown are kept.
        saveTapeList();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Safe on every entry because registerProgressReceiver returns early once a receiver
        // exists.
        registerProgressReceiver();
        if (pendingResume && autoPlay) {
            showMainTabBar();
        }
        reloadTapeList();
    }

    @Override
    public void onPageUpdate() {
        // The tab bar is hidden first, then pausePlayback stops the player and stores the
        // position.
        hideMainTabBar();
        pausePlayback();
    }

    public final void bindPlayerService() {
        Intent serviceIntent = new Intent(hostActivity, PlayerService.class);
        // bindService returns false when the service cannot be bound; serviceBound then stays
        // false and nothing is unbound on destroy.
        serviceBound = hostActivity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Hook for subclasses, called after each reload of tapeMap.
     */
    public void onTapeListChanged() {

    }

    public void reloadTapeList() {
        if (tapeMap == null) {
            tapeMap = new HashMap<>();
        } else {
            tapeMap.clear();
        }
        // The field takes whatever loadTapeBindData returns, so entries added with
        // addMorningMeeting outlast a re-entry only if saveTapeList ran after they were added.
        tapeMap = AppUtils2.loadTapeBindData(hostActivity);
        onTapeListChanged();
    }

    /**
     * Hook that receives the track id, its status, the saved position and the next track's id, or
     * -1 when no next track is known.
     */
    public void onTapeProgressUpdated(long id, int status, int progress, long nextId) {

    }

    public final int getCurrentIndex() {
        if (playerBinder != null) {
            // Returns -1 without a binder; callers treat any negative index as no current track.
            return playerBinder.getPlayingIndex();
        }
        return -1;
    }

    public final void registerProgressReceiver() {
        // Guarded so that only one receiver is registered; releaseOnDestroy nulls the field after
        // unregistering, which allows a later registration.
        if (progressReceiver == null) {
            progressReceiver = new TapePlayerFragment.ProgressReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.fenveto.common.ctrl.playerview.UPDATE_PROGRESS");
            intentFilter.addAction("com.fenveto.common.ctrl.playerview.UPDATE_DURATION");
            intentFilter.addAction("com.fenveto.common.ctrl.playerview.PLAY_PAUSE");
            intentFilter.addAction("com.fenveto.common.ctrl.playerview.PLAY_FINISH");
            intentFilter.addAction("com.fenveto.common.ctrl.playerview.PLAY_NEXT");
            intentFilter.addAction("com.fenveto.common.ctrl.playerview.PLAY_PREVIOUS");
            hostActivity.registerReceiver(progressReceiver, intentFilter);
        }
    }

    public class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action's payload is read from an extra whose key is the action string itself.
            String action = intent.getAction();
            if ("com.fenveto.common.ctrl.playerview.UPDATE_PROGRESS".equals(action)) {
                int progress = intent.getIntExtra("com.fenveto.common.ctrl.playerview.UPDATE_PROGRESS", 0);
                // Example: a progress of 65000 sets playedSeconds to 65000 and the seek bar to 65,
                // while the time text is formatted from the full value.
                playedSeconds = progress;
                if (consoleView != null) {
                    consoleView.setPlayedTimeText(DateUtils.formatDuration(progress));
                    consoleView.setSeekBarProgress(progress / 1000);
                }
            } else if ("com.fenveto.common.ctrl.playerview.UPDATE_DURATION".equals(action)) {
                int duration = intent.getIntExtra("com.fenveto.common.ctrl.playerview.UPDATE_DURATION", 0);
                if (consoleView != null) {
                    consoleView.setTotalTimeText(DateUtils.formatDuration(duration));
                    // The bar's maximum uses the same division by 1000 as its progress, so a
                    // duration of 180000 gives a maximum of 180.
                    consoleView.setSeekBarMax(duration / 1000);
                }
            } else if ("com.fenveto.common.ctrl.playerview.PLAY_PAUSE".equals(action)) {
                int position = intent.getIntExtra("com.fenveto.common.ctrl.playerview.PLAY_PAUSE", 0);
                // The reported pause position is stored and then saved into the current track's
                // entry.
                playedSeconds = position;
                if (consoleView != null) {
                    consoleView.showPauseIcon();
                }
                saveCurrentProgress();
            } else if ("com.fenveto.common.ctrl.playerview.PLAY_FINISH".equals(action)) {
                // The track's position is saved as 0, but the console shows the end: with a bar
                // maximum of 180, the text is formatted from 180000 and the bar is set to 180.
                playedSeconds = 0;
                if (consoleView != null) {
                    consoleView.showPauseIcon();
                    int duration = consoleView.getSeekBarMax();
                    consoleView.setPlayedTimeText(DateUtils.formatDuration(duration * 1000));
                    consoleView.setSeekBarProgress(duration);
                }
                saveCurrentProgress();
            } else if ("com.fenveto.common.ctrl.playerview.PLAY_NEXT".equals(action)) {
                // Like the branches above, consoleView is used only when it was set.
                if (consoleView != null) {
                    consoleView.showPlayIcon();
                }
                // Defaults to -1 when the extra is absent, which switchToTrack treats as no new
                // track.
                int index = intent.getIntExtra("com.fenveto.common.ctrl.playerview.PLAY_NEXT", -1);
                // Zeroing this before switchToTrack means the track being left is stored and
                // reported with position 0.
                playedSeconds = 0;
                switchToTrack(index);
            } else if ("com.fenveto.common.ctrl.playerview.PLAY_PREVIOUS".equals(action)) {
                if (consoleView != null) {
                    consoleView.showPlayIcon();
                }
                int index = intent.getIntExtra("com.fenveto.common.ctrl.playerview.PLAY_PREVIOUS", -1);
                playedSeconds = 0;
                switchToTrack(index);
            }
        }
    }

    public void playTrack(int index) {
        // A press on the current track toggles pause and play; any other index, or any press while
        // currentIndex is -1, starts that track. Example: with currentIndex 2, index 2 pauses
        // while playing, and index 3 plays track 3.
        boolean samePlayed = currentIndex != -1 && currentIndex == index;
        currentIndex = index;
        if (playerBinder != null) {
            if (samePlayed) {
                if (playerBinder.isPlaying()) {
                    consoleView.showPauseIcon();
                    playerBinder.pause();
                } else {
                    consoleView.showPlayIcon();
                    playerBinder.playAt(index);
                }
            } else {
                consoleView.showPlayIcon();
                playerBinder.playAt(index);
            }
        }
        // With autoPlay off the tab bar is left as it is; pendingResume is set either way, even
        // when there is no binder.
        if (autoPlay) {
            showMainTabBar();
        }
        pendingResume = true;
    }

    public void saveTapeList() {
        // Persists tapeMap only; positions held in tapeList entries are not part of this save.
        AppUtils2.saveTapeBindData(hostActivity, tapeMap);
    }

    public void setCurrentIndex(int index) {
        if (playerBinder != null) {
            // Without a binder the call is ignored and currentIndex keeps its value.
            currentIndex = index;
            playerBinder.setPlayingIndex(index);
        }
    }

    public void addMorningMeeting(MorningMeetingListInfo record) {
        // Records without an audio URL are skipped; because the URL is the key, a second record
        // with the same URL replaces the first.
        if (record != null && record.getAudioUrl() != null) {
            if (tapeMap == null) {
                tapeMap = new HashMap<>();
            }
            TapeViewBindData tapeViewBindData = new TapeViewBindData();
            tapeViewBindData.mId = record.getId();
            tapeViewBindData.mPlayedTime = record.mPlayedTime;
            tapeViewBindData.mPlayedFinish = record.mPlayedFinish;
            // Read flag and type are fixed for these entries, while the played time and finish
            // flag carry over from the record.
            tapeViewBindData.mReadFlag = 1;
            tapeViewBindData.mType = 13;
            tapeViewBindData.mUrl = record.getAudioUrl();
            tapeMap.put(record.getAudioUrl(), tapeViewBindData);
        }
    }

    public void setPlaylist() {
        if (playerBinder != null) {
            // Hands the binder the tapeList reference; calling this before the binder connects has
            // no effect.
            playerBinder.setPlaylist(tapeList);
        }
    }

    public final void saveCurrentProgress() {
        // Refreshes currentIndex from the binder, so nothing is saved without one; the next id of
        // -1 marks this as a save with no track change.
        currentIndex = getCurrentIndex();
        if (currentIndex >= 0 && tapeList != null && tapeList.size() > currentIndex) {
            TapeViewBindData data = tapeList.get(currentIndex);
            data.mPlayedTime = playedSeconds;
            onTapeProgressUpdated(data.mId, data.mStatus, data.mPlayedTime, -1);
        }
    }

    public final void switchToTrack(int index) {
        TapeViewBindData lastData = null;
        // The old track gets playedSeconds and the new one is reset to 0; the hook fires only when
        // the old track was in range, with the new track's id or -1.
        currentIndex = getCurrentIndex();
        if (currentIndex >= 0 && tapeList != null && tapeList.size() > currentIndex) {
            lastData = tapeList.get(currentIndex);
            lastData.mPlayedTime = playedSeconds;
        }
        TapeViewBindData currentData = null;
        long streamId = -1;
        if (index >= 0 && tapeList != null && tapeList.size() > index) {
            currentData = tapeList.get(index);
            currentData.mPlayedTime = 0;
            streamId = currentData.mId;
        }
        if (lastData != null) {
            onTapeProgressUpdated(lastData.mId, lastData.mStatus, playedSeconds, streamId);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void pausePlayback() {
        if (playerBinder != null) {
            // Stops through the binder and then saves, so the stored position is the last one
            // broadcast.
            playerBinder.stopPlayback();
        }
        saveCurrentProgress();
    }

    @Override
    public String getEntryClassName() {
        // No entry class name is given for this page.
        return null;
    }

    /* Requests shared by the stock workspace pages built on this page. */

    /**
     * Experts' viewpoints on the stocks of one self-stock category, paged; the answer goes to
     * onPointViewResponse.
     */
    public void requestPointViewList(int showNum, int currentPage, int type, int subType, String categoryId) {
        // All arguments, plus the session token, go as one JSON string under AppUtils2.PARAMS_KEY;
        // failures go to onDefaultError.
        Map<String, Object> content = new HashMap<>();
        content.put("token", AppUtils2.token);
        content.put("showNum", showNum);
        content.put("currentPage", currentPage);
        content.put("type", type);
        content.put("subType", subType);
        content.put("categoryId", categoryId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        requestData("/app/point/getStockAllPoint.do", params, null, this::onPointViewResponse, this::onDefaultError);
    }

    /**
     * Empty hook for subclasses that show the viewpoint list.
     */
    public void onPointViewResponse(app.http.ConfirmRequest request) {
    }

    /** Recommended research of the given type, paged; the answer goes to onRecommendResponse. */
    public void loadRecommendList(int type, int showNum, int currentPage) {
        // Same request shape as requestPointViewList, with only type and paging.
        Map<String, Object> content = new HashMap<>();
        content.put("token", AppUtils2.token);
        content.put("type", type);
        content.put("showNum", showNum);
        content.put("currentPage", currentPage);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        requestData("/report/getReportList.do", params, null, this::onRecommendResponse, this::onDefaultError);
    }

    /**
     * Empty hook for subclasses that show the recommended list.
     */
    public void onRecommendResponse(app.http.ConfirmRequest request) {
    }

    /**
     * The server's top tabs of the workspace (AppUtils2.topTabs); a page that shows them
     * overrides onTopTabsLoaded.
     */
    public void requestTopTabs(int type) {
        Map<String, Object> content = new HashMap<>();
        content.put("token", AppUtils2.token);
        content.put("type", type);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        requestData("/user/getTopTabs.do", params, null, response -> {
            try {
                com.google.gson.JsonObject json = gson.fromJson(response.getResponseBody(), com.google.gson.JsonObject.class);
                // The shared topTabs list is cleared only on a successful answer with a data
                // array, so a failed or malformed reply keeps the earlier tabs and onTopTabsLoaded
                // is not called.
                if (AppUtils2.isSuccess(json) && json.has(AppUtils2.KEY_DATA) && json.get(AppUtils2.KEY_DATA).isJsonArray()) {
                    AppUtils2.topTabs.clear();
                    com.google.gson.JsonArray array = json.getAsJsonArray(AppUtils2.KEY_DATA);
                    for (int i = 0; i < array.size(); i++) {
                        AppUtils2.topTabs.add(gson.fromJson(array.get(i), com.fenveto.common.entity.TopTabInfo.class));
                    }
                    onTopTabsLoaded();
                }
            } catch (Exception e) {
                // Parse errors are logged and swallowed; if an element fails mid-loop, topTabs
                // stays partly filled and onTopTabsLoaded is skipped.
                app.log.AppLog.logError("getTopTabs: " + e.getMessage(), e, true);
            }
        }, this::onDefaultError);
    }

    /**
     * Called only after topTabs has been refilled.
     */
    public void onTopTabsLoaded() {
    }

    /** Shows a one-time tip (e.g. the self-stock reminder text from the user info). */
    public void showRemindTips(String tips) {
        // A single negative button closes the dialog, and the shown dialog is handed to
        // trackDialog.
        com.fenveto.common.ctrl.customdialog.CustomDialog.Builder builder =
                new com.fenveto.common.ctrl.customdialog.CustomDialog.Builder(hostActivity);
        builder.setMessage(tips);
        builder.setNegativeButton("我知道了");
        trackDialog(builder.showDialog());
    }

    /** Called when the screen goes off while the page is shown; pages close their popups here. */
    public void logScreenOff() {
    }
}
