package app.research.module.web;

import app.login.WebViewFrag;

/**
 * Web page of one meeting or item: the page (a WebViewFrag) builds its own address in
 * loadPageWithToken from meetingId, and shows pageTitle as a fixed title when one is set.
 */
public class BaseWebFrag extends WebViewFrag {

    public long meetingId;
    public String pageTitle;

    @Override
    public void initAfterCreate() {
        if (pageTitle != null) {
            titleText = pageTitle;
            shouldUpdateTitle = false;
        }
        super.initAfterCreate();
    }

    @Override
    public String getEntryClassName() {
        return BaseWebFrag.class.getName();
    }
}
