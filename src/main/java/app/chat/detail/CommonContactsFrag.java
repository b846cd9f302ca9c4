/*
 * Shows a read-only contact list, with no checkboxes, online state or remarks, filled from a
 * locally cached list rather than a network request. The cache slot depends on the `type` argument
 * restored from the page bundle, which buildCacheKey maps to one of three prefixes, and is further
 * scoped by the signed-in user's ID. loadAuthors reads and deserializes the list on a background
 * thread and clears every entry's checked flag. Back on the main thread it appends the entries to
 * checkedAuthors, syncs the selection and redraws the adapter.
 */
package app.chat.detail;

import com.fenveto.R;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.List;

import app.parser.AppUtils2;
import app.parser.UserPrefs;

/**
 * 部门/机构/研究组里的共同联系人列表
 */
public class CommonContactsFrag extends ContactSelectFragment {

    /**
     * Chooses the cache slot: 1 and 2 select the research-group and organization caches, while 0
     * or any other value uses the default slot.
     */
    public int type = 0;

    @Override
    public boolean isShowCheckBox() {
        return false;
    }

    @Override
    public boolean isShowOnline() {
        return false;
    }

    @Override
    public int getAuthorityCode() {
        return R.id.CommonRelation;
    }

    @Override
    public boolean isShowRemark() {
        return false;
    }

    @Override
    public void restorePendingLogs(Bundle pendingArgs) {
        super.restorePendingLogs(pendingArgs);
        // Without a "type" key the field keeps its previous value, which is 0 on first use.
        if (pendingArgs != null && pendingArgs.containsKey("type")) {
            type = pendingArgs.getInt("type");
        }
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.common_contacts);
    }


    @Override
    public void refreshListState() {
        super.refreshListState();
        // Replaces the base empty-state text with a message specific to this list.
        refreshListView.showMessage(hostActivity.getString(R.string.no_common_partner), null);
    }

    @Override
    public boolean showsRightButton() {
        return true;
    }


    @Override
    public void loadAuthors(boolean refresh) {
        // A refresh call does nothing, so the list is only populated by a non-refresh load that
        // reads the cache.
        if (refresh) {
            return;
        }

        new AsyncTask<Void, Void, List<CheckableAuthorInfo>>() {

            @Override
            protected List<CheckableAuthorInfo> doInBackground(Void... voids) {
                AppCompatActivity activity = hostActivity;
                // The read is keyed by the fixed name, the type-specific prefix and the user ID as
                // a string, so each user and each type get separate caches; null means nothing is
                // stored yet.
                List<CheckableAuthorInfo> cachedAuthors = (List<CheckableAuthorInfo>) UserPrefs.readSerializedObjectWithSuffix(
                        activity,
                        "key_m_common_contacts",
                        buildCacheKey(type),
                        String.valueOf(AppUtils2.userInfo.getUserID()));
                if (cachedAuthors != null) {
                    // 初始化勾选状态为false
                    int len = cachedAuthors.size();
                    // Entries may have been stored while checked, so each flag is cleared before
                    // the list is shown.
                    for (int i = 0; i < len; i++) {
                        cachedAuthors.get(i).bChecked = false;
                    }
                }
                return cachedAuthors;
            }

            @Override
            protected void onPostExecute(List<CheckableAuthorInfo> cachedAuthors) {
                super.onPostExecute(cachedAuthors);
                if (cachedAuthors != null) {
                    // A missing cache adds nothing, but selection sync and the adapter refresh
                    // still run.
                    checkedAuthors.addAll(cachedAuthors);
                }
                // 同步原有的勾选数据
                syncSelectionFromCache();
                // 刷新UI
                adapter.notifyDataSetChanged();
            }
        }.execute();

    }

    /**
     * Example: type 2 yields the organization prefix, and type 5 falls into the default branch,
     * the same as type 0.
     */
    public final String buildCacheKey(int type) {
        String prefix;
        switch (type) {
            case 0:
            default:
                prefix = "cache_who_can_see_common_contacts";
                break;
            case 1://研究组
                prefix = "cache_research_common_contacts";
                break;
            case 2://部门/机构
                prefix = "cache_org_common_contacts";
                break;
        }

        return prefix;
    }
}
