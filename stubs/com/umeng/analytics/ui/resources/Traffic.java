// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): the bytes received and sent during a session.
package com.umeng.analytics.ui.resources;

public class Traffic {

    private int received;
    private int sent;

    public void setReceived(int received) {
        this.received = received;
    }

    public int getReceived() {
        return received;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public int getSent() {
        return sent;
    }
}
