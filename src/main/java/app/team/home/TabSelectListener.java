/*
 * Callback that receives a page or tab position from OrgHomeTabFrag.
 */
package app.team.home;

public interface TabSelectListener {
    void onTabSelected(int position);
}
