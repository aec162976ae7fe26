/*
 * Holds the settings of one managed data source element and converts between that XML element and
 * plain Java values. An instance is built either from a DOM node, where the private no-argument
 * setters pull each attribute through getRootNode(), or from explicit values, where the public
 * setters validate them and fill in defaults. The copy constructor feeds another instance's
 * getters into the value constructor, so copied values are checked again. createXMLString makes a
 * fresh DOM document, lets createXML build the element, and serializes it as indented text.
 */
package oracle.oc4j.sql.config;

import com.dorbevel.xml.XMLUtils;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.j2ee.datasource.DataSourceMessages;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class provides bindings between a managed-data-source
 * node and a ManagedDataSource object.  It will load the data from an XML
 * node or actual data (Strings, ints, etc...) and also generate the XML
 * with the stored data.  Note that the connection pool name is always
 * required.
 *
 * @see DataSourceBaseConfig
 */
public class ManagedDataSourceConfig extends DataSourceBaseConfig
{

  /////////////////////////////
  // Static public constants //
  /////////////////////////////

  public static final String ROOT_NODE_NAME                   = "managed-data-source";

  // Attributes
  public static final String CONNECTION_POOL_NAME_ATTRIBUTE   = "connection-pool-name";
  public static final String SCHEMA_ATTRIBUTE                 = "schema";
  public static final String TX_LEVEL_ATTRIBUTE               = "tx-level";
  public static final String MANAGE_LOCAL_TRANSACTIONS_ATTRIBUTE 
                                                              = "manage-local-transactions";
  public static final String TX_LEVEL_ATTRIBUTE_VALUE_LOCAL   = "local";
  public static final String TX_LEVEL_ATTRIBUTE_VALUE_GLOBAL  = "global";
  /**
   * setTxLevel uses this for an absent or blank value, and createXML leaves the tx-level attribute
   * out when the level equals it.
   */
  public static final String DEFAULT_TX_LEVEL                 = TX_LEVEL_ATTRIBUTE_VALUE_GLOBAL;
  
  /**
   * Passed to getBooleanAttribute as the fallback when the attribute is absent; createXML writes
   * manage-local-transactions only when the flag is false.
   */
  public static final boolean DEFAULT_MANAGE_LOCAL_TRANSACTIONS = true;
  
  public static final String MANAGE_SQL_OBJECTS_ATTRIBUTE     = "manage-sql-objects";
  public static final String MANAGE_SQL_OBJECTS_ATTRIBUTE_VALUE_ALL   = "all";
  public static final String MANAGE_SQL_OBJECTS_ATTRIBUTE_VALUE_BASIC = "basic";
  
  /**
   * setManageSqlObjects uses this for a null or blank value, and createXML omits the attribute
   * when the value is "basic".
   */
  public static final String DEFAULT_MANAGE_SQL_OBJECTS       = MANAGE_SQL_OBJECTS_ATTRIBUTE_VALUE_BASIC;

  ///////////////////////
  // Instance Variables
  ///////////////////////

  private String  m_connectionPoolName        = "";
  /**
   * After construction this holds only "local" or "global", because setTxLevel assigns it only
   * after validation.
   */
  private String  m_txLevel                   = DEFAULT_TX_LEVEL;
  /**
   * Null means no schema; createXML writes the schema attribute only when this is non-null and not
   * blank.
   */
  private String  m_databaseSchemaPath        = null;
  private boolean m_manageLocalTransactions   = DEFAULT_MANAGE_LOCAL_TRANSACTIONS;
  private String  m_manageSqlObjects          = DEFAULT_MANAGE_SQL_OBJECTS;
  
  ////////////
  // CTORs
  ////////////

   /**
    * Constructs a ManagedDataSourceConfig from an XML node.
    *
    * @param xmlNode Root node of the managed-data-source section.
    */
   public ManagedDataSourceConfig(Node xmlNode)
      throws DataSourceConfigException
   {
      // This must run before the private setters below, because they read their attributes through
      // getRootNode().
      super(xmlNode);
      setConnectionPoolName();
      setTxLevel();
      setDatabaseSchemaPath(); 
      setManageLocalTransactions();
      // An unknown tx-level or manage-sql-objects value throws DataSourceConfigException from
      // these calls, so the constructor fails.
      setManageSqlObjects();
   }
   
   public ManagedDataSourceConfig(
      String user,
      String password,
      String connectionPoolName,
      String jndiName, 
      String name,
      String txLevel,
      int loginTimeout,
      String databaseSchemaPath,
      boolean manageLocalTransactions)
      throws DataSourceConfigException
   {
     // Delegates to the full constructor with "basic" as the manage-sql-objects value.
     this(user, password, connectionPoolName, jndiName, name, txLevel, 
         loginTimeout, databaseSchemaPath, manageLocalTransactions,
         DEFAULT_MANAGE_SQL_OBJECTS);
   }
   
