/*
 * Stand-in for the OpenTok Android SDK's com.opentok.android.Stream: a published audio/video
 * stream of one connection.
 */
package com.opentok.android;

import java.util.UUID;

public class Stream {

    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }

    private final String streamId = UUID.randomUUID().toString();
    private final Connection connection;
    private final String name;

    Stream(Connection connection, String name) {
        this.connection = connection;
        this.name = name;
    }

    public String getStreamId() {
        return streamId;
    }
}
