/*
 * Keeps the process-wide list of active channel ids in insertion order without duplicates.
 * CallEventListener refuses incoming invitations while the list holds any id.
 */
package sdk.rtm.call;

import java.util.LinkedList;

public class ChannelList {
    public static ChannelList instance;
    public LinkedList<String> mChannels = new LinkedList<>();

    /**
     * Lazily creates the instance without locking, unlike LoginApi's double-checked version.
     */
    public static ChannelList getInstance() {
        if (instance == null) {
            instance = new ChannelList();
        }
        return instance;
    }

    public void clearChannels() {
        this.mChannels.clear();
    }

    public void addChannel(String channelId) {
        // Linear scan; adding the same id twice keeps one entry.
        if (!this.mChannels.contains(channelId)) {
            this.mChannels.add(channelId);
        }
    }

    public boolean isChannelListEmpty() {
        LinkedList<String> linkedList = this.mChannels;
        if (linkedList == null) {
            return true;
        }
        return linkedList.isEmpty();
    }
}
