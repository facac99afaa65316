// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): a Runnable whose failures are logged, not thrown.
package com.umeng.analytics;

public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            com.umeng.common.Log.e("SafeRunnable", String.valueOf(t));
        }
    }

    public abstract void safeRun();
}
