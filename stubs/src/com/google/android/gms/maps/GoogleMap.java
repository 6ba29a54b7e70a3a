/*
 * Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap. No tiles are drawn: the map is
 * its fragment's plain view. It keeps its markers, camera, padding and UI settings; a marker's
 * info window is the view the InfoWindowAdapter gives (or the marker's title and snippet), shown
 * in the map view, and tapping it reaches the OnInfoWindowClickListener.
 */
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * moveCamera only records the position and draws nothing, whereas the library also moves the
 * visible map.
 */
public final class GoogleMap implements Marker.Host {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final FrameLayout mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private View infoWindow;

    GoogleMap(FrameLayout mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mapView.setPadding(left, top, right, bottom);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        this.cameraPosition = update.position;
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                LinearLayout texts = new LinearLayout(mapView.getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(mapView.getContext());
                title.setText(marker.getTitle());
                texts.addView(title);
                if (marker.getSnippet() != null) {
                    TextView snippet = new TextView(mapView.getContext());
                    snippet.setText(marker.getSnippet());
                    texts.addView(snippet);
                }
                contents = texts;
            }
            window = contents;
        }
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoWindow = window;
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        // The window is centered in the map view rather than anchored above the marker as in the
        // library, and setPadding moves it because padding here is the frame's own.
        mapView.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
