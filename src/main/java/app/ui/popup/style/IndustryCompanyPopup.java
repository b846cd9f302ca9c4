/*
 * Side popup with two three-column grids, industries above companies, where the user picks one
 * position in each. Item taps only store a position and re-mark both adapters; confirm dismisses
 * and then reports both positions, and reset zeroes them and reports without closing. Callers set
 * the lists and a listener, then call updateData so the adapters receive the lists. On dismiss the
 * popup resets the host activity's window alpha to full.
 */
package app.ui.popup.style;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.competition.adapter.CompanyAdapter;
import app.competition.adapter.IndustryAdapter;
import app.ui.DensityUtils;

import com.fenveto.R;
import com.fenveto.common.entity.CompanyEntity;
import com.fenveto.common.entity.IndustryEntity;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class IndustryCompanyPopup extends PopupWindow {

    private RecyclerView industryList;
    private RecyclerView companyList;
    /**
     * The adapters are built on these initially empty lists. The setters only swap the fields, so
     * updateData is what hands new lists to the adapters.
     */
    private List<IndustryEntity> industries = new ArrayList<>();
    private List<CompanyEntity> companies = new ArrayList<>();
    private OnFilterSelectedListener listener;
    /**
     * Starting position for both selections. It is never reassigned, so both grids open with their
     * first item marked.
     */
    private int initialIndex = 0;
    private int selectedIndustry = 0;
    private int selectedCompany = 0;
    private IndustryAdapter industryAdapter;
    private CompanyAdapter companyAdapter;
    private Context context;
    private Activity activity;
    private TextView confirmView;
    private TextView resetView;

    public IndustryCompanyPopup(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        initView();
    }

    /**
     * Sets the host activity window's alpha and adds dim-behind. The dismiss listener calls it
     * with 1.0 to restore full opacity.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp =activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.popup_industry_company, null);
        confirmView = rootView.findViewById(R.id.tv_next);
        resetView = rootView.findViewById(R.id.tv_reset);
        industryList = rootView.findViewById(R.id.recyclerView_industry);
        companyList = rootView.findViewById(R.id.recyclerView_company);

        industryList.setLayoutManager(new GridLayoutManager(context,3));
        industryAdapter = new IndustryAdapter(R.layout.item_industry_2, industries);
        selectedIndustry = initialIndex;
        selectedCompany = initialIndex;
        industryAdapter.setSelectedPosition(initialIndex);
        industryList.setNestedScrollingEnabled(false);
        industryList.setAdapter(industryAdapter);
        // An item tap only records the position and re-marks both grids. The filter is reported
        // only by confirm or reset.
        industryList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                selectedIndustry = position;
                refreshAdapters();
            }
        });

        industryList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only taps on item_more toggle folding; other child views are ignored here.
                if (view.getId() == R.id.item_more){
                    industryAdapter.toggleExpanded();
                }
            }
        });

        companyList.setLayoutManager(new GridLayoutManager(context,3));
        companyAdapter = new CompanyAdapter(R.layout.item_industry_2, companies);
        companyList.setAdapter(companyAdapter);
        companyAdapter.setSelectedPosition(selectedCompany);
        companyAdapter.setSelectedPosition(selectedCompany);
        companyList.setNestedScrollingEnabled(false);
        companyList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                selectedCompany = position;
                refreshAdapters();
            }
        });

        // Confirm acts only when a listener is set: it dismisses first, then reports the two
        // positions. Without a listener the popup stays open.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    dismiss();
                    listener.onFilterSelected(selectedIndustry, selectedCompany);
                }
            }
        });

        // Reset returns both positions to 0 and reports them at once, but leaves the popup open.
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndustry = 0;
                selectedCompany = 0;
                refreshAdapters();
                if(listener != null ) {
                    listener.onFilterSelected(selectedIndustry, selectedCompany);
                }
            }
        });

        this.setContentView(rootView);
        // The width is four fifths of the screen in integer math, for example 1080 / 5 * 4 = 864
        // px. The height fills the parent.
        this.setWidth(DensityUtils.getScreenWidth(context) / 5 * 4);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.industry_company_popup_animation);
        // A ColorDrawable with no color given serves as a transparent background.
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Only replaces the list reference; call updateData afterwards so the adapter shows it.
     */
    public void setIndustries(List<IndustryEntity> industries) {
        this.industries = industries;
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void setCompanies(List<CompanyEntity> companies) {
        this.companies = companies;
    }

    /**
     * Marks an industry at the given position, unchecked, and keeps the company position.
     */
    public void selectIndustry(int index) {
        selectedIndustry = index;
        refreshAdapters();
    }
    /**
     * Pushes both current positions to their adapters.
     */
    private void refreshAdapters(){
        industryAdapter.setSelectedPosition(selectedIndustry);
        companyAdapter.setSelectedPosition(selectedCompany);
    }
    /**
     * Folding turns on above 8 industries, and at most 8 show while collapsed. For example, 12
     * industries give fold on and a count of 8, while 5 give fold off and a count of 5. Both
     * current lists then go to their adapters.
     */
    public void updateData() {
        industryAdapter.setFoldEnabled(industries.size() > 8);
        industryAdapter.setCollapseCount(industries.size() <= 8 ? industries.size() : 8);
        industryAdapter.setData(industries);
        companyAdapter.setData(companies);
    }
    /**
     * Receives the positions of the chosen industry and company, not the entities.
     */
    public interface OnFilterSelectedListener{
        void onFilterSelected(int selectedIndustry, int selectedCompany);

    }

}
