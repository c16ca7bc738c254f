// Stand-in for the agoo event tracker; see the class comment.
package org.android.agoo.stub;

import android.content.Context;

import org.android.agoo.e.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the agoo event tracker (outside code no registry serves): it keeps its start
 * settings and each event it is given, in order, for the app and tests to read.
 */
public class Tracker extends a {

    public String appKey;
    public String appKeySecret;
    public String appSecret;
    /** Each event as {eventId, module, packageName, userInfo, data}. */
    public final List<Object[]> events = new ArrayList<Object[]>();

    @Override
    public void start(Context context, String appKey, String appKeySecret, String appSecret) {
        this.appKey = appKey;
        this.appKeySecret = appKeySecret;
        this.appSecret = appSecret;
    }

    @Override
    public void commitEvent(int eventId, String module, String packageName, Object userInfo, String... data) {
        synchronized (events) {
            events.add(new Object[] { eventId, module, packageName, userInfo,
                    data == null ? null : Arrays.asList(data) });
        }
    }
}
