// Stand-in for LinkedME SDK (com.microquation.linkedme): the log tag the SDK's referrer receiver writes under; deep links never arrive here.
package com.microquation.linkedme.android;

public class LinkedME {
    public static final String TAG = "LinkedME";

    private LinkedME() {
    }
}
