package com.dorbevel.server;

import com.dorbevel.xml.XMLConfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.oc4j.sql.config.ConnectionFactoryConfig;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.DataSourcesConfig;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.config.NativeDataSourceConfig;
import oracle.oc4j.sql.config.PropertyConfig;
import oracle.oc4j.sql.config.XARecoveryConfig;
import oracle.oc4j.sql.config.legacy.LegacyDataSourcesConfig;
import oracle.oc4j.sql.config.legacy.LegacyOneDataSourceConfig;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Configuration for management of the server's XML data sources.  This
 * configuration bean contains and manages the high level configuration
 * information about the XML data sources for the server.  It provides
 * reading, and writing.
 *
 * @see			com.dorbevel.xml.XMLConfig
 */
public class XMLDataSourcesConfig extends XMLConfig {

	/************************************************************
 	 * Data Members
 	 ************************************************************/
	// Class member data	
	private static Logger 	m_logger =
                    Logger.getLogger(XMLDataSourcesConfig.class.getName());

    public static final String LEGACY_DATA_SOURCE_NODE_NAME = "data-source";

    private static final String
                LEGACY_CLASS_NAME_ORION_CMT_DATASOURCE = "com.dorbevel.sql.OrionCMTDataSource";

    private static final String
                LEGACY_CLASS_NAME_ORION_POOLED_DATASOURCE = "com.dorbevel.sql.OrionPooledDataSource";

    private static final String
                LEGACY_CLASS_NAME_DRIVER_MANAGER_DATASOURCE = "com.dorbevel.sql.DriverManagerDataSource";

    private static final String
                LEGACY_CLASS_NAME_DRIVER_MANAGER_XA_DATASOURCE = "com.dorbevel.sql.DriverManagerXADataSource";


 	// Instance member data	
  	private DataSourcesConfig 			m_dataSourcesConfig;
 		
 	/************************************************************
 	 * Constructors
 	 ************************************************************/
 
    /**
     * Create a XML data sources configuration from a data sources configuration.
     *
     * @param	dsc 		Data Sources Configuration object to be managed.
     */
 	public XMLDataSourcesConfig ( DataSourcesConfig dsc  )
    throws IllegalArgumentException
    {
		// Call base class.
		super();
		
		// Init attributes.
		setDataSourcesConfig ( dsc );
	};

 	
 	/**
 	 * Constructs the data sources configuration from the XML URL.
 	 *
     * @param  inUrl             URL to the XML data sources file
 	 *
     * @exception IOException If an error occurs while processing the file.
     * @exception SAXException If the file has SAX parsing problems. 
     * @exception InstantiationException If other object problems occur.
     */
    public XMLDataSourcesConfig ( URL inUrl)
    throws IOException, SAXException, InstantiationException
    {
        super( inUrl );
    };
 
    /**
     * Constructs the XML data sources configuration from a legacy data sources config.
     *
     * @param  legacyConfig		 The legacy data sources config object.
     *
     * @exception InstantiationException If error occurs while processing the file.
     */
	public XMLDataSourcesConfig(LegacyDataSourcesConfig legacyConfig)
	throws InstantiationException {

        try {
             // Failures are logged and rethrown as InstantiationException, losing the original
             // exception type and stack trace.
             createConfigFromLegacy ( legacyConfig );

        } catch (DataSourceConfigException dse) {
            // Failure - log this.
            m_logger.warning("Exception creating data sources configuration from "+
					"legacy configuration.  Exception is: " + dse );
            throw new InstantiationException ( dse.toString() );
        }

	};

 	/************************************************************
 	 * Methods
 	 ************************************************************/
    /**
     * Parsing the deployment descriptor's element entries. In this class, all
     * entries are ignored.
     */
    public void parseDeploymentMainNode(Node n)
    throws	InstantiationException {
        // Main nodes are ignored here because parseRootNode builds the whole configuration from
        // the root node instead.
        return;
    }

    public DataSourcesConfig getDataSourcesConfig () {
		return m_dataSourcesConfig;
	}

