package com.fenveto.common;

import android.content.Context;

import app.data.PlayProgress;
import app.parser.AppUtils2;
import app.parser.UserPrefs;

/**
 * Tracks playback progress per signed-in user as two stored snapshots: "latest" (what was last
 * saved) and "old" (what was last acknowledged). Each field is compared on its own, so one field
 * can be acknowledged while the others still report changes.
 */
public class SyncChecker {

    public Context context;

    public SyncChecker(Context context) {
        this.context = context;
    }

    public PlayProgress oldSyncInfo;
    public PlayProgress latestSyncInfo;
    public Object lock = new Object();

    /**
     * Both keys are suffixed with the current user ID, so this only clears the entries of whoever
     * is signed in at call time.
     */
    public void removeSyncInfo() {
        UserPrefs.removeKeyedPref(context, "key_m_user_info", "latest_sync_info", "" + AppUtils2.userInfo.getUserID());
        UserPrefs.removeKeyedPref(context, "key_m_user_info", "old_sync_info", "" + AppUtils2.userInfo.getUserID());
    }


    /**
     * Reloads both snapshots from preferences, so any earlier in-memory edit that was not written
     * back is replaced. Either snapshot may come back null when nothing has been stored.
     */
    public final void loadSyncInfo() {
        synchronized (lock) {
            latestSyncInfo = (PlayProgress) UserPrefs.readSerializedObjectWithSuffix(context, "key_m_user_info", "latest_sync_info", "" + AppUtils2.userInfo.getUserID());
            oldSyncInfo = (PlayProgress) UserPrefs.readSerializedObjectWithSuffix(context, "key_m_user_info", "old_sync_info", "" + AppUtils2.userInfo.getUserID());
        }
    }

    /**
     * True when nothing was stored as old yet, or the latest endTime is set and differs from the old one.
     */
    public boolean isSyncBChanged() {
        // A stored value of -1 counts as unset and never reports a change.
        loadSyncInfo();
        boolean result = true;
        // With no acknowledged snapshot yet, every field counts as changed. With no latest
        // snapshot, nothing counts as changed.
        if (oldSyncInfo == null) {
            return result;
        }
        if (latestSyncInfo == null) {
            return false;
        }
        if (latestSyncInfo.endTime == oldSyncInfo.endTime) {
            result = false;
        } else {
            if (latestSyncInfo.endTime == -1) {
                result = false;
            }
        }
        return result;
    }

    /**
     * True when nothing was stored as old yet, or the latest startTime is set and differs from the old one.
     */
    public boolean isSyncAChanged() {
        loadSyncInfo();
        boolean result = true;
        if (oldSyncInfo == null) {
            return result;
        }
        if (latestSyncInfo == null) {
            return false;
        }
        if (latestSyncInfo.startTime == oldSyncInfo.startTime) {
            result = false;
        } else {
            if (latestSyncInfo.startTime == -1) {
                result = false;
            }
        }
        return result;
    }


    /**
     * True when nothing was stored as old yet, or the latest bufferedTime is set and differs from the old one.
     */
    public boolean isSyncDChanged() {
        loadSyncInfo();
        boolean result = true;
        if (oldSyncInfo == null) {
            return result;
        }
        if (latestSyncInfo == null) {
            return false;
        }
        if (latestSyncInfo.bufferedTime == oldSyncInfo.bufferedTime) {
            result = false;
        } else {
            if (latestSyncInfo.bufferedTime == -1) {
                result = false;
            }
        }
        return result;
    }

    /**
     * True when nothing was stored as old yet, or the latest playedTime is set and differs from the old one.
     */
    public boolean isSyncCChanged() {
        loadSyncInfo();
        boolean result = true;
        if (oldSyncInfo == null) {
            return result;
        }
        if (latestSyncInfo == null) {
            return false;
        }
        if (latestSyncInfo.playedTime == oldSyncInfo.playedTime) {
            result = false;
        } else {
            if (latestSyncInfo.playedTime == -1) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Writes only to preferences. latestSyncInfo in memory stays as it was until the next
     * loadSyncInfo, and no lock is taken here.
     */
    public void saveLatestSyncInfo(PlayProgress progress) {
        UserPrefs.putSerializedObjectWithSuffix(context, "key_m_user_info", "latest_sync_info", "" + AppUtils2.userInfo.getUserID(), progress);
    }


    /**
     * Relies on latestSyncInfo from an earlier load. If it is null, nothing is written, even
     * though an empty old snapshot may have been created in memory. Only endTime is copied, so the
     * other acknowledged fields keep their values.
     */
    public void updateOldSyncB() {
        synchronized (lock) {
            if (oldSyncInfo == null) {
                oldSyncInfo = new PlayProgress();
            }
            if (latestSyncInfo != null) {
                oldSyncInfo.endTime = latestSyncInfo.endTime;
                UserPrefs.putSerializedObjectWithSuffix(context, "key_m_user_info", "old_sync_info", "" + AppUtils2.userInfo.getUserID(), oldSyncInfo);
            }
        }
    }

    /**
     * Same rule as updateOldSyncB, but copies only startTime.
     */
    public void updateOldSyncA() {
        synchronized (lock) {
            if (oldSyncInfo == null) {
                oldSyncInfo = new PlayProgress();
            }
            if (latestSyncInfo != null) {
                oldSyncInfo.startTime = latestSyncInfo.startTime;
                UserPrefs.putSerializedObjectWithSuffix(context, "key_m_user_info", "old_sync_info", "" + AppUtils2.userInfo.getUserID(), oldSyncInfo);
            }
        }
    }

    /**
     * Same rule as updateOldSyncB, but copies only playedTime.
     */
    public void updateOldSyncC() {
        synchronized (lock) {
            if (oldSyncInfo == null) {
                oldSyncInfo = new PlayProgress();
            }
            if (latestSyncInfo != null) {
                oldSyncInfo.playedTime = latestSyncInfo.playedTime;
                UserPrefs.putSerializedObjectWithSuffix(context, "key_m_user_info", "old_sync_info", "" + AppUtils2.userInfo.getUserID(), oldSyncInfo);
            }
        }
    }

    /**
     * Same rule as updateOldSyncB, but copies only bufferedTime.
     */
    public void updateOldSyncD() {
        synchronized (lock) {
            if (oldSyncInfo == null) {
                oldSyncInfo = new PlayProgress();
            }
            if (latestSyncInfo != null) {
                oldSyncInfo.bufferedTime = latestSyncInfo.bufferedTime;
                UserPrefs.putSerializedObjectWithSuffix(context, "key_m_user_info", "old_sync_info", "" + AppUtils2.userInfo.getUserID(), oldSyncInfo);
            }
        }
    }
    /** True when any of the tracked fields changed since it was last acknowledged. */
    public boolean hasChanged() {
        return isSyncAChanged() || isSyncBChanged() || isSyncCChanged() || isSyncDChanged();
    }

    /** Re-reads both snapshots after another part of the app stored a new one. */
    public void check() {
        loadSyncInfo();
    }

    public void checkSync() {
        loadSyncInfo();
    }

    /** Forgets the snapshots of the signed-in user (log-out). */
    public void reset() {
        removeSyncInfo();
        synchronized (lock) {
            oldSyncInfo = null;
            latestSyncInfo = null;
        }
    }
}
