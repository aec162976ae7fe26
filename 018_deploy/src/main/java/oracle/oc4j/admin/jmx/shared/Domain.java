package oracle.oc4j.admin.jmx.shared;

import java.io.Serializable;
import java.util.Locale;

import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.deploy.Constants;

/**
 * A management domain a JMX client connects to: the server that holds it, the credentials to
 * use and the locale its messages are wanted in.
 */
public class Domain implements Serializable
{
    private final String domainName_;
    private final String host_;
    private final int port_;
    private final String user_;
    private final String password_;
    /**
     * Starts as this VM's default, and setLocale never leaves it null; a serialized domain carries
     * the locale set where it was made.
     */
    private Locale locale_ = Locale.getDefault();

    public Domain(String domainName, String host, int port, String user, String password)
    {
        domainName_ = domainName;
        host_ = host;
        port_ = port;
        user_ = user;
        password_ = password;
    }

    public String getDomainName()
    {
        return domainName_;
    }

    public String getHost()
    {
        return host_;
    }

    public int getPort()
    {
        return port_;
    }

    public String getUser()
    {
        return user_;
    }

    public String getPassword()
    {
        return password_;
    }

    public Locale getLocale()
    {
        return locale_;
    }

    public void setLocale(Locale locale)
    {
        // A null argument resets to this VM's default rather than clearing the locale.
        locale_ = locale != null ? locale : Locale.getDefault();
    }

    /** The MBean that receives uploaded archives. */
    public ObjectName getUploaderName()
    {
        return Constants.OC4J_UPLOADER_OBJECT_NAME;
    }

    /** The MBean that deploys and undeploys. */
    public ObjectName getDeployerName()
    {
        return Constants.OC4J_DEPLOYER_OBJECT_NAME;
    }

    /** The RMI provider URL of the server. */
    public String getProviderURL()
    {
        return "ormi://" + host_ + ":" + port_;
    }

    public String toString()
    {
        // Example: domain "a", host "srv" and port 23791 give "a@srv:23791".
        return domainName_ + "@" + host_ + ":" + port_;
    }
}