	public void setDataSourcesConfig ( DataSourcesConfig dataSourcesConfig )
    throws IllegalArgumentException
    {
        // Null is refused so writeXML can always dereference the stored configuration.
        if ( dataSourcesConfig == null )
            throw new IllegalArgumentException ( "Error setting data sources config.  " +
                "The data sources configuration object cannot be null." );
        m_dataSourcesConfig = dataSourcesConfig;
	}

	protected void verifyDocumentType(String rootElementName)
    throws	InstantiationException {
    
		if ( ! rootElementName.equals ( "data-sources" ) )
		throw new InstantiationException ( getName () +
                    " contained a " + rootElementName + " file, not a data-sources file" +
			                        " as expected" );
    }

	protected void writeConfig(PrintWriter writer)
    throws IOException
    {
         writeXML ( writer );
    } // writeConfig
  
	public void writeXML(PrintWriter writer)
    throws IOException
    {
		try {
			// The whole document text, including the root element, comes from DataSourcesConfig;
			// failures surface as IOException with only the message kept.
			writer.println ( m_dataSourcesConfig.createXMLString() );
		} catch ( DataSourceConfigException dse ) {
			throw new IOException ( dse.getMessage() );
		}
	}

    protected void parseRootNode ( Node rootNode , boolean parseDeploymentMain)
    throws InstantiationException {

        // Base parsing runs first; the data source configuration is then built from the same root
        // node.
        super.parseRootNode( rootNode, parseDeploymentMain );

    	try {
			// Check for legacy configuration.
			if ( isLegacy ( rootNode ) ) {
				m_logger.info("Legacy datasource detected...attempting to convert to new syntax.");
				// Convert the legacy config and store the result.
				createConfigFromLegacy ( new LegacyDataSourcesConfig ( rootNode ) );
			} else {
				m_dataSourcesConfig = new DataSourcesConfig ( rootNode );
			}

        } catch ( DataSourceConfigException dsce ) {
            throw new InstantiationException (
                            "DataSourceConfigException: " + dsce.getMessage() );
        }
    }

