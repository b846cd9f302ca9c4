/*
 * Links OrgBannerView's banner field to the view with the banner id, and throws if that view is
 * missing or is not a MeixBannerView. unbind clears the field again.
 */
package com.fenveto.module.shenwan.components;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.widget.MeixBannerView;

public class OrgBannerView_ViewBinding implements Unbinder {
    private OrgBannerView target;

    public OrgBannerView_ViewBinding(OrgBannerView target, View source) {
        this.target = target;

        target.bannerView = Utils.findRequiredViewAsType(source,
                R.id.base_page_banner_view, "field 'bannerView'", MeixBannerView.class);
    }
    @Override
    public void unbind() {
        // A second unbind throws, because target is already null by then.
        OrgBannerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bannerView = null;
    }
}
