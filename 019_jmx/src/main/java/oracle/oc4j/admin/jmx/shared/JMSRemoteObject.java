package oracle.oc4j.admin.jmx.shared;

import java.io.Serializable;

/** The reply to an MBeanServerConnectionCaller: the call's result or the exception it threw. */
public class JMSRemoteObject implements Serializable
{
    private final Object result_;
    private final Throwable exception_;

    public JMSRemoteObject(Object result, Throwable exception)
    {
        result_ = result;
        exception_ = exception;
    }

    /** The result of the call; the exception the call threw is thrown again. */
    public Object getResult() throws Exception
    {
        // Exceptions are rethrown as they are; any other Throwable is thrown as an Error.
        if (exception_ instanceof Exception)
            throw (Exception) exception_;
        if (exception_ != null)
            throw (Error) exception_;
        return result_;
    }
}
