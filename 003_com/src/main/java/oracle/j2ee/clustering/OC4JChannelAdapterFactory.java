/*
 * Finds a named group's channel adapter through its session manager and returns null when no
 * manager exists. Adding and removing adapters do nothing here.
 */
package oracle.j2ee.clustering;

import com.oracle.bricks.SessionManagerFactory;
import com.oracle.bricks.j2ee.JGroupConfig;
import com.oracle.bricks.j2ee.SessionManager;
import com.oracle.jgroups.ChannelAdapter;

public class OC4JChannelAdapterFactory implements ChannelAdapterFactory
{
  public OC4JChannelAdapterFactory()
  {
    
  }

  public ChannelAdapter getChannelAdapter(String groupName)
  {
    SessionManager sessionMgr = SessionManagerFactory.getManager(groupName);
    if(sessionMgr != null)
      return sessionMgr.getChannelAdapter();
    else
      return null;
  }

  public void addChannelAdapter(String groupName, JGroupConfig jGroupConfig)
  {
  }

  public void removeChannelAdapter(String groupName)
  {
  }
}
