/*
 * Wires an UpdatePersonalInfoFrag to its layout. It fills the fragment's divider, work-year row
 * and two text fields, and sends debounced taps on the work-year and research-field rows to
 * clickWorkYear and clickResearchField.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdatePersonalInfoFrag_ViewBinding  implements Unbinder {


    /**
     * These hold the two clickable rows that the constructor attaches listeners to.
     */
    public View llWorkYearView;
    public View researchFieldView;

    public UpdatePersonalInfoFrag_ViewBinding(UpdatePersonalInfoFrag frag, View source) {

        View view;

        // Taken as a plain View, so no cast or type check is made.
        frag.view_divider_work = Utils.findRequiredView(source, R.id.view_divider_work, "field 'view_divider_work'");


        view = Utils.findRequiredView(source, R.id.ll_work_year, "field 'll_work_year' and method 'clickWorkYear'");
        frag.ll_work_year = Utils.castView(view, R.id.ll_work_year, "field 'll_work_year'", LinearLayout.class);
        llWorkYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                frag.clickWorkYear();
            }
        });

        frag.tv_work_year = Utils.findRequiredViewAsType(source, R.id.tv_work_year, "field 'tv_work_year'", TextView.class);

        frag.tv_research_field = Utils.findRequiredViewAsType(source, R.id.tv_research_field, "field 'tv_research_field'", TextView.class);

        // This row only gets a click handler. Unlike the work-year row, it is not stored in a
        // fragment field, and only researchFieldView keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.ll_research_field, "method 'clickResearchField'");
        researchFieldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                frag.clickResearchField();
            }
        });
    }
    @Override public void unbind() { }
}
