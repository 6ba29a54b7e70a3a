/*
 * Stand-in for the OpenTok Android SDK's com.opentok.android.Session. There is no OpenTok server
 * or camera here: connect gives this client a connection and reports onConnected; publish reports
 * the publisher's stream as created (a client never receives its own stream, and no other client
 * joins); signals go to every client of the session, which is this one. Callbacks run on the main
 * thread.
 */
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError exception);
    }

    public interface ArchiveListener {
        void onArchiveStarted(Session session, String id, String name);

        void onArchiveStopped(Session session, String id);
    }

    public interface StreamPropertiesListener {
        void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio);

        void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo);

        void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height);

        void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    private final Context context;
    private final String apiKey;
    private final String sessionId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SessionListener sessionListener;
    private ArchiveListener archiveListener;
    private StreamPropertiesListener streamPropertiesListener;
    private SignalListener signalListener;
    private Connection connection;
    private PublisherKit publisher;
    private SubscriberKit subscriber;

    private Session(Context context, String apiKey, String sessionId) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setArchiveListener(ArchiveListener listener) {
        this.archiveListener = listener;
    }

    public void setStreamPropertiesListener(StreamPropertiesListener listener) {
        this.streamPropertiesListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    public void connect(String token) {
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(token)) {
            error(new OpentokError("Session", 1004, "Authorization failure: missing api key, session id or token"));
            return;
        }
        if (connection != null) {
            return;
        }
        connection = new Connection(token);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionListener != null) {
                    sessionListener.onConnected(Session.this);
                }
            }
        });
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        final PublisherKit published = publisher;
        connection = null;
        publisher = null;
        subscriber = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (published != null && published.getStream() != null) {
                    published.streamDestroyed();
                }
                if (sessionListener != null) {
                    sessionListener.onDisconnected(Session.this);
                }
            }
        });
    }

    public Connection getConnection() {
        return connection;
    }

    public void publish(final PublisherKit publisherKit) {
        if (connection == null) {
            error(new OpentokError("Session", 1010, "Not connected: cannot publish"));
            return;
        }
        publisher = publisherKit;
        final Stream stream = new Stream(connection, publisherKit.getName());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                publisherKit.streamCreated(stream);
            }
        });
    }

    public void subscribe(final SubscriberKit subscriberKit) {
        if (connection == null) {
            error(new OpentokError("Session", 1010, "Not connected: cannot subscribe"));
            return;
        }
        subscriber = subscriberKit;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                subscriberKit.connected();
            }
        });
    }

    public void sendSignal(final String type, final String data) {
        if (connection == null) {
            error(new OpentokError("Session", 1010, "Not connected: cannot send a signal"));
            return;
        }
        final Connection from = connection;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (signalListener != null) {
                    signalListener.onSignalReceived(Session.this, type, data, from);
                }
            }
        });
    }

    /** No video is captured or rendered here, so there is nothing to pause. */
    public void onPause() {
    }

    /** No video is captured or rendered here, so there is nothing to resume. */
    public void onResume() {
    }

    private void error(final OpentokError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionListener != null) {
                    sessionListener.onError(Session.this, error);
                }
            }
        });
    }
}
