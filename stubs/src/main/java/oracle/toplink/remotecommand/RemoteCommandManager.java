// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the command manager of a session: as no
// other server is reached here, it keeps the settings for the session (which propagates nothing).
package oracle.toplink.remotecommand;

public class RemoteCommandManager implements CommandManager {
    private final Object session;
    private final TransportManager transport = new TransportManager();
    private boolean asynchronous = true;
    private String url;

    public RemoteCommandManager(Object session) { this.session = session; }

    public Object getSession() { return session; }
    public void setShouldPropagateAsynchronously(boolean b) { asynchronous = b; }
    public boolean shouldPropagateAsynchronously() { return asynchronous; }
    public void setUrl(String u) { url = u; }
    public String getUrl() { return url; }
    public TransportManager getTransportManager() { return transport; }
}
