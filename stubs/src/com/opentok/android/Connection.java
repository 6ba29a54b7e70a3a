/*
 * Stand-in for the OpenTok Android SDK's com.opentok.android.Connection: one client's link to a
 * session.
 */
package com.opentok.android;

import java.util.UUID;

public class Connection {
    private final String connectionId = UUID.randomUUID().toString();
    private final String data;

    Connection(String data) {
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Connection && ((Connection) other).connectionId.equals(connectionId);
    }

    @Override
    public int hashCode() {
        return connectionId.hashCode();
    }
}