    /************************************************************
 	 * Private methods
 	 ************************************************************/
     /**
      * Converts the legacy data source configuration to the new data
      * sources configuration and stores the converted configuration
      * in this configuration for access by other packages.  Warning
      * and error messages are logged.
      *
      * @param legacyConfig     The legacy data sources configuration.
      */
 	 private void createConfigFromLegacy ( LegacyDataSourcesConfig legacyConfig )
 	 throws DataSourceConfigException {

		// Set up maps as a convenience for storing connection pools, native
		// data sources, and managed data sources.
		Hashtable connectionPools = new Hashtable();
		Hashtable nativeDataSourceConfigs = new Hashtable();
		Hashtable managedDataSourceConfigs = new Hashtable();

		// Loop over the legacy data sources.
 		LegacyOneDataSourceConfig legacyDataSources[] = legacyConfig.getDataSourceConfigs();
 		// Any single failing entry aborts the whole conversion, since the exception is rethrown
 		// after logging.
 		for ( int i=0; i < legacyDataSources.length; i ++ ) try {

			LegacyOneDataSourceConfig config = legacyDataSources[i];
			PropertyConfig propertyConfigs[] = getLegacyProperties ( config );
			String className = config.getClassName();
			// The legacy class name selects the conversion; an unknown class name is treated as a
			// third-party native data source.
			if ( className.equals ( LEGACY_CLASS_NAME_ORION_CMT_DATASOURCE ) ) {
				// Native Orion data source.
				createOrionCMTDataSources (
                                            config,
                                            propertyConfigs,
                                            connectionPools,
                                            managedDataSourceConfigs,
                                            nativeDataSourceConfigs,
                                            legacyDataSources );

			} else if ( className.equals(LEGACY_CLASS_NAME_ORION_POOLED_DATASOURCE )) {
				// Non-XA data source, but using Orion connection pooling.
				createOrionPooledDataSources (
                                            config,
                                            connectionPools,
                                            managedDataSourceConfigs,
                                            nativeDataSourceConfigs );

			} else if ( className.equals( LEGACY_CLASS_NAME_DRIVER_MANAGER_DATASOURCE )) {
				// Driver manager based data source that uses Orion's own
				// connection pooling.
				createDriverManagerDataSources (
                                            config,
                                            propertyConfigs,
                                            connectionPools,
                                            managedDataSourceConfigs,
                                            nativeDataSourceConfigs,
                                            legacyDataSources );

			} else if ( className.equals ( LEGACY_CLASS_NAME_DRIVER_MANAGER_XA_DATASOURCE  )) {
				// XA capable legacy data source; it is ignored.
			} else {
				// 3rd party data source.
				create3rdPartyDataSources (
                                            config,
                                            propertyConfigs,
                                            connectionPools,
                                            managedDataSourceConfigs,
                                            nativeDataSourceConfigs,
                                            legacyDataSources );
			}

        } catch ( DataSourceConfigException dse ) {
            // Failure - log this.
            m_logger.warning("Exception processing legacy data source.  "+
                "Exception: " + dse.getMessage() );
			// rethrow the exception
			throw dse;
        }

        // Create a data sources config object
        try {
            // The field is assigned before the arrays are filled, so a failure below leaves a
            // partly filled configuration in place rather than none.
            DataSourcesConfig 	dsc =
                            m_dataSourcesConfig = new DataSourcesConfig (  null, null, null );

			// Several keys (location, EJB location, pooled location) can map to the same pool, so
			// pools are reduced to one per pool name before being written.
			Hashtable compressedConnectionPools = compressConnectionPools (connectionPools);
			// Stick the connection pools in this thing.
			ConnectionPoolConfig connectionPoolArray[] = new ConnectionPoolConfig [ compressedConnectionPools.size() ];
			int i = 0;
			Iterator iter = compressedConnectionPools.values().iterator();
			while ( iter.hasNext() ) {
				connectionPoolArray[i ++] = (ConnectionPoolConfig) iter.next();
			}
            dsc.setConnectionPools( connectionPoolArray );

			// Set up the managed data sources.
			i = 0;
			ManagedDataSourceConfig managedDataSourcesArray[] =
										new ManagedDataSourceConfig[managedDataSourceConfigs.size()];
			iter = managedDataSourceConfigs.values().iterator();
			while ( iter.hasNext() ) {
				managedDataSourcesArray[i ++] = (ManagedDataSourceConfig) iter.next();
			}
            dsc.setManagedDataSources ( managedDataSourcesArray );

			// Set up the native data sources.
			NativeDataSourceConfig nativeDataSourcelArray[] =
									new NativeDataSourceConfig[nativeDataSourceConfigs.size()];
			// The array is pre-sized to the map size, so toArray fills it in place.
			nativeDataSourceConfigs.values().toArray( nativeDataSourcelArray );
            dsc.setNativeDataSources ( nativeDataSourcelArray );

        } catch ( DataSourceConfigException dse ) {
            // Failure - log this.
            m_logger.warning("DataSourceConfigException: "+dse.getMessage() );
        }

		// If we get here then we've processed all the data sources.
 	};


     /**
      * Ensure we don't add multiple connection pool configs for the
      * same pool name.
      *
      * @param connectionPools     Connection pools config object to be
      *                            compressed.
      */
	private Hashtable compressConnectionPools (
											Hashtable connectionPools ) {
		// The first pool seen for a name is kept; Hashtable iteration order is unspecified, so
		// which duplicate wins is not defined.
		Hashtable returnPools = new Hashtable();
		Iterator iter = connectionPools.values().iterator();
		while ( iter.hasNext() ) {
			ConnectionPoolConfig cpConfig = (ConnectionPoolConfig) iter.next();
			if ( returnPools.get((Object)cpConfig.getName()) == null ) {
				returnPools.put((Object)cpConfig.getName() , cpConfig );
			}
		}
		return returnPools;
	}

     /**
      * Converts the legacy property configuration data into the new format.
      *
      * @param legacyConfig     The legacy data sources configuration.
      *
      * @return					An array of the properties configured.
      */
	private PropertyConfig[] getLegacyProperties ( LegacyOneDataSourceConfig legacyConfig ) {
        List props = legacyConfig.getProperties();
        // Null or empty property lists both yield an empty array, never null.
        if ( props == null ||  props.size() == 0 ) {
        	// No properties.
			return new PropertyConfig[0];
		} else {
			// Copy the properties.
			PropertyConfig propertyConfigs[] = new PropertyConfig[props.size()];
			props.toArray( propertyConfigs );
			return propertyConfigs;
        }
	}

