/*
 * Makes a clickable text span that opens a web view fragment for its url through the main
 * activity's static instance.
 */
package app.share.ui;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenveto.module.main.WYResearchActivity;

import app.login.WebViewFrag;
import app.parser.AppUtils2;

public class UrlSpan extends ClickableSpan {
    private String url;

    public UrlSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();

        // The url is stored under the "url" key on the current fragment before that fragment is
        // replaced.
        bundle.putString("url", url);

        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.FRAGMENT_ANIM);
    }
}