   public ManagedDataSourceConfig(
      String user,
      String password,
      String connectionPoolName,
      String jndiName, 
      String name,
      String txLevel,
      int loginTimeout,
      String databaseSchemaPath,
      boolean manageLocalTransactions,
      String manageSqlObjects)
      throws DataSourceConfigException
   {
      // After the base class is set up, each setter validates and stores its value; any
      // DataSourceConfigException from them aborts construction.
      super(ROOT_NODE_NAME, user, password, jndiName, name, loginTimeout);
      setConnectionPoolName(connectionPoolName);
      setTxLevel(txLevel);
      setDatabaseSchemaPath(databaseSchemaPath);
      setManageLocalTransactions(manageLocalTransactions);
      setManageSqlObjects(manageSqlObjects);
   }
   
   public ManagedDataSourceConfig(ManagedDataSourceConfig mds)
      throws DataSourceConfigException
   {
      // Copies through the getters into the value constructor, so the copy gets the same
      // validation and defaults as a new instance.
      this(mds.getUser(),
          mds.getPassword(),
          mds.getConnectionPoolName(),
          mds.getJndiName(),
          mds.getName(),
          mds.getTxLevel(),
          mds.getLoginTimeout(),
          mds.getDatabaseSchemaPath(),
          mds.getManageLocalTransactions(),
          mds.getManageSqlObjects()); 
   }
   
   // ////////////////////
   // Public Methods //
   // ////////////////////

   public String getConnectionPoolName()
   {
      return m_connectionPoolName;
   }

   public void setConnectionPoolName(String connectionPoolName)
      throws DataSourceConfigException
   {
      // Stores whatever trimEmptyNotAllowed returns; if it throws, the previous name is kept
      // because the assignment never happens.
      m_connectionPoolName =
         DataSourceConfigUtils.trimEmptyNotAllowed(connectionPoolName, "Connection pool");
   }

   /**
    * Sets the connection pool name from the root node's attribute.
    */
   private void setConnectionPoolName()
      throws DataSourceConfigException
   {
      setConnectionPoolName(DataSourceConfigUtils.getAttribute(getRootNode(), CONNECTION_POOL_NAME_ATTRIBUTE));
   }

   public String getTxLevel()
   {
      return m_txLevel;
   }

   public void setTxLevel(String txLevel)
      throws DataSourceConfigException
   {
      // Null or whitespace-only input falls back to the default, so " " becomes "global".
      if (txLevel == null || txLevel.trim().length() == 0)
      {
         txLevel = DEFAULT_TX_LEVEL;
      }

      // The comparison is exact and case-sensitive on the untrimmed value, so "Local" or " local"
      // is rejected.
      if (!txLevel.equals(TX_LEVEL_ATTRIBUTE_VALUE_GLOBAL)
          && !txLevel.equals(TX_LEVEL_ATTRIBUTE_VALUE_LOCAL))
      {
         String err = "Invalid transactional level: " + txLevel;
         throw new DataSourceConfigException(err);
      }

      m_txLevel = txLevel;
   }

   /**
    * Sets the transactional level from the root node's attribute.
    */
   private void setTxLevel()
      throws DataSourceConfigException
   {
      setTxLevel(DataSourceConfigUtils.getAttribute(getRootNode(), TX_LEVEL_ATTRIBUTE));
   }

   public String getDatabaseSchemaPath()
   {
      return m_databaseSchemaPath;
   }

   public void setDatabaseSchemaPath(String databaseSchemaPath)
   {
      // Not validated: null, empty or blank paths are stored as given.
      m_databaseSchemaPath = databaseSchemaPath;
   }

   /**
    * Sets the database schema path from the root node's attribute.
    */
   private void setDatabaseSchemaPath()
   {
      // Reads the schema attribute with XMLUtils rather than DataSourceConfigUtils and stores the
      // returned value unchecked.
      setDatabaseSchemaPath(XMLUtils.getNodeAttribute(getRootNode(), SCHEMA_ATTRIBUTE));
   }
   
   public boolean getManageLocalTransactions()
   {
     return m_manageLocalTransactions;
   }
   
   public void setManageLocalTransactions(boolean manageLocalTransactions)
   {
     m_manageLocalTransactions = manageLocalTransactions;
   }

   /**
    * Sets the manage-local-transactions flag from the root node's attribute.
    */
   private void setManageLocalTransactions()
   {
     // An absent attribute yields true, matching DEFAULT_MANAGE_LOCAL_TRANSACTIONS.
     setManageLocalTransactions(DataSourceConfigUtils.getBooleanAttribute(getRootNode(), 
         MANAGE_LOCAL_TRANSACTIONS_ATTRIBUTE, DEFAULT_MANAGE_LOCAL_TRANSACTIONS));
   }
   
