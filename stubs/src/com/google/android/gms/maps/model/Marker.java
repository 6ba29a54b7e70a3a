/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker on a GoogleMap.
 * showInfoWindow asks the map to show the marker's info window.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map a marker is on (the stand-in's link from a marker back to its GoogleMap). */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final Host host;
    private final String title;
    private final String snippet;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
