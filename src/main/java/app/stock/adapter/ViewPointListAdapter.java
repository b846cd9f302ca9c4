/*
 * Binds each ViewPointInfo into a ViewPointCell, which does the drawing. The adapter only holds
 * display options, copies them into the cell on each bind, then hands over the data and sets list
 * mode. Options changed through the setters apply only to rows bound afterwards, so rows already
 * shown need a refresh.
 */
package app.stock.adapter;

import android.view.View;

import com.fenveto.R;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.community_module.view.ViewPointCell;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ViewPointListAdapter extends BaseQuickAdapter<ViewPointInfo, BaseViewHolder> {

    /**
     * Public fields with their defaults; the setters below assign the same fields, so either route
     * gives the same result.
     */
    public boolean hasShowChoice = true;
    public boolean hasShowDeepTag = false;
    public boolean hasShowAttend = true;
    public int innerCode;
    public int pageType = 1;

    public void setHasShowDeepTag(boolean hasShowDeepTag) {
        this.hasShowDeepTag = hasShowDeepTag;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public ViewPointListAdapter(int layoutResId, List<ViewPointInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ViewPointInfo item) {
        ViewPointCell viewPointCell = baseViewHolder.getView(R.id.rl_view_point);
        View view = baseViewHolder.getView(R.id.view_divider);
        // Every option is copied on each bind, so a recycled cell picks up values changed since it
        // was last bound.
        viewPointCell.setPageType(pageType);
        viewPointCell.setHasShowChoice(hasShowChoice);
        viewPointCell.setHasShowAttend(hasShowAttend);
        viewPointCell.setHasShowDeepTag(hasShowDeepTag);
        viewPointCell.setInnerCode(innerCode);
        viewPointCell.setViewPointInfo(item);
        viewPointCell.setMode(ViewPointCell.ListMode.OTHER_LIST);
        // no divider below the last item
        if (baseViewHolder.getLayoutPosition() == mData.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setHasShowAttend(boolean hasShowAttend) {
        this.hasShowAttend = hasShowAttend;
    }

    public void setHasShowChoice(boolean hasShowChoice) {
        this.hasShowChoice = hasShowChoice;
    }
}
