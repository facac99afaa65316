// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): the record of one finished session.
package com.umeng.analytics.ui.resources;

import java.util.ArrayList;
import java.util.List;

public class SessionInfo {

    private String id;
    private long startTime;
    private long endTime;
    private long duration;
    private List<Location> locations;
    private Traffic traffic;
    private List<UserAgentProvider> userAgentProviders;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSetLocations() {
        return locations != null;
    }

    public void addToLocations(Location location) {
        locations.add(location);
    }

    public void setLocations(List<Location> locations) {
        this.locations = new ArrayList<>(locations);
    }

    public void setTraffic(Traffic traffic) {
        this.traffic = traffic;
    }

    public void setUserAgentProviders(List<UserAgentProvider> userAgentProviders) {
        this.userAgentProviders = userAgentProviders;
    }
}
