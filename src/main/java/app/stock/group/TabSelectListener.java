/*
 * Declares three callbacks, each receiving a tab index: selection, refresh and reset.
 */
package app.stock.group;

public interface TabSelectListener {

    void onTabSelected(int index);

    void onTabRefresh(int index);

    void onTabReset(int index);
}
