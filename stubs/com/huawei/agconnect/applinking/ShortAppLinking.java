// Stand-in for Huawei AGConnect (com.huawei.agconnect:agconnect-core / agconnect-applinking): a created short link.
package com.huawei.agconnect.applinking;

import android.net.Uri;

public interface ShortAppLinking {
    Uri getShortUrl();

    Uri getTestUrl();
}
