/*
 * Stand-in for the Baidu location SDK's location client (the code names it g_2). No GPS, cell or
 * network lookup is made: each start reports one fixed plain place (result code 161, Hangzhou in
 * Zhejiang) to the registered listeners, posted on the main looper. Method names as the code
 * calls them: a(option), b(listener) registers, c(listener) unregisters, h() starts, i() stops.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    static final int LOCATED = 161;
    static final String PROVINCE = "浙江省";
    static final String CITY = "杭州市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<d_2> listeners = new ArrayList<>();
    private boolean started;

    public g_2(Context context) {
    }

    public void a(LocationClientOption option) {
    }

    public void b(d_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void c(d_2 listener) {
        listeners.remove(listener);
    }

    public void h() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(LOCATED, PROVINCE, CITY);
                for (d_2 listener : new ArrayList<>(listeners)) {
                    listener.a(location);
                }
            }
        });
    }

    public void i() {
        started = false;
    }
}
