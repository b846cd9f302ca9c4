/*
 * Reuses TeamListFragment's list but hides the host title bar on entry. showTitle restarts the
 * list from page 0 for a new keyword.
 */
package app.research.fragment;

import android.view.View;

import com.fenveto.module.main.WYResearchActivity;

public class SimulationCombTitleFrag extends TeamListFragment {

    
    @Override
    public void updateAdapter(boolean clearOldList) {
        super.updateAdapter(clearOldList);
    }

    /**
     * Resets pageNo before the request so the search starts from the first page; the true argument
     * is passed through to requestTeamList.
     */
    public void showTitle(String searchKey) {
        this.pageNo = 0;
        this.keyword = searchKey;
        requestTeamList(this.keyword, true);
    }


    
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    
    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
    }
}
