/* Stand-in for the Pubmatic OpenWrap SDK, written from how this project calls it. */
package com.pubmatic.sdk.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

/**
 * The stand-in's own load, bid and show flow that its ads share. Every callback is posted to the
 * main looper and dropped once destroy() has been called.
 */
public class POBAdFlow {

    public interface Events {
        boolean hasListener();

        void received();

        void failed(POBError error);
    }

    public interface ShowEvents {
        void opened();

        void impression();

        void clicked();

        void closed();

        void failedToShow(POBError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final POBBidEvent ad;
    private final Events events;
    private POBBidEventListener bidListener;
    private POBError failure;
    private boolean waiting;
    private boolean failurePending;
    private boolean ready;
    private boolean destroyed;

    public POBAdFlow(POBBidEvent ad, Events events) {
        this.ad = ad;
        this.events = events;
    }

    public void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    runnable.run();
                }
            }
        });
    }

    public void setBidEventListener(POBBidEventListener listener) {
        bidListener = listener;
    }

    /**
     * With a bid listener the bid is answered first and the load waits to proceed; without one
     * the ad is received at once. An empty ad unit id fails the load.
     */
    public void load(String adUnitId) {
        ready = false;
        failurePending = false;
        failure = TextUtils.isEmpty(adUnitId) ? new POBError(1001, "Invalid request: ad unit id is empty") : null;
        if (bidListener == null) {
            finish();
            return;
        }
        waiting = true;
        final POBBidEventListener listener = bidListener;
        post(new Runnable() {
            @Override
            public void run() {
                // The bid price is read from the system property pob.bid.price, not fetched from
                // an ad server as in the SDK. If the property is unset, the bid fails with code
                // 1002.
                String price = System.getProperty("pob.bid.price");
                if (failure != null) {
                    listener.onBidFailed(ad, failure);
                } else if (price == null) {
                    listener.onBidFailed(ad, new POBError(1002, "No bid: pob.bid.price is not set"));
                } else {
                    listener.onBidReceived(ad, new POBBid(Double.parseDouble(price)));
                }
            }
        });
    }

    private void finish() {
        waiting = false;
        failurePending = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    events.failed(failure);
                } else {
                    ready = true;
                    events.received();
                }
            }
        });
    }

    public void proceedToLoadAd() {
        if (waiting || failurePending) {
            finish();
        }
    }

    /**
     * The load fails; the failure reaches the ad listener now, or when the caller proceeds if no
     * ad listener is set yet.
     */
    public void proceedOnError(POBBidEvent.BidEventError error) {
        if (!waiting) {
            return;
        }
        if (failure == null) {
            failure = new POBError(1002, "Load stopped after the bid: " + error);
        }
        if (events.hasListener()) {
            finish();
        } else {
            waiting = false;
            failurePending = true;
        }
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /**
     * Shows a ready ad as a full-screen dialog: opened, then impression; a click on it: clicked;
     * dismissing it: closed.
     */
    public void show(Context context, String text, final ShowEvents showEvents) {
        if (!isReady()) {
            post(new Runnable() {
                @Override
                public void run() {
                    showEvents.failedToShow(new POBError(2002, "Ad is not ready to show"));
                }
            });
            return;
        }
        ready = false;
        showDialog(context, text, new Runnable() {
            @Override
            public void run() {
                showEvents.clicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                showEvents.closed();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                showEvents.opened();
                showEvents.impression();
            }
        });
    }

    public void showDialog(Context context, String text, final Runnable clicked, final Runnable closed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(text);
        if (clicked != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    post(clicked);
                }
            });
        }
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                post(closed);
            }
        });
        dialog.show();
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