     /**
      * Create the managed data sources for Orion CMT data sources.
      *
      * @param config				The legacy data source configuration.
      * @param propertyConfigs		The array of property configurations.
	  * @param connectionPools		The map of connection pools.
      * @param managedDataSourceConfigs		The map of managed data sources.
      * @param nativeDataSourceConfigs		The map of native data sources.
      */
	private void createOrionCMTDataSources (
										LegacyOneDataSourceConfig config,
										PropertyConfig[] propertyConfigs,
										Hashtable connectionPools,
										Hashtable managedDataSourceConfigs,
										Hashtable nativeDataSourceConfigs,
                                        LegacyOneDataSourceConfig
                                                legacyDataSources[])
    throws DataSourceConfigException {

		// Get the XA Connection Pool name if specified.
		String xaSourceLocation = config.getXASourceLocation();

		// Track down connection pool.
		String key = getConnectionPoolKey ( config );
		// The location is the pool key; without it the pool cannot be mapped, so conversion stops.
		if ( key == null ) {
			throw new DataSourceConfigException ( "No location found for legacy data " +
            							"source.  Could not convert the datasource." );
		}

		ConnectionPoolConfig connectionPoolConfig = null;
		// Without an XA source location a new pool is built with the Oracle XA data source class
		// and registered under this entry's own location and its other known locations.
		if ( xaSourceLocation == null ) {
			// Create the connection pool.
			connectionPoolConfig =
					createConnectionPoolConfig (
                                            "oracle.jdbc.xa.client.OracleXADataSource",
                                            config,
                                            propertyConfigs,
                                            legacyDataSources );
			// Map the connection pool.
			connectionPools.put ((Object) (key) , (Object) (connectionPoolConfig ) );
			// Add any other known connection pools.
			addOtherConnectionPools( config, connectionPoolConfig, connectionPools );
			
		} else {
			connectionPoolConfig =
				(ConnectionPoolConfig) connectionPools.get ( (Object) key );
			// The pool is looked up first under this entry's location and then under the XA source
			// location; if both miss, the referenced source has not been converted yet or does not
			// exist.
			if ( connectionPoolConfig == null ) {
				// We've possibly processed these out of order.
				connectionPoolConfig = (ConnectionPoolConfig)
									connectionPools.get ( (Object) (xaSourceLocation) );
                if ( connectionPoolConfig == null ) {
                    String msg = "The XA source location does not identify " +
                        "an existing source.  Could not create data source.";
                    throw new DataSourceConfigException ( msg );
                }
			}
		}

        // Create the managed data source.
		ManagedDataSourceConfig mdsc = new ManagedDataSourceConfig (
												config.getUsername(),
												config.getPassword(),
												connectionPoolConfig.getName(),
												config.getLocation(),
												config.getDisplayName() + "_" +
														config.getLocation(),
												"global",
												config.getLoginTimeout(),
												config.getDatabaseSchemaPath(),
												true );
		// Add the managed data source to the list.
		addManagedDataSource ( managedDataSourceConfigs, nativeDataSourceConfigs,
            																mdsc, config.getLocation() );
	};

