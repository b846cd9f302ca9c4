/*
 * Presets the inherited list fields (type 1, view mode 0, from home) before the base binds its
 * views; isMyCombPage always returns false.
 */
package app.empower.cancel;

import app.research.fragment.SimuCombListFragment;

public class ViewpointSimpleFragment extends SimuCombListFragment {
	@Override
	public void bindViews() {
		listType = 1;
		viewMode = 0;
		fromHome = true;
		super.bindViews();
	}

	@Override
	public boolean isMyCombPage() {
		return false;
	}
}
