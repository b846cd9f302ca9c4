/*
 * Parses the install referrer broadcast and keeps the link click id it carries in a static field,
 * which getLinkClickValue reads. The referrer is URL-decoded as a whole, split into key=value
 * pairs, and each key and value is decoded again. Only the link click key is kept. Until a
 * referrer with that key arrives, the field holds its initial placeholder, and a failed decode
 * leaves it unchanged.
 */
package com.microquation.linkedme.android.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * <p>Receives the install referrer broadcast and stores the link click id it carries.</p>
 */
public class InstallListener extends BroadcastReceiver {

    /*The value stored for the link click id after App Install/first open.*/
    private static String linkClickValue = "lkme_no_value";

    @Override
    public void onReceive(Context context, Intent intent) {
        String rawReferrer = intent.getStringExtra("referrer");

        // A broadcast without the referrer extra leaves the stored value as it was.
        if (rawReferrer != null) {
            try {
                String referrerString = URLDecoder.decode(rawReferrer, "UTF-8");
                HashMap<String, String> referralParamsDictionary = new HashMap<>();
                String[] referralParamsArray = referrerString.split("&");
                for (String referralParams : referralParamsArray) {
                    // A pair with no value, such as "a" or "a=", splits to one element and is
                    // skipped. For "a=b=c", only "b" is kept as the value.
                    String[] keyValue = referralParams.split("=");
                    if (keyValue.length > 1) {
                        // If a key repeats, the later pair overwrites the earlier one.
                        referralParamsDictionary.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                    }
                }
                if (referralParamsDictionary.containsKey(com.microquation.linkedme.android.util.Defines.Jsonkey.LinkClickID.getKey())) {
                    linkClickValue = referralParamsDictionary.get(com.microquation.linkedme.android.util.Defines.Jsonkey.LinkClickID.getKey());
                }
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                Log.w(com.microquation.linkedme.android.LinkedME.TAG, "Illegal characters in url encoded string");
            }
        }
    }

    /**
     * The field is static, so every caller in the process sees the last value stored by any
     * receiver.
     */
    public static String getLinkClickValue() {
        return linkClickValue;
    }
}
