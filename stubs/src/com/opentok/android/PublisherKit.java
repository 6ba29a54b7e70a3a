/*
 * Stand-in for the OpenTok Android SDK's com.opentok.android.PublisherKit: the local camera and
 * microphone. No device is used; it keeps whether audio and video are published and hears from
 * the session when its stream is created or destroyed.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError exception);
    }

    private final String name;
    private final BaseVideoRenderer renderer;
    private PublisherListener publisherListener;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    private Stream stream;

    protected PublisherKit(Context context, String name) {
        this.name = name;
        this.renderer = new BaseVideoRenderer(context);
    }

    public void setPublisherListener(PublisherListener listener) {
        this.publisherListener = listener;
    }

    public View getView() {
        return renderer.getView();
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public void setStyle(String key, String value) {
        renderer.setStyle(key, value);
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    /**
     * Only the flag changes here, whereas in the SDK this also stops or resumes sending the
     * publisher's audio and the other clients are told through their stream properties listener,
     * which this stub never calls.
     */
    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    String getName() {
        return name;
    }

    Stream getStream() {
        return stream;
    }

    void streamCreated(Stream stream) {
        this.stream = stream;
        if (publisherListener != null) {
            publisherListener.onStreamCreated(this, stream);
        }
    }

    void streamDestroyed() {
        Stream destroyed = stream;
        stream = null;
        if (publisherListener != null) {
            publisherListener.onStreamDestroyed(this, destroyed);
        }
    }
}
