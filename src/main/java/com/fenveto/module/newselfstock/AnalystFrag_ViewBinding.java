/*
 * Fills AnalystFrag's indicator and rl_no_permission fields from sourceView by id;
 * findRequiredViewAsType fails if a view is missing or has another type, and unbind leaves the
 * fields set.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 视图绑定类，对应ButterKnife
 */
public class AnalystFrag_ViewBinding implements Unbinder
{
    public AnalystFrag_ViewBinding(AnalystFrag target, View sourceView)
    {
        target.indicator = Utils.findRequiredViewAsType(sourceView, R.id.MagicIndicator, "field 'indicator'", MagicIndicator.class);
        target.rl_no_permission = Utils.findRequiredViewAsType(sourceView, R.id.rl_no_permission, "field 'rl_no_permission'", RelativeLayout.class);
    }
    @Override public void unbind() { }
}
