/*
 * Callback that reports a group's selected state changing for a detail record.
 */
package app.belsavan.callback;

import com.fenveto.common.entity.BelsaVanDetailInfo;

public interface OnGroupSelectedListener {
    void onGroupSelected(BelsaVanDetailInfo self, String groupName, boolean selected);
}
