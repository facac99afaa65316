// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): a location record (latitude, longitude, time).
package com.umeng.analytics.ui.resources;

public class Location {

    public final double lat;
    public final double lng;
    public final long time;

    public Location(double lat, double lng, long time) {
        this.lat = lat;
        this.lng = lng;
        this.time = time;
    }
}
