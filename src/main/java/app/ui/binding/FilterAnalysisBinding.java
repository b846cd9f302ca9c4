/*
 * Collects twenty-seven required child views of an already inflated tree into final typed fields,
 * so screen code reads them directly. The class has no inflate helper, so the caller must build
 * and own the view tree before calling bind. bind checks every id in a fixed order. It returns a
 * fully populated holder or throws on the first id it cannot find. The holder never changes after
 * construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.module.analysis.view.CompanyTypeFilterView;
import com.fenveto.module.analysis.view.HonorFilterAnalysisView;
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView;
import com.fenveto.module.analysis.view.MoreFilterAnalysisView;
import com.fenveto.module.analysis.view.TimeFilterAnalysisView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FilterAnalysisBinding {

    /**
     * Takes the root followed by the twenty-seven children in the exact order bind passes them.
     * Many parameters share a type: nine TextViews, four LinearLayouts, and two each of ImageView
     * and RelativeLayout. Swapping two such arguments still compiles but binds the wrong view to a
     * field, so this parameter list and bind's return statement must change together.
     */
    public FilterAnalysisBinding(@NonNull RelativeLayout rootView,
        @NonNull CompanyTypeFilterView companyTypeFilter, @NonNull FrameLayout contentFrame,
        @NonNull HonorFilterAnalysisView honorFilter,
        @NonNull IndustryFilterAnalysisView industryFilter, @NonNull MeixUserHeadView userHead,
        @NonNull ImageView backImage, @NonNull RecyclerView recyclerView,
        @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
        @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
        @NonNull ImageView loadingImage, @NonNull CustomDetailLoadingView loadingView,
        @NonNull MoreFilterAnalysisView moreFilter, @NonNull SmartRefreshLayout refreshLayout,
        @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
        @NonNull TimeFilterAnalysisView timeFilter, @NonNull TextView firstText,
        @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
        @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText,
        @NonNull TextView eighthText, @NonNull TextView ninthText) {
        this.companyTypeFilter = companyTypeFilter;
        this.contentFrame = contentFrame;
        this.honorFilter = honorFilter;
        this.industryFilter = industryFilter;
        this.userHead = userHead;
        this.backImage = backImage;
        this.recyclerView = recyclerView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.loadingImage = loadingImage;
        this.loadingView = loadingView;
        this.moreFilter = moreFilter;
        this.refreshLayout = refreshLayout;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.timeFilter = timeFilter;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
    }

    /**
     * Precondition: rootView must be the layout's root, because findViewById searches only that
     * view and its descendants. Passing a child subtree makes the lookups for views outside it
     * fail and throws, and the final cast also needs the root itself.
     */
    @NonNull
    public static FilterAnalysisBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every step writes its id before looking up, so a break leaves id pointing
        // at the view that was not found. The check order decides only which id is reported when
        // several are absent. It has no effect on a holder that is built.
        missingId: {
            id = R.id.company_type_filter;
            // findViewById is generic and the assignment casts its result to the declared type, so
            // a view that has this id but is of another class throws ClassCastException here
            // instead of taking the break path.
            CompanyTypeFilterView companyTypeFilter = rootView.findViewById(id);
            if (companyTypeFilter == null) {
                break missingId;
            }

            id = R.id.fl_bottom;
            FrameLayout contentFrame = rootView.findViewById(id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.honor_filter_2;
            HonorFilterAnalysisView honorFilter = rootView.findViewById(id);
            if (honorFilter == null) {
                break missingId;
            }

            id = R.id.industry_filter_view_2;
            IndustryFilterAnalysisView industryFilter = rootView.findViewById(id);
            if (industryFilter == null) {
                break missingId;
            }

            id = R.id.iv_user_head_3;
            MeixUserHeadView userHead = rootView.findViewById(id);
            if (userHead == null) {
                break missingId;
            }

            id = R.id.back_image;
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.list_analysis_2;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            // The four LinearLayout fields take ordinal names in lookup order: firstLayout is
            // ll_bottom, secondLayout is ll_head_view, thirdLayout is ll_loading and fourthLayout
            // is ll_yan_value.
            LinearLayout firstLayout = rootView.findViewById(id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.ll_head_view;
            LinearLayout secondLayout = rootView.findViewById(id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.ll_loading;
            LinearLayout thirdLayout = rootView.findViewById(id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.ll_yan_value;
            LinearLayout fourthLayout = rootView.findViewById(id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.loading;
            ImageView loadingImage = rootView.findViewById(id);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.loading_view;
            CustomDetailLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.more_filter_2;
            MoreFilterAnalysisView moreFilter = rootView.findViewById(id);
            if (moreFilter == null) {
                break missingId;
            }

            id = R.id.refresh_layout_5;
            // SmartRefreshLayout comes from an external refresh library rather than the platform,
            // so this id must resolve to that exact class, or a subclass of it, in the layout.
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_research_institute;
            // topLayout and bottomLayout are bound to rl_research_institute and rl_time_sort; the
            // field names come from argument position, not from these ids.
            RelativeLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.rl_time_sort;
            RelativeLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.time_filter_view_2;
            TimeFilterAnalysisView timeFilter = rootView.findViewById(id);
            if (timeFilter == null) {
                break missingId;
            }

            id = R.id.tv_honor;
            // The nine TextView fields run firstText to ninthText in the same order as these
            // lookups, from tv_honor through ninth_text. To find which id a field holds, read its
            // step here rather than its name.
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_text_3;
            TextView thirdText = rootView.findViewById(id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.tv_org_position_2;
            TextView fourthText = rootView.findViewById(id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.tv_rank_2;
            TextView fifthText = rootView.findViewById(id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.tv_research_institute_2;
            TextView sixthText = rootView.findViewById(id);
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.tv_time_sort_2;
            TextView seventhText = rootView.findViewById(id);
            if (seventhText == null) {
                break missingId;
            }

            id = R.id.tv_user_name_3;
            TextView eighthText = rootView.findViewById(id);
            if (eighthText == null) {
                break missingId;
            }

            id = R.id.ninth_text;
            TextView ninthText = rootView.findViewById(id);
            if (ninthText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout last, so a layout whose root is another ViewGroup
            // clears all twenty-seven lookups and only then fails with ClassCastException.
            return new FilterAnalysisBinding((RelativeLayout) rootView, companyTypeFilter,
                    contentFrame, honorFilter, industryFilter, userHead, backImage, recyclerView,
                    firstLayout, secondLayout, thirdLayout, fourthLayout, loadingImage, loadingView,
                    moreFilter, refreshLayout, topLayout, bottomLayout, timeFilter, firstText,
                    secondText, thirdText, fourthText, fifthText, sixthText, seventhText,
                    eighthText, ninthText);
        }
        // Reached only through a break. For example, if every view exists except ll_loading, id
        // equals R.id.ll_loading and the message ends in package:id/ll_loading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Every field is assigned once in the constructor and cannot be reassigned. When the holder
     * comes from bind, each field refers to a view found under the root that bind was given.
     */
    @NonNull
    public final CompanyTypeFilterView companyTypeFilter;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final HonorFilterAnalysisView honorFilter;

    @NonNull
    public final IndustryFilterAnalysisView industryFilter;

    @NonNull
    public final MeixUserHeadView userHead;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the view with id ll_bottom, despite the ordinal name.
     */
    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final CustomDetailLoadingView loadingView;

    @NonNull
    public final MoreFilterAnalysisView moreFilter;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final TimeFilterAnalysisView timeFilter;

    /**
     * Holds tv_honor; the remaining TextView fields follow the lookup order in bind.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView eighthText;

    /**
     * Last field, matching ninth_text, the final id bind checks before building the holder.
     */
    @NonNull
    public final TextView ninthText;
}
