/*
 * Stands in for any listener interface in the tests. A dynamic proxy turns each call into a line
 * in calls: the method name, then each argument, with MAX errors written as code/network code and
 * rewards as label:amount. The static helpers run the Robolectric main looper, either draining
 * what is already due or advancing the fake clock so that delayed timeouts and display callbacks
 * fire.
 */
package com.jh.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxReward;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Records the callbacks a listener gets, as "name value ...", leaving out the adapter itself. */
public class Recorder {

    /**
     * Shared by every proxy made from this Recorder, so calls from different listeners stay in one
     * order.
     */
    public final List<String> calls = new ArrayList<>();

    public <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // toString, equals and hashCode run on the Recorder itself, so printing or comparing a
            // proxy adds no call.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            StringBuilder call = new StringBuilder(method.getName());
            // args is null for methods without parameters.
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof MaxErrorImpl) {
                    MaxErrorImpl error = (MaxErrorImpl) arg;
                    // For example, BAD_REQUEST from OpenWrap code 1001 is written as "-5203/1001".
                    call.append(' ').append(error.getErrorCode()).append('/').append(error.getMediatedNetworkErrorCode());
                } else if (arg instanceof MaxReward) {
                    call.append(' ').append(((MaxReward) arg).getLabel()).append(':').append(((MaxReward) arg).getAmount());
                } else if (!(arg instanceof TID || arg instanceof xmBS || arg instanceof BG)) {
                    // Other arguments are appended through their string form. An argument that
                    // prints as empty leaves a trailing space, as in "onVideoRewarded ".
                    call.append(' ').append(arg);
                }
            }
            calls.add(call.toString());
            // Every recorded call returns null, which suits the void listener methods used here.
            return null;
        }));
    }

    public static void idle() {
        // Runs every task that is due now without moving the fake clock, so delayed tasks stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the fake clock forward and runs tasks as they come due. The tests rely on this to
        // stop one millisecond short of a 1000 ms deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