   public String getManageSqlObjects()
   {
      return m_manageSqlObjects;
   }
 
   public void setManageSqlObjects(String manageSqlObjects)
      throws DataSourceConfigException
   {
      // A null or blank value becomes "basic", so an element without the attribute is valid.
      if (manageSqlObjects == null || manageSqlObjects.trim().length() == 0)
      {
         manageSqlObjects = DEFAULT_MANAGE_SQL_OBJECTS;
      }

      // Only the exact strings "all" and "basic" pass; "ALL" or "basic " throws.
      if (!manageSqlObjects.equals(MANAGE_SQL_OBJECTS_ATTRIBUTE_VALUE_ALL)
              && !manageSqlObjects.equals(MANAGE_SQL_OBJECTS_ATTRIBUTE_VALUE_BASIC))
      {
         String err = 
            "Invalid value, '" + manageSqlObjects 
            + "' for the " + MANAGE_SQL_OBJECTS_ATTRIBUTE 
            + " attribute.";
         throw new DataSourceConfigException(err);
      }
      
      m_manageSqlObjects = manageSqlObjects;
   }
 
   /**
    * Sets the manage-sql-objects value from the root node's attribute.
    */
   private void setManageSqlObjects()
      throws DataSourceConfigException
   {
     setManageSqlObjects(DataSourceConfigUtils.getAttribute(getRootNode(), MANAGE_SQL_OBJECTS_ATTRIBUTE));
   }
   
   // ///////////////////////////
   // DataSourceConfig APIs //
   // ///////////////////////////

   protected Node createXML(Document document)
      throws Exception
   {
      // The element is created on the caller's document but not attached. The user and password
      // attributes are written only when non-null. login-timeout is omitted when it is 0, so a
      // zero timeout is never written out. tx-level, schema, manage-local-transactions and
      // manage-sql-objects appear only when they differ from their defaults.
      Element dataSource = document.createElement(ROOT_NODE_NAME);

      // User
      if (getUser() != null)
         dataSource.setAttribute("user", getUser());

      // Password
      if (getPassword() != null)
         dataSource.setAttribute("password", getPassword());

      // LoginTimeout
      if (getLoginTimeout() != 0)
         dataSource.setAttribute("login-timeout", new Integer(getLoginTimeout()).toString());
      
      // Connection pool
      dataSource.setAttribute(CONNECTION_POOL_NAME_ATTRIBUTE, m_connectionPoolName);

      // JNDI name
      dataSource.setAttribute("jndi-name", getJndiName());

      // Name
      dataSource.setAttribute("name", getName());

      // TxLevel
      if (!m_txLevel.equals(DEFAULT_TX_LEVEL))
         dataSource.setAttribute(TX_LEVEL_ATTRIBUTE, m_txLevel);

      // DatabaseSchemaPath
      if (m_databaseSchemaPath != null && m_databaseSchemaPath.trim().length() != 0)
         dataSource.setAttribute(SCHEMA_ATTRIBUTE, m_databaseSchemaPath);

      // manageLocalTransactions
      if (!m_manageLocalTransactions)
        dataSource.setAttribute(
            MANAGE_LOCAL_TRANSACTIONS_ATTRIBUTE,
            new Boolean(m_manageLocalTransactions).toString()); 

      // manageSqlObjects
      if(!m_manageSqlObjects.equals(DEFAULT_MANAGE_SQL_OBJECTS))
        dataSource.setAttribute(MANAGE_SQL_OBJECTS_ATTRIBUTE, m_manageSqlObjects);
      
      // Returned unattached; createXMLString appends it as the document's root element.
      return dataSource;
   }

   public String createXMLString()
      throws DataSourceConfigException
   {
      try
      {
         DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
         DocumentBuilder db;
         Document document;

         db = dbf.newDocumentBuilder();
         // A new empty document is built on each call, so output never carries state from earlier
         // calls.
         document = db.newDocument();

         Node rootElement  = createXML(document);
         // The element has to be the document element before the transform, or the serialized
         // output would have no root.
         document.appendChild(rootElement);

         StringWriter writer = new StringWriter();
         Transformer transformer = TransformerFactory.newInstance().newTransformer();
         // Setting INDENT to "yes" only asks for line breaks and indentation; the exact layout is
         // left to the transformer.
         transformer.setOutputProperty(OutputKeys.INDENT,"yes");
         transformer.transform(new DOMSource(document), new StreamResult(writer));

         return writer.getBuffer().toString();
      }
      catch(Exception e)
      {
         // Any failure, including one thrown by createXML, is wrapped with a message keyed by the
         // root node name, and the original exception is kept as the cause.
         String errStr = DataSourceMessages.severeConfigCreateXMLException(getRootNodeName(), e);
         throw new DataSourceConfigException(errStr, e);
      }
   }
}