     /**
      * Create the Orion Connection Pooled Data Sources.
      *
      * @param config					The legacy data source configuration.
	  * @param connectionPools			The map of connection pools.
      * @param managedDataSourceConfigs	The map of managed data sources.
      * @param nativeDataSourceConfigs	The map of native data sources.
      */
	private void createOrionPooledDataSources (
										LegacyOneDataSourceConfig config,
										Hashtable connectionPools,
										Hashtable managedDataSourceConfigs,
										Hashtable nativeDataSourceConfigs )
	throws DataSourceConfigException {

		// The source location joins the connection pool with the data source.

		String msg = null;
		
		String sourceLocation = config.getSourceLocation();

        if ( sourceLocation == null ) {
            msg = "The sourceLocation was not specified for: " + config.getName();
            throw new DataSourceConfigException ( msg );
        }

		// The referenced pool must already be in the map, so the entry defining that pool has to
		// appear earlier in the legacy file.
		ConnectionPoolConfig cpConfig =
						(ConnectionPoolConfig) connectionPools.get( (Object) sourceLocation );
		if ( cpConfig == null ) {
            msg = "Could not find a connection pool for location: " +
                sourceLocation +	" for data source named: " + config.getName();
            throw new DataSourceConfigException ( msg );
        }

		// OK, let's create the managed data source.
		ManagedDataSourceConfig mdsc = new
					ManagedDataSourceConfig (
												config.getUsername(),
												config.getPassword(),
												cpConfig.getName(),
												config.getLocation(),
												config.getDisplayName() + "_" +
														config.getLocation(),
												"global",
												config.getLoginTimeout(),
												config.getDatabaseSchemaPath(),
												true );
		// Store this.
		addManagedDataSource ( managedDataSourceConfigs, nativeDataSourceConfigs,
            																		mdsc, config.getLocation() );
	};

     /**
      * Create the Driver Manager Data Sources.
      *
      * @param legacyConfig			The legacy data source configuration.
      * @param propertyConfigs		The array of property configurations.
	  * @param connectionPools		The map of connection pools.
      * @param managedDataSourceConfigs		The map of managed data sources.
      * @param nativeDataSourceConfigs		The map of native data sources.
      */
	private void createDriverManagerDataSources (
										LegacyOneDataSourceConfig legacyConfig,
										PropertyConfig[] propertyConfigs,
										Hashtable connectionPools,
										Hashtable managedDataSourceConfigs,
										Hashtable nativeDataSourceConfigs,
                                        LegacyOneDataSourceConfig
                                                legacyDataSources[])
	throws DataSourceConfigException {

		String msg = null;

        // A JDBC URL is required because the pool's connection factory is built from it.
        if ( legacyConfig.getURL() == null ) {
            msg = "No JDBC URL specified for " + legacyConfig.getName();
            throw new DataSourceConfigException ( msg );
        }

        ConnectionPoolConfig cpConfig = createConnectionPoolConfig(
										legacyConfig.getConnectionDriver(),
                                        legacyConfig,
                                        propertyConfigs,
                                        legacyDataSources );

        // Registered under this entry's location so later pooled or CMT entries can find it.
        connectionPools.put ( getConnectionPoolKey (legacyConfig), cpConfig );
        
        // Add any other known connection pools.
		addOtherConnectionPools( legacyConfig, cpConfig, connectionPools );

        ManagedDataSourceConfig mdsc =
			new ManagedDataSourceConfig ( legacyConfig.getUsername(),
										   legacyConfig.getPassword(),
										   cpConfig.getName(),
										   legacyConfig.getLocation(),
										   legacyConfig.getDisplayName() + "_" +
														legacyConfig.getLocation(),
										   "global",
										   legacyConfig.getLoginTimeout(),
										   legacyConfig.getDatabaseSchemaPath(),
										   true );
        // Store this.
        addManagedDataSource (
				managedDataSourceConfigs, nativeDataSourceConfigs,
                          					mdsc, legacyConfig.getLocation() );
	};

