/*
 * Binds the views of a sortable list page with a RelativeLayout root: a RecyclerView, a loading
 * view, a SmartRefreshLayout, two labels and two FloatUpSortView headers. bind resolves the seven
 * required ids in order and throws with the first missing id's name if any lookup fails. Once the
 * object exists, bind fills three extra public fields by plain id lookups that are not checked, so
 * they hold null when those ids are absent. Callers read every field directly; nothing is looked
 * up again later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.widget.FloatUpSortView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FloatSortListBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public androidx.recyclerview.widget.RecyclerView listAllConstituentGroup;
    public android.widget.TextView tvIndustry;
    public android.widget.TextView tvTime;

    public final TextView firstText;
    public final TextView secondText;
    public final RecyclerView recyclerView;
    /**
     * The sort views come from R.id.tv_index1_title and R.id.tv_index2_title, and the two labels
     * from R.id.tv_label1 and R.id.tv_label2.
     */
    public final FloatUpSortView firstSortView;
    public final FloatUpSortView secondSortView;
    public final CustomListLoadingView loadingView;
    public final SmartRefreshLayout refreshLayout;

    public FloatSortListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView,
                                @NonNull CustomListLoadingView loadingView, @NonNull SmartRefreshLayout refreshLayout,
                                @NonNull TextView firstText, @NonNull TextView secondText,
                                @NonNull FloatUpSortView firstSortView, @NonNull FloatUpSortView secondSortView) {
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstSortView = firstSortView;
        this.secondSortView = secondSortView;
    }

    @NonNull
    public static FloatSortListBinding bind(@NonNull View rootView) {
        // Tracks the id being searched. On any failed check it keeps that value for the error
        // below.
        int id;
        id = R.id.rv_float_ranking;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            id = R.id.loading_view;
            CustomListLoadingView loadingView = rootView.findViewById(id);
            if (loadingView != null) {
                id = R.id.refreshLayout;
                SmartRefreshLayout refreshLayout = rootView.findViewById(id);
                if (refreshLayout != null) {
                    id = R.id.tv_label1;
                    TextView firstText = rootView.findViewById(id);
                    if (firstText != null) {
                        id = R.id.tv_label2;
                        TextView secondText = rootView.findViewById(id);
                        if (secondText != null) {
                            id = R.id.tv_index1_title;
                            FloatUpSortView firstSortView = rootView.findViewById(id);
                            if (firstSortView != null) {
                                id = R.id.tv_index2_title;
                                FloatUpSortView secondSortView = rootView.findViewById(id);
                                // The binding is built only when the last view is found. Every
                                // other path falls through to the throw below. The root must be a
                                // RelativeLayout for the cast.
                                if (secondSortView != null) {
                                    FloatSortListBinding binding = new FloatSortListBinding((RelativeLayout) rootView, recyclerView, loadingView, refreshLayout, firstText, secondText, firstSortView, secondSortView);
                                    // These lookups run after the required ones and skip the null
                                    // test. A missing listAllConstituentGroup, tvIndustry or
                                    // tvTime leaves its field null instead of throwing.
                                    binding.listAllConstituentGroup = rootView.findViewById(com.fenveto.R.id.listAllConstituentGroup);
                                    binding.tvIndustry = rootView.findViewById(com.fenveto.R.id.tvIndustry);
                                    binding.tvTime = rootView.findViewById(com.fenveto.R.id.tvTime);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if refreshLayout is not found, id equals R.id.refreshLayout here, and the
        // NullPointerException message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
