/*
 * Stand-in for the OpenTok Android SDK's com.opentok.android.Session. There is no OpenTok server
 * or camera here: the clients of one session id in this process meet each other. connect gives a
 * client a connection, reports onConnected and the streams the others publish; publish reports the
 * publisher's stream as created to it and as received to the others (a client never receives its
 * own stream); disconnect drops its stream for the others; signals go to every client of the
 * session, the sender included. Callbacks run on the main thread.
 */
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /** The connected clients of each session id. */
    private static final Map<String, List<Session>> CONNECTED = new HashMap<>();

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

    /**
     * Kept but never called: no archive ever starts here, while the SDK reports archives started
     * and stopped on the server through this listener.
     */
    public void setArchiveListener(ArchiveListener listener) {
        this.archiveListener = listener;
    }

    /**
     * Kept but never called here, while the SDK reports through it when a stream's audio, video,
     * dimensions or video type change.
     */
    public void setStreamPropertiesListener(StreamPropertiesListener listener) {
        this.streamPropertiesListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    /**
     * Any non-empty token is accepted without a check, while the SDK has the OpenTok server verify
     * the token for this session and api key.
     */
    public void connect(String token) {
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(token)) {
            error(new OpentokError("Session", 1004, "Authorization failure: missing api key, session id or token"));
            return;
        }
        if (connection != null) {
            return;
        }
        connection = new Connection(token);
        final List<Stream> published = new ArrayList<>();
        synchronized (CONNECTED) {
            List<Session> clients = clients();
            for (Session other : clients) {
                if (other.publisher != null && other.publisher.getStream() != null) {
                    published.add(other.publisher.getStream());
                }
            }
            clients.add(this);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionListener != null) {
                    sessionListener.onConnected(Session.this);
                    for (Stream stream : published) {
                        sessionListener.onStreamReceived(Session.this, stream);
                    }
                }
            }
        });
    }

    private List<Session> clients() {
        List<Session> clients = CONNECTED.get(sessionId);
        if (clients == null) {
            clients = new ArrayList<>();
            CONNECTED.put(sessionId, clients);
        }
        return clients;
    }

    /** The other clients of this session, for the callbacks to post to. */
    private List<Session> others() {
        synchronized (CONNECTED) {
            List<Session> others = new ArrayList<>(clients());
            others.remove(this);
            return others;
        }
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        final PublisherKit published = publisher;
        final Stream dropped = published == null ? null : published.getStream();
        final List<Session> others = others();
        synchronized (CONNECTED) {
            clients().remove(this);
        }
        connection = null;
        publisher = null;
        subscriber = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dropped != null) {
                    for (Session other : others) {
                        if (other.sessionListener != null && other.connection != null) {
                            other.sessionListener.onStreamDropped(other, dropped);
                        }
                    }
                }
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
        final List<Session> others = others();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                publisherKit.streamCreated(stream);
                for (Session other : others) {
                    if (other.sessionListener != null && other.connection != null) {
                        other.sessionListener.onStreamReceived(other, stream);
                    }
                }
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

    /**
     * No length limit on type or data is checked here, while the SDK rejects signals whose type or
     * data is too long.
     */
    public void sendSignal(final String type, final String data) {
        if (connection == null) {
            error(new OpentokError("Session", 1010, "Not connected: cannot send a signal"));
            return;
        }
        final Connection from = connection;
        final List<Session> everyone = others();
        everyone.add(0, this);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Session client : everyone) {
                    if (client.signalListener != null && client.connection != null) {
                        client.signalListener.onSignalReceived(client, type, data, from);
                    }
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