     /**
      * 3rd Party Data Sources.
      * We create a native data source entry and a connection pool entry.
      *
      * @param legacyConfig			The legacy data source configuration.
      * @param propertyConfigs		The array of property configurations.
	  * @param connectionPools		The map of connection pools.
      * @param managedDataSourceConfigs		The map of managed data sources.
      * @param nativeDataSourceConfigs		The map of native data sources.
      */
	private void create3rdPartyDataSources (
										LegacyOneDataSourceConfig legacyConfig,
										PropertyConfig[] propertyConfigs,
										Hashtable connectionPools,
										Hashtable managedDataSourceConfigs,
										Hashtable nativeDataSourceConfigs,
                                        LegacyOneDataSourceConfig
                                                legacyDataSources[])
	throws DataSourceConfigException {

        // Any exception while building either configuration is wrapped, so callers see only
        // DataSourceConfigException.
        String className = legacyConfig.getClassName();

        try {
            // We'll create both a native data source and a connection pool entry.

            // 1) Native Data source.
            NativeDataSourceConfig nativeDataSourceConfig = new NativeDataSourceConfig (
                                                    legacyConfig.getUsername(),
                                                    legacyConfig.getPassword(),
                                                    legacyConfig.getClassName(),
                                                    legacyConfig.getLocation(),
                                                    legacyConfig.getDisplayName(),
                                                    legacyConfig.getURL(),
                                                    legacyConfig.getLoginTimeout(),
                                                    propertyConfigs );
            // The native source takes its location from its JNDI name and may displace a managed
            // source already stored at that location.
            addNativeDataSourceConfig (
                                    managedDataSourceConfigs, nativeDataSourceConfigs,
                                           nativeDataSourceConfig );

            // 2) Connection pool
            ConnectionPoolConfig connectionPoolConfig = createConnectionPoolConfig(
                                            className,
                                            legacyConfig,
                                            propertyConfigs,
                                            legacyDataSources );

            // The pool is keyed by location, so a later entry referring to this location reuses
            // the same pool.
            connectionPools.put ((Object) (legacyConfig.getLocation()),
                                                (Object) (connectionPoolConfig) );
										

			// Add any other known connection pools.
			addOtherConnectionPools( legacyConfig,
							connectionPoolConfig, connectionPools );

        } catch ( Exception e ) {

            // Wrap and rethrow.
            String msg = "Unable to instantiate " +
					className + ".  Exception is: " + e.getMessage();

            throw new DataSourceConfigException ( msg, e );
        }
	};

	/**
     * Adds a managed data source to the list.
	 */
	private void addManagedDataSource (
										Hashtable managedDataSourceConfigs,
										Hashtable nativeDataSourceConfigs,
										ManagedDataSourceConfig mdsc,
										String location ) {
		// Store this temporarily for eventual storage.
		boolean multiples = false;
		// A managed and a native source may not share a JNDI location; the newer one replaces the
		// older in either map and a warning is logged.
		Object obj = managedDataSourceConfigs.put(
											(Object) location, (Object) mdsc);
		if ( obj != null ) {
			multiples = true;
		} else {
			obj = nativeDataSourceConfigs.remove((Object)location);
			if ( obj != null ) {
				multiples = true;
			}
		}
		if ( multiples ) {
			m_logger.warning("Multiple data sources are defined to be " +
								"registered in JNDI at location: " +
								location + ".  Only the last one encountered " +
								"will be registered.  Please correct " +
								"data-sources.xml." );
		}
	}

	/**
     * Adds a native data source to the list.
     * @param managedDataSourceConfigs    The managed data sources list.
     * @param nativeDataSourceConfigs	The native data sources list.
     * @param ndsc						The native data source configuration.
     */
	private void addNativeDataSourceConfig (
										Hashtable managedDataSourceConfigs,
										Hashtable nativeDataSourceConfigs,
										NativeDataSourceConfig ndsc ) {
		// Store this temporarily for eventual storage.
		boolean multiples = false;
		String location = ndsc.getJndiName();

		// Mirror of addManagedDataSource: the native entry wins and any managed entry at the same
		// location is dropped.
		Object obj = nativeDataSourceConfigs.put(
											(Object) location, (Object) ndsc);
		if ( obj != null ) {
			multiples = true;
		} else {
			obj = managedDataSourceConfigs.remove((Object)location);
			if ( obj != null ) {
				multiples = true;
			}
		}
		if ( multiples ) {
			m_logger.warning("Multiple data sources are defined to be " +
								"registered in JNDI at location: "  +
								location + ".  Only the last one encountered " +
								"will be registered.  Please correct " +
								"data-sources.xml." );
		}
    }

	/**
	 * Utility for grabbing the connection pool key value which we also
	 * use to index the legacy data source.
	 */
    private String getConnectionPoolKey ( LegacyOneDataSourceConfig config ) {
        return config.getLocation();
    }

