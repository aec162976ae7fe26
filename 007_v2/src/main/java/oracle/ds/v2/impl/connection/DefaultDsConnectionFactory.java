package oracle.ds.v2.impl.connection;

import oracle.ds.v2.DsException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.connection.DsConnectionFactory;
import oracle.ds.v2.connection.DsInitParameters;
import oracle.ds.v2.impl.engine.AdaptorClassLoaderManager;
import oracle.ds.v2.impl.engine.DefaultManagerConnectionContext;
import oracle.ds.v2.impl.message.DefaultDsMessageFactory;
import oracle.ds.v2.impl.system.session.DefaultSessionManager;
import oracle.ds.v2.impl.system.typemap.DefaultTypeMappingRegistry;
import oracle.ds.v2.system.session.SessionManager;

/**
 * Default DS engine implementation of DsConnectionFactory.
 *
 * <p>
 *
 * One of the parameters to create a DsConnection is the DsInitParameters
 * object.
 * </p>
 *
 */
public class DefaultDsConnectionFactory implements DsConnectionFactory
{
  /**
   * The same parameters are handed to every connection this factory creates.
   */
  private DsInitParameters m_dsInitParams;
  /**
   * Built lazily by the first createDsConnection or addTypeMap call and then shared by every
   * connection.
   */
  private DefaultManagerConnectionContext m_dmcc;
  
  /**
   * Sole constructor.
   * @param dsInitParams Connection parameters with name value pairs.
   */
  public DefaultDsConnectionFactory(DsInitParameters dsInitParams)
  {
    m_dsInitParams = dsInitParams;
  }

  /**
   * { @inheritDoc }
   * 
   */
  public DsConnection createDsConnection() throws DsException
  {    
    // create the context
    if(m_dmcc == null)
      createManagerConnectionContext();

    // Each connection is new, but all of them share the one manager context.
    return new DefaultDsConnection( m_dmcc , m_dsInitParams );
  }

  /**
   * Add a new type map into the registry.
   * @param     obj    The mapping object
   * @exception  DsException
   *
   */
  public void addTypeMap(Object obj)
      throws DsException
  {
    // create the context
    if(m_dmcc == null)
      createManagerConnectionContext();

    // Type maps added here reach both existing and later connections, since all share this
    // registry.
    m_dmcc.getTypeMappingRegistry().addTypeMap(obj);
  }
  
  /**
   * Not synchronized, so concurrent first calls could each build a separate context.
   */
  private void createManagerConnectionContext(){
    // create the context

    m_dmcc = new DefaultManagerConnectionContext();

    // add the default message factory
    DefaultDsMessageFactory mf = new DefaultDsMessageFactory();
    m_dmcc.setDsMessageFactory( mf );

    // add the session manager
    SessionManager sm = new DefaultSessionManager();
    m_dmcc.setSessionManager( sm );
    
    //add the class manager
    AdaptorClassLoaderManager aclm = new AdaptorClassLoaderManager();
    m_dmcc.setAdaptorClassLoaderManager(aclm);

    // add the type mapping registry
    DefaultTypeMappingRegistry dtp = new DefaultTypeMappingRegistry();
     
    m_dmcc.setTypeMappingRegistry(dtp);
    
  }

}
