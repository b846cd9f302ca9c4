/*
 * Fills AnalystFrag's two view fields from source by id. findRequiredViewAsType fails if a view is
 * missing or has another type, instead of leaving the field null, and unbind leaves both fields
 * set.
 */
package com.fenveto.module.shenwan.frag;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class AnalystFrag_ViewBinding implements Unbinder {

    public AnalystFrag_ViewBinding(AnalystFrag target , View source) {
        target.recycler_view = Utils.findRequiredViewAsType ( source , R.id.recycler_view_5 , "field 'recycler_view'" , RecyclerView.class );
        target.refresh_layout = Utils.findRequiredViewAsType ( source , R.id.refresh_layout_5 , "field 'refresh_layout'" , SmartRefreshLayout.class );
    }
    @Override public void unbind() { }
}