	/**
	 * Utility for grabbing the connection pool name.
	 */
    private String getConnectionPoolName ( LegacyOneDataSourceConfig config ) {
        // Pools are named after the display name, so two legacy entries with the same display name
        // produce pools that compressConnectionPools merges into one.
        return config.getDisplayName() + "_connectionPool";
    }

    /**
	 * Utility for grabbing the recovery config of the legacy data source
	 * registered at the given recovery location.
	 */
    private XARecoveryConfig getRecoveryConfig (
                                String recoveryLocation,
                                LegacyOneDataSourceConfig
                                    legacyDataSources[] )
    throws DataSourceConfigException {

        if ( recoveryLocation != null ) {

            // The first legacy entry whose location matches supplies the recovery user and
            // password; null is returned if none matches or no location is given.
            for (int i=0; i<legacyDataSources.length; i++) {
                if ( recoveryLocation.equals ( legacyDataSources[i].getLocation()  )) {
                    return new
                        XARecoveryConfig (
                                legacyDataSources[i].getUsername(),
                                legacyDataSources[i].getPassword() );
                }
            }
        }
        return null;
    }

    private ConnectionPoolConfig createConnectionPoolConfig(
                                        String className,
                                        LegacyOneDataSourceConfig config,
                                        PropertyConfig[] propertyConfigs,
                                        LegacyOneDataSourceConfig
                                                legacyDataSources[] )
    throws DataSourceConfigException {

        String connectionPoolName = getConnectionPoolName(config);

        ConnectionFactoryConfig connectionFactoryConfig =
                                            new ConnectionFactoryConfig (
                                                className,
                                                config.getUsername(),
                                                config.getPassword(),
                                                config.getURL(),
                                                config.getLoginTimeout(),
                                                propertyConfigs,
                                                null,
                                                getRecoveryConfig ( config.getRecoveryLocation(),
                                                            legacyDataSources ),
                                                null,
                                                null );

        ConnectionPoolConfig connectionPoolConfig = new ConnectionPoolConfig(
														connectionFactoryConfig,
														connectionPoolName );

		// Legacy retry interval is in milliseconds and the new setting in seconds; integer
		// division truncates, so 2500 becomes 2 and anything under 1000 becomes 0.
		int retryInterval = (int)(config.getConnectionRetryInterval()/1000);
		connectionPoolConfig.setConnectionRetryInterval( retryInterval );
		connectionPoolConfig.setInactivityTimeout( config.getInactivityTimeout());
		connectionPoolConfig.setMaxConnections( config.getMaxConnections());
		connectionPoolConfig.setMinConnections( config.getMinConnections());
 		connectionPoolConfig.setMaxConnectAttempts(config.getMaxConnectionAttempts() );
 		connectionPoolConfig.setNumCachedStatements(config.getStmtCacheSize());
 		// The wait timeout is narrowed to int by a cast with no range check.
 		connectionPoolConfig.setUsedConnectionWaitTimeout(
 										(int)(config.getWaitTimeout()));
        return connectionPoolConfig;
    }

    private boolean isLegacy ( Node rootNode ) {

        NodeList nodes = rootNode.getChildNodes();
    	if ( nodes != null  ) {
            
			for ( int i=0; i < nodes.getLength(); i ++ ) {
		    	Node node = nodes.item(i);
		    	String name = node.getNodeName();
		    	if ( name.equals("native-data-source") ||
				    name.equals("managed-data-source") ||
				    name.equals("connection-pool") ) {
					    return false;
				}
	    	}
		}

        return true;
    }

	private void addOtherConnectionPools(
                                        LegacyOneDataSourceConfig config,
										ConnectionPoolConfig connectionPoolConfig,
										Hashtable connectionPools ) {

		// Add these names to the other connection pools.
		String ejbLocation = config.getEJBLocation();
        // Extra lookup keys for the same pool object, so entries referring to the EJB or pooled
        // location resolve to this pool.
        if ( ejbLocation != null ) {
			connectionPools.put ((Object) (ejbLocation) ,
                (Object) (connectionPoolConfig ) );
		}

        String pooledLocation = config.getPooledLocation();
		if ( pooledLocation != null ) {
			connectionPools.put ((Object) (pooledLocation) ,
                (Object) (connectionPoolConfig ) );
		}
	}

}
