package oracle.ds.v2.adaptor;

import java.util.Hashtable;

import oracle.ds.v2.context.ExecutionContext;

/**
 * This interface defines the methods that must be implemented by a protocol adaptor.
 *
 */
public interface ProtocolAdaptor extends Adaptor {
    /**
     * This method is used to do actual work of a protocol adaptor, such as
     * transmit request and receive response.
     * @param ctx the context object from DsEngine to access all objects
     * that this protocol adaptor can get or set at runtime.
     * @throws AdaptorException if a general error occurs
     */
    public void process(ExecutionContext ctx)
        throws AdaptorException;

    /**
     * This method is invoked by DsEngine when this connection is no longer used.
     * The implemention of this method must close the connection or returned the
     * connection back to a connection pool.
     * @param context the connection context.
     * @throws AdaptorException if a general error occurs
     */
    public void close(Object context) throws AdaptorException;

    /**
     * This method is invoked by DsEngine when this authentication cookie is no
     * longer used.
     * @param session the session to close.
     * @throws AdaptorException if a general error occurs
     */
    public void closeSession(Hashtable session) throws AdaptorException;

    /**
     * This method is invoked by DsEngine when obtain timeout value for executing a
     * service.
     * @param paramInstance the parameters of this protocol adaptor.
     * @return the timeout value.
     * @throws AdaptorException if a general error occurs
     */
    public int getTimeout(AdaptorParameters paramInstance) throws AdaptorException;

    /**
     * This method is invoked by DsEngine to obtain the location url of a protocol adaptor.
     * @param paramInstance the parameterInstance object before dynamic URL is
     * constructed.
     * @return String for the location URL defined in this adaptor.
     * @throws AdaptorException if a general error occurs
     */
    public String getLocationUrl(AdaptorParameters paramInstance)
        throws AdaptorException;
}
