package oracle.oc4j.admin.jmx.shared;

import java.io.Serializable;

/**
 * A call of an MBeanServerConnection method sent in a JMS message to the server of a domain:
 * the method's name, its parameter types and the arguments.
 */
public class MBeanServerConnectionCaller implements Serializable
{
    private final Domain domain_;
    private final String methodName_;
    /**
     * signature_ and arguments_ match by position; with methodName_ they pick the
     * MBeanServerConnection method run on the server.
     */
    private final Class[] signature_;
    /**
     * Every argument must be serializable for the call to be sent.
     */
    private final Object[] arguments_;
    private final boolean useLocalVersion_;

    /**
     * @param useLocalVersion run the call with the domain's locale set as the locale of the call
     */
    public MBeanServerConnectionCaller(Domain domain, String methodName, Class[] signature,
                                       Object[] arguments, boolean useLocalVersion)
    {
        domain_ = domain;
        methodName_ = methodName;
        signature_ = signature;
        arguments_ = arguments;
        useLocalVersion_ = useLocalVersion;
    }

    public Domain getDomain()
    {
        return domain_;
    }

    public String getMethodName()
    {
        return methodName_;
    }

    public Class[] getSignature()
    {
        return signature_;
    }

    public Object[] getArguments()
    {
        return arguments_;
    }

    public boolean getUseLocalVersion()
    {
        return useLocalVersion_;
    }
}
