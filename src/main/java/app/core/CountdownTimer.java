/*
 * Counts down to a deadline, calling onTick at a fixed interval and onFinish once the deadline
 * passes. It is driven by messages to a Handler bound to the Looper of the thread that constructs
 * the timer. start fixes an absolute stopTime on the elapsed-realtime clock and posts the first
 * message. Each message recomputes the remaining time from that clock, so delays do not
 * accumulate. cancel removes pending messages and sets the flag that is checked before
 * rescheduling.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
    public boolean cancelled = false;
    public long countdownInterval;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            synchronized (CountdownTimer.this) {
                // Despite its name, this variable holds the milliseconds remaining until stopTime.
                long elapsedRealtime = stopTime - SystemClock.elapsedRealtime();
                if (elapsedRealtime <= 0) {
                    onFinish();
                } else if (elapsedRealtime < CountdownTimer.this.countdownInterval) {
                    sendMessageDelayed(obtainMessage(1), elapsedRealtime);
                } else {
                    long delay = elapsedRealtime;
                    elapsedRealtime = SystemClock.elapsedRealtime();
                    onTick(delay);
                    // The next delay is one interval minus the time onTick took. If onTick
                    // overran, whole intervals are added until the delay is non-negative. For
                    // example, interval 1000 and onTick taking 2500 gives -1500, then -500, then
                    // 500.
                    delay = (elapsedRealtime + CountdownTimer.this.countdownInterval) - SystemClock.elapsedRealtime();
                    while (delay < 0) {
                        delay += CountdownTimer.this.countdownInterval;
                    }
                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };
    public long millisInFuture;
    public long stopTime;

    public final void cancel() {
        handler.removeMessages(1);
        cancelled = true;
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public final void setInterval(long interval) {
        this.countdownInterval = interval;
    }

    public final void setMillisInFuture(long millis) {
        this.millisInFuture = millis;
    }

    public final synchronized CountdownTimer start() {
        // A non-positive duration finishes synchronously on the calling thread without using the
        // handler.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTime = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
            cancelled = false;
        }
        return this;
    }

    public CountdownTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }
}
