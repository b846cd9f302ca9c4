/*
 * Binds home star rows, showing either a team or a single user with a name, a head image, an
 * optional position and an optional label. Child clicks are routed by view id to one of two
 * listeners. A tap on the label goes to the IP listener, and a tap anywhere else that is
 * registered goes to the star listener. Either setter installs the router as the base child-click
 * listener, so the two can be set in any order. The adapter also offers helpers to show the
 * load-more failure and to empty the list.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.HomeStarAnalysisEntity;

import java.util.List;

import app.data.common.ImageLoader;

// Binds a star entry that is either a team or a single user
public class HomeStarAdapter extends BaseQuickAdapter<HomeStarAnalysisEntity, BaseViewHolder> {
    public HomeStarAdapter(int layoutResId, @Nullable List<HomeStarAnalysisEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Both are read at click time. A null listener makes its clicks be dropped.
     */
    public OnItemChildClickListener onStarItemClickListener;
    public OnItemChildClickListener onIpItemClickListener;

    public void setOnStarItemClickListener(OnItemChildClickListener listener) {
        this.onStarItemClickListener = listener;
        // Both setters install the same router, so setting one does not drop the other. A later
        // direct call to setOnItemChildClickListener would replace the router and stop this
        // routing.
        setOnItemChildClickListener(this::routeChildClick);
    }

    public void setOnIpItemClickListener(OnItemChildClickListener listener) {
        this.onIpItemClickListener = listener;
        setOnItemChildClickListener(this::routeChildClick);
    }

    /**
     * The item layout opens the analyst (or team); a click on a view with id tv_label (when the
     * row registers one) opens the IP content page.
     */
    public void routeChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch goes by view id alone: tv_label goes to the IP listener, and every other
        // registered child goes to the star listener.
        if (view.getId() == R.id.tv_label) {
            if (onIpItemClickListener != null) {
                onIpItemClickListener.onItemChildClick(adapter, view, position);
            }
        } else if (onStarItemClickListener != null) {
            onStarItemClickListener.onItemChildClick(adapter, view, position);
        }
    }

    /** Shows the load-more failure footer. */
    public void loadMoreFailed() {
        loadMoreFail();
    }

    public void clearData() {
        // The list returned by getData is cleared in place, and the notify call redraws the list
        // as empty.
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, HomeStarAnalysisEntity item) {
        final TextView username = holder.getView(R.id.tv_name);
        final TextView position = holder.getView(R.id.tv_position);
        final TextView label = holder.getView(R.id.tv_label);
        final CircleImageView head = holder.getView(R.id.star_head);
        position.setText(item.getPosition());
        // A non-zero team id selects the team's name and head image. Zero selects the user's, and
        // each uses a different image loader call.
        if (item.getTeamId() != 0) {
            username.setText(item.getTeamName());
            ImageLoader.loadErrorImage(mContext, item.getTeamHeadUrl(), head);
        } else {
            username.setText(item.getUserName());
            ImageLoader.loadNoCache(mContext, item.getHeadUrl(), head);
        }

        // The position text is set before this, so the view is only hidden when it is empty and
        // shown again for recycled rows.
        if (TextUtils.isEmpty(item.getPosition())) {
            position.setVisibility(View.GONE);
        } else {
            position.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getLabel())) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
        }
        // The text is set even when the label is hidden, so a recycled view never keeps an old
        // label.
        label.setText(item.getLabel());
        holder.addOnClickListener(R.id.item_home_analysis_layout);
        // This is registered on every row, so taps on a visible label reach routeChildClick with
        // this id and go to the IP listener.
        holder.addOnClickListener(R.id.tv_label);

    }
}
