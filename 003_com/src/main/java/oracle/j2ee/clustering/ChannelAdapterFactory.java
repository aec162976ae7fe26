package oracle.j2ee.clustering;

import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.jgroups.ChannelAdapter;

/** Gives the group communication channel of a named cluster group. */
public interface ChannelAdapterFactory {
    /** The channel of the group, or null when there is no such group. */
    ChannelAdapter getChannelAdapter(String groupName);

    /**
     * config describes the group whose channel is kept under groupName.
     */
    void addChannelAdapter(String groupName, JGroupConfig config);

    void removeChannelAdapter(String groupName);
}
