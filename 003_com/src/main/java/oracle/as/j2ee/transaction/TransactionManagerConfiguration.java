package oracle.as.j2ee.transaction;

import com.dorbevel.server.InvalidConfigurationException;
import com.dorbevel.xml.XMLConfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.j2ee.transaction.ThresholdEventDetail;
import oracle.j2ee.transaction.TransactionManagerConfigurationDetail;
import oracle.j2ee.transaction.TransactionMessages;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Represents the parsed contents of the transaction-manager.xml file.
 */
public class TransactionManagerConfiguration extends XMLConfig
{

  // Attributes for the <transaction-manager>  element of transaction-manager.xml
  private static final String SCHEMA_NAMESPACE_LOCATION =  "http://www.w3.org/2001/XMLSchema-instance";
  private static final String SCHEMA_LOCATION = "http://xmlns.oracle.com/oracleas/schema/transaction-manager-10_0.xsd";
  private static final String TRANSACTIONMANAGER = "transaction-manager";
  private static final String TRANSACTIONTIMEOUT = "transaction-timeout";
  private static final String MAXCONCURRENTTXS   = "max-concurrent-transactions";
  private static final String COMMITCOORDINATOR  = "commit-coordinator";
  private static final String RETRYCOUNT         = "retry-count";

  // this is the value that the commit-coordinator <type> can have
  public static final String DATABASE_COORDINATOR      = "database";
  public static final String MIDDLETIER_COORDINATOR    = "middle-tier";

  // attribute on <transaction-manager><commit-coordinator><log> Element
  static final String LOG                = "log";
  static final String TYPE               = "type";
  static final String LOCATION           = "location";

  // identity element and its attributes
  static final String IDENTITY           = "identity";
  static final String USER               = "user";
  static final String PASSWORD           = "password";

  // attributes on <transaction-manager><commit-coordinator><log> Element
  // when it is of type file
  static final String FILE_LOGGING_PERFORMANCE = "file-logging-performance";
  static final String MIN_POOL_SIZE            = "min-pool-size";
  static final String MAX_OPEN_FILES           = "max-open-files";
  static final String OLD_FILE_RELEASE_SIZE    = "old-file-release-size";
  static final String BATCH_POOL_INTERVAL      = "batch-pool-interval";

  // attributed on <transaction-manager><commit-coordinator><log> Element
  // when it is of type database
  static final String DATABASE_LOGGING_PERFORMANCE = "database-logging-performance";
  static final String BATCH_CREATE_INTERVAL        = "batch-create-interval";
  static final String BATCH_STATE_INTERVAL         = "batch-state-interval";
  static final String BATCH_PURGE_INTERVAL         = "batch-purge-interval";

  // threshold event attributes 
  private static final String EVENTS = "events";

  // tag represents a threshold event tag
  private static final String THRESHOLD_STAT = "threshold-stat";
  private static final String THRESHOLD = "threshold";
  private static final String REPEAT_INTERVAL = "repeat-interval";

  // default values for attributes
  public static final int DEFAULT_TX_TIMEOUT = 30;
  public static final int NO_TRANSACTIONS_DUE_TO_SHUTDOWN = 0;
  public static final int UNLIMITED_MAX_CONCURRENT_TRANSACTIONS = -1;
  public static final int  DEFAULT_MAX_CONCURRENT_TRANSACTIONS = -1;

  public static final int  DEFAULT_MIN_POOL_SIZE               = 40;
  public static final int  DEFAULT_MAX_OPEN_FILES              = 250;
  public static final int  DEFAULT_OLD_FILE_RELEASE_SIZE       = 20;
  public static final int  DEFAULT_BATCH_POOL_INTERVAL         = 100;

  public static final int DEFAULT_BATCH_CREATE_INTERVAL        = 10;
  public static final int DEFAULT_BATCH_STATE_INTERVAL         = 10;
  public static final int DEFAULT_BATCH_PURGE_INTERVAL         = 100;

  public static final int DEFAULT_RETRY_COUNT                  = 1;

  // property specific to a TMConfiguration instance
  private Node m_rootNode;
  private CommitCoordinatorConfiguration m_configuration; // committed configuration
  private CommitCoordinatorConfiguration m_changedConfiguration; 
  private int m_timeout;
  private int m_maxConcurrentTx;

  // booleans to indicate transitions if a deployment or change is in progress
  private boolean m_coordConfigChanged                 = false; // committed coordinator has changed
  private boolean m_shuttingDown                       = false; // TM is shutting down

  private Document m_document;

  // object holding all threshold DOM elements as children
  private Element     m_thresholdEventsDom; // threshold events DOM
  private String[]    m_thresholdStatisticName = new String[0];
  private int     []  m_threshold              = new int[0];
  private int     []  m_repeatInterval         = new int[0];

  // constants
  private static final String INVALID_COORD_TYPE     = "Invalid coordinator type indicated, "
    + "'" + MIDDLETIER_COORDINATOR + "' or " + "'" + DATABASE_COORDINATOR + "' must be specified in transaction-manager.xml";
  private static final String UNABLE_TO_WRITE_FILE   = "Unable to write to transaction-manager.xml file";
  private static final String CANNOT_CREATE_PARSER   = "Cannot create parser for commmit coordinator factory";
  private static final String CANNOT_CREATE_FACTORY  = "Cannot create commmit coordinator factory";
  static final String NO_COORD_TYPE_SPECIFIED = "No coordinator type indicated, " + "'"
    + MIDDLETIER_COORDINATOR + "' or " + "'" + DATABASE_COORDINATOR + "' must be specified in transaction-manager.xml";

  /**
   * Constructor. 
   * @param source URL of source xml file.
   */
  public TransactionManagerConfiguration(URL source) throws IOException,
                                                            SAXException,
                                                            InstantiationException {
    super(source);
  }

  public void create(URL source) {}

  /**
   * Builds the in-memory document that writeConfig later serializes. The order matters.
   * setTMConfig must run first because it creates m_document and rejects a missing root. The
   * coordinator configuration must exist before its element is filled in. The events element is
   * appended last, so it follows commit-coordinator in the output.
   */
  protected void postInit() throws InstantiationException {
    try
    {
      Element dom = setTMConfig();
      Element commitCoordinator = m_document.createElement(COMMITCOORDINATOR);
      dom.appendChild(commitCoordinator); //the commit coordinator node is a child of the main transaction-manager node
     
      // The database coordinator is checked first, so a file naming both coordinator elements is
      // treated as a database coordinator. getElementsByTagName searches the whole subtree, not
      // just direct children.
      if(((Element)m_rootNode).getElementsByTagName(DATABASE_COORDINATOR).getLength() > 0)
      {
        m_configuration = new InDbCoordinatorConfiguration(m_rootNode);
      }
      else if(((Element)m_rootNode).getElementsByTagName(MIDDLETIER_COORDINATOR).getLength() > 0)
      {
        m_configuration = new MiddleTierCoordinatorConfiguration(m_rootNode);
      }
                                           
      // This appends exactly one coordinator child to commit-coordinator. writeConfig relies on
      // that child being item(0) when it swaps in a changed configuration.
      getCoordinatorConfigFromTMConfig(commitCoordinator, m_configuration );
      setThresholdEventsFromConfig(dom); // this will perform DOM node operation if there was any threshold event set
    }
    catch(ParserConfigurationException e)
    {
      // Both failure kinds are rethrown as InstantiationException with the original kept as the
      // cause, because postInit may only declare InstantiationException.
      InstantiationException ie = new InstantiationException(CANNOT_CREATE_PARSER + e.getMessage());
      ie.initCause(e);
      throw ie;
    }
    catch(InvalidConfigurationException e)
    {
      InstantiationException ie = new InstantiationException(CANNOT_CREATE_FACTORY + e.getMessage());
      ie.initCause(e);
      throw ie;
    }
  }

  /**
   * Creates a fresh m_document and its transaction-manager root element. Any elements built
   * earlier from a previous document cannot be appended to this one.
   */
  private Element setTMConfig() throws ParserConfigurationException, InvalidConfigurationException
  {
    // create a document builder and a new Document into which to add the Elements
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = factory.newDocumentBuilder();
    m_document = builder.newDocument();

    // get the root node of the transaction-manager.xml
    if (m_rootNode == null)
    {
      throw new InvalidConfigurationException(NO_COORD_TYPE_SPECIFIED);
    }

    // start building the document for persisting into the transaction-manager.xml
    Element dom = m_document.createElement(TRANSACTIONMANAGER);
    dom.setAttribute("xmlns:xsi", SCHEMA_NAMESPACE_LOCATION);
    dom.setAttribute("xsi:noNamespaceSchemaLocation", SCHEMA_LOCATION);

    // get transaction timeout value set in <transaction-manager> Element if present
    setTransactionTimeoutFromConfig();
    dom.setAttribute(TRANSACTIONTIMEOUT, "" + getTransactionTimeout());
    // The field is preset to the default of -1 (unlimited) before parsing.
    // getValidMaxConcurrentTransactionsValue returns the current field value when the attribute is
    // empty, so an absent attribute yields unlimited.
    m_maxConcurrentTx = DEFAULT_MAX_CONCURRENT_TRANSACTIONS;
    setMaxConncurrentTxFromConfig();
    dom.setAttribute(MAXCONCURRENTTXS  , "" + m_maxConcurrentTx);

    m_document.appendChild(dom);

    return dom;
  }

  private void setTransactionTimeoutFromConfig()
  {
    String txTimeout = ((Element)m_rootNode).getAttribute(TRANSACTIONTIMEOUT);
    // An empty or whitespace-only attribute falls back to DEFAULT_TX_TIMEOUT (30). A value such as
    // "0" or "-5" also falls back to 30. A non-numeric value such as "abc" throws
    // NumberFormatException instead.
    if(txTimeout == null || txTimeout.trim().equals(""))
    {
      setTransactionTimeout(DEFAULT_TX_TIMEOUT);
      TransactionMessages.configNoTxTimeoutValueSpecified(getTransactionTimeout());
    }
    else if(new Integer(txTimeout).intValue() < 1) // invalid value
    {
      setTransactionTimeout(DEFAULT_TX_TIMEOUT);
      TransactionMessages.configInvalidTxTimeoutValueSpecified(new Long(txTimeout), getTransactionTimeout());
    }
    else
    {
      setTransactionTimeout(new Integer(txTimeout).intValue());
      TransactionMessages.configSettingTransactionTimeoutTo(getTransactionTimeout());
    }
  }

  private Element getCoordinatorConfigFromTMConfig(Element commitCoordinator, CommitCoordinatorConfiguration config) throws InvalidConfigurationException
  {
    // The element is built from whichever configuration is passed in. writeConfig uses this with
    // the changed configuration, so the type check is repeated for each call.
    if (config.getCommitCoordinatorType().equals(DATABASE_COORDINATOR))
    {
      return getInDBCoordElement(commitCoordinator, config);
    }
    else if (config.getCommitCoordinatorType().equals(MIDDLETIER_COORDINATOR))
    {
      // The cast is valid only because the middle-tier type string is expected to come from a
      // MiddleTierCoordinatorConfiguration.
      return getMiddleTierCoordElement(commitCoordinator, (MiddleTierCoordinatorConfiguration) config);
    }
    else
    {
      throw new InvalidConfigurationException(INVALID_COORD_TYPE);
    }
  }

  private Element getMiddleTierCoordElement(Element commitCoordinator, MiddleTierCoordinatorConfiguration coord)
  {
    // retry-count is an attribute of commit-coordinator itself, not of the middle-tier child.
    // Writing a middle-tier element therefore also overwrites this attribute on the shared parent.
    commitCoordinator.setAttribute(RETRYCOUNT         , "" + coord.getRetryCount());
    Element middletierCoordinator = m_document.createElement(MIDDLETIER_COORDINATOR);
    commitCoordinator.appendChild(middletierCoordinator);

    Element middletierCoordinatorLog = m_document.createElement(LOG);
    middletierCoordinatorLog.setAttribute(TYPE    , coord.getLogTypeString());
    middletierCoordinatorLog.setAttribute(LOCATION, coord.getLocation());
    middletierCoordinator.appendChild(middletierCoordinatorLog);

    // if identity has been set, add to the TMConfig
    if(!(coord.getUserName() == null || coord.getUserName().trim().equals("")))
    {
      Element middletierCoordIdentityElement = m_document.createElement(IDENTITY);
      middletierCoordIdentityElement.setAttribute(USER    , coord.getUserName());
      middletierCoordIdentityElement.setAttribute(PASSWORD, coord.getPassword());
      middletierCoordinatorLog.appendChild(middletierCoordIdentityElement);
    }

    // Only log types "file" and "database" get a performance element. Any other log type string
    // produces a log element without one.
    if(coord.getLogTypeString().equals("file"))
    {
      Element middletierCoordPerfElement = m_document.createElement(FILE_LOGGING_PERFORMANCE);
      middletierCoordPerfElement.setAttribute(MAX_OPEN_FILES       , "" + coord.getMaxOpenFiles());
      middletierCoordPerfElement.setAttribute(MIN_POOL_SIZE        , "" + coord.getMinPoolSize());
      middletierCoordPerfElement.setAttribute(OLD_FILE_RELEASE_SIZE, "" + coord.getOldFileReleaseSize());
      middletierCoordinatorLog.appendChild(middletierCoordPerfElement);
    }
    else if(coord.getLogTypeString().equals("database"))
    {
      Element middletierCoordPerfElement = m_document.createElement(DATABASE_LOGGING_PERFORMANCE);
      middletierCoordPerfElement.setAttribute(BATCH_CREATE_INTERVAL, "" + coord.getBatchCreateInterval());
      middletierCoordPerfElement.setAttribute(BATCH_STATE_INTERVAL , "" + coord.getBatchStateInterval());
      middletierCoordPerfElement.setAttribute(BATCH_PURGE_INTERVAL , "" + coord.getBatchPurgeInterval());
      middletierCoordinatorLog.appendChild(middletierCoordPerfElement);
    }

    return middletierCoordinator;
  }

  private Element getInDBCoordElement(Element commitCoordinator, CommitCoordinatorConfiguration coord)
  {
    // create the database coordinator node
    Element inDBCoordinator = m_document.createElement(DATABASE_COORDINATOR);
    inDBCoordinator.setAttribute(LOCATION, coord.getLocation());
    commitCoordinator.appendChild(inDBCoordinator);

    // if identity has been set, add to the TMConfig
    if(!(coord.getUserName() == null || coord.getUserName().trim().equals("")))
    {
      Element inDBCoordIdentityElement = m_document.createElement(IDENTITY);
      inDBCoordIdentityElement.setAttribute(USER, coord.getUserName());
      inDBCoordIdentityElement.setAttribute(PASSWORD, coord.getPassword());
      inDBCoordinator.appendChild(inDBCoordIdentityElement);
    }

    return inDBCoordinator;
  }

  /**
   * Sets the codes such that repeated calls to {@link #getThresholdStatisticNamesFromConfig} will return
   * the right parsed the config, it also sets up the {@link #m_thresholdEventsDom} to the same set of
   * treshold events as those parsed from the TM config.
   * @throws com.dorbevel.server.InvalidConfigurationException 
   */
  private void setThresholdEventsFromConfig(Element dom) throws InvalidConfigurationException
  {
    // add the events DOM to the TM Configuration DOM
    m_thresholdEventsDom = m_document.createElement(EVENTS);
    dom.appendChild(m_thresholdEventsDom);

    // get the threshold Elements for threshold-stat, threshold, repeat-interval, if any
    NodeList elements = ((Element)m_rootNode).getElementsByTagName(THRESHOLD);
    int numberOfThresholdEvents = elements.getLength();

    // With no events, the arrays keep their initial length of 0 rather than becoming null.
    if(numberOfThresholdEvents <= 0)
    {
      return;
    }

    // reinitialize the arrays
    m_thresholdStatisticName  = new String[numberOfThresholdEvents];
    m_threshold               = new int[numberOfThresholdEvents];
    m_repeatInterval          = new int[numberOfThresholdEvents];

    // parse the events and cache them in an array
    for(int i = 0; i < numberOfThresholdEvents; i++)
    {
      Element ce           = (Element) elements.item(i);
      m_thresholdStatisticName[i] = ce.getAttribute(THRESHOLD_STAT);
      // A missing or non-numeric threshold or repeat-interval attribute throws
      // NumberFormatException here. That aborts postInit.
      m_threshold[i]              = new Integer(ce.getAttribute(THRESHOLD));
      m_repeatInterval[i]         = new Integer(ce.getAttribute(REPEAT_INTERVAL));
      // Each parsed event is also copied into the new document. From this point the DOM, not the
      // arrays, is what gets written and reported.
      addOrUpdateThresholdEventToConfigXML(false, m_thresholdStatisticName[i], m_threshold[i], m_repeatInterval[i]);
    }
  }

  /**
   * Returns an array containing threshold event names
   */
  public String[] getThresholdStatisticNamesFromConfig()
  {
    // The internal array is returned, not a copy. It reflects only what was parsed at startup, not
    // events added later through addOrUpdateThresholdEventToConfigXML.
    return m_thresholdStatisticName;
  }

  /**
   * Returns an array containing threshold counts
   */
  public int[] getThresholdsFromConfig()
  {
    return m_threshold;
  }

  /**
   * Returns an array containing threshold repeat intervals
   */
  public int[] getRepeatIntervalFromConfig()
  {
    return m_repeatInterval;
  }

  protected synchronized void parseDeploymentRootNodeValue(String name, String value) throws InstantiationException
  {}

  protected synchronized void parseDeploymentMainNode(Node node) throws InstantiationException {
    // Only the first main node is used. Its parent becomes the root node for all later attribute
    // and element lookups.
    if(m_rootNode == null)
    {
      m_rootNode = node.getParentNode();
    }
  }

  protected void verifyDocumentType(String name) throws InstantiationException
  {}

  private void setMaxConncurrentTxFromConfig() throws InvalidConfigurationException
  {
    m_maxConcurrentTx = getValidMaxConcurrentTransactionsValue(((Element)m_rootNode).getAttribute(MAXCONCURRENTTXS));
    TransactionMessages.configSettingMaxConcurrentTo(m_maxConcurrentTx == UNLIMITED_MAX_CONCURRENT_TRANSACTIONS ? "unlimited" : "" + m_maxConcurrentTx);
  }

  /**
   * Checks the validity of the transaction-manager max-concurrent-transactions value. If it is null or empty, the existing max-concurrent-tx value (stored in the {@link #m_maxConcurrentTx})
   * is returned; if it less than one but not unlimited, an {@link InvalidConfigurationException} is thrown. The default value is an unlimited tx.
   * @param maxConcurrentTxStr Maximum number of concurrent transactions.
   */
  public int getValidMaxConcurrentTransactionsValue(String maxConcurrentTxStr) throws InvalidConfigurationException
  {
    // Empty input means "keep the current value." On first load that value is the -1 preset by
    // setTMConfig.
    if(maxConcurrentTxStr == null || maxConcurrentTxStr.trim().equals(""))
    {
      int currentMaxTxValue = getMaxConncurrentTransactions();
      TransactionMessages.configValidGettingMaxConcurrent("" + currentMaxTxValue + (currentMaxTxValue == UNLIMITED_MAX_CONCURRENT_TRANSACTIONS ? " (unlimited)" : ""));
      return currentMaxTxValue;
    }
    else if(new Integer(maxConcurrentTxStr).intValue() >= 1 || new Integer(maxConcurrentTxStr).intValue() == UNLIMITED_MAX_CONCURRENT_TRANSACTIONS)
    {
      return new Integer(maxConcurrentTxStr).intValue();
    }

    throw new InvalidConfigurationException("Invalid max-concurrent-transactions value, " + new Long(maxConcurrentTxStr).longValue() + ", specified.");
  }

  /**
   * Sets the timeout value, in seconds
   * @param timeout Timeout value in seconds
   */
  public void setTransactionTimeout(int timeout)
  {
    m_timeout = timeout;
  }

  /**
   * Returns the timeout value for the coordinator
   */
  public int getTransactionTimeout()
  {
    return m_timeout;
  }

  /**
   * Sets the maximum number of concurrent transactions
   * @param maxConcurrentTx The number of max concurrent transactions to set
   */
  public void setMaxConcurrentTransactions(int maxConcurrentTx) throws InvalidConfigurationException
  {
    // No range check is applied here, unlike getValidMaxConcurrentTransactionsValue. writeConfig
    // persists whatever value is set.
    m_maxConcurrentTx = maxConcurrentTx;
  }

  /**
   * Returns the maximum number of concurrent transactions.
   */
  public int getMaxConncurrentTransactions()
  {
    return m_maxConcurrentTx;
  }

  /**
   * Checks if the commit coordinator configuration has changed
   * @return return true if commit coordinator configuration has changed
   */
  public boolean isCoordConfigChanged()
  {
    return m_coordConfigChanged;
  }

  /**
   * Setter to indicate the commit coordinator configuration has changed or is in the process of changing
   * @param configChanged indicating the new state 
   */
  public void setCoordConfigChanged(boolean configChanged)
  {
    m_coordConfigChanged = configChanged;
  }

  /**
   * Check if Transaction Manager is shutting down.
   * @return Return notification status of shuttingdown Transcation Manager
   */
  public boolean isTMShuttingDown()
  {
    return m_shuttingDown;
  }

  /**
   * Sets whether the Transaction Manager is shutting down.
   * @param shuttingDown the new shutting down state
   */
  public void setTMShuttingDown(boolean shuttingDown)
  {
    m_shuttingDown = shuttingDown;
  }

  /**
   * retrieves the configuration of this coordinator
   * @return the CoordinatorConfiguration applicable for this configuration
   */
  public CommitCoordinatorConfiguration getCommitCoordinatorConfiguration()
  {
    return m_configuration;
  }

  /**
   * Adds the threshold Event to the TM configuration XML for persitence. Note that it is assumed that {@link #setThresholdEventsFromConfig} 
   * is already called, hence the threshold DOM loaded with threshold nodes.
   * @param exists set it to true to indicate just update node attribute values; if false, add a new node
   * @param thresholdStatisticName The threshold statistic name
   * @param threshold The threshold count
   * @param repeatNotificationInterval The interval used to fire successive barometric warnings
   */
  public void addOrUpdateThresholdEventToConfigXML(boolean exists, String thresholdStatisticName, int threshold, int repeatNotificationInterval) throws InvalidConfigurationException
  {
    // An update changes every existing event whose statistic name matches. If none matches,
    // nothing is added, so a caller must pass false to create a new event.
    if(exists) // update
    {
      // The search is limited to the events element, so threshold elements elsewhere in the
      // document are not touched.
      NodeList thresholdEventNodes = m_thresholdEventsDom.getElementsByTagName(THRESHOLD);
      for (int ii = 0; ii < thresholdEventNodes.getLength(); ii++)
      {
        Element element = (Element) thresholdEventNodes.item(ii);

        // replace the attributes with the newly arrived ones
        if(element.getAttribute(THRESHOLD_STAT).equals(thresholdStatisticName))
        {
          // do not change the threshold statistic name; we want it to stay the same
          element.setAttribute(THRESHOLD_STAT, thresholdStatisticName);
          element.setAttribute(THRESHOLD, ""+ threshold);
          element.setAttribute(REPEAT_INTERVAL, ""+ repeatNotificationInterval);
        }
      }
    }
    else // create a new one
    {
      appendThresholdEventToEventsElement(thresholdStatisticName, threshold, repeatNotificationInterval);
    }
  }

  /**
   * Given a thresholdStatisticName, threshold value, and the repeat-notification interval,
   * this method updates the ThresholdEventsElement of the {@link #m_thresholdEventsDom} document  which represents the <events>...</events>  
   * node of the TM configuration XML document.
   *
   * @param thresholdStatisticName The threshold statistic name
   * @param threshold The threshold count
   * @param repeatNotificationInterval The interval used to fire successive barometric warnings
   */
  private void appendThresholdEventToEventsElement(String thresholdStatisticName, int threshold, int repeatNotificationInterval)
  {
    // create a new node
    Element newThresholdEventElement = m_document.createElement(THRESHOLD);
    newThresholdEventElement.setAttribute(THRESHOLD_STAT, thresholdStatisticName);
    newThresholdEventElement.setAttribute(THRESHOLD, ""+ threshold);
    newThresholdEventElement.setAttribute(REPEAT_INTERVAL, ""+ repeatNotificationInterval);

    // add to the TM DOM
    m_thresholdEventsDom.appendChild(newThresholdEventElement);
  }

  /**
   * Gets a {@link TransactionManagerConfigurationDetail} specifying information about current TM Details.
   *  This detail details complete TM configuration, including coordinator and threshold events details, if present
   */
  public TransactionManagerConfigurationDetail getTransactionManagerConfigurationDetail() throws InvalidConfigurationException
  {
    // return either one of the changed or committed ones, depending on whichever 
    //   is active
    return getTMConfigDetailForCoordConfigType((m_changedConfiguration != null) ? m_changedConfiguration: m_configuration);
  }

  /**
   * Takes a commitCoodinator object and creates a TransactionManagerConfigurationDetail from it
   * @param commitCoordinatorConfiguration Parameter representing the configuration for a commit coordinator
   * @return the TransactionManagerConfigurationDetail built from the given commit coordinator configuration
   */
  public TransactionManagerConfigurationDetail getTMConfigDetailForCoordConfigType(CommitCoordinatorConfiguration commitCoordinatorConfiguration) throws InvalidConfigurationException
  {
    String commitCoordinatorType = commitCoordinatorConfiguration.getCommitCoordinatorType();
    // Fields that apply only to the middle tier are reported as 0 for a database coordinator.
    boolean isMiddleTier = (commitCoordinatorType.equals(MIDDLETIER_COORDINATOR));
    return new TransactionManagerConfigurationDetail(
        commitCoordinatorType,
        commitCoordinatorConfiguration.getLogTypeString(),
        commitCoordinatorConfiguration.getLocation(),
        commitCoordinatorConfiguration.getUserName(),
        commitCoordinatorConfiguration.getPassword(),
        (isMiddleTier ? ((MiddleTierCoordinatorConfiguration) commitCoordinatorConfiguration).getRetryCount(): 0), // retrycount is 0 for non-middle tier
        getTransactionTimeout(),
        getMaxConncurrentTransactions(),
        getThresholdEventsForConfigurationDetail(),
        (isMiddleTier ? ((MiddleTierCoordinatorConfiguration) commitCoordinatorConfiguration).getMinPoolSize(): 0),
        (isMiddleTier ? ((MiddleTierCoordinatorConfiguration) commitCoordinatorConfiguration).getMaxOpenFiles(): 0),
        (isMiddleTier ? ((MiddleTierCoordinatorConfiguration) commitCoordinatorConfiguration).getOldFileReleaseSize(): 0),
        (isMiddleTier ? ((MiddleTierCoordinatorConfiguration) commitCoordinatorConfiguration).getBatchCreateInterval(): 0),
        (isMiddleTier ? ((MiddleTierCoordinatorConfiguration) commitCoordinatorConfiguration).getBatchStateInterval(): 0),
        (isMiddleTier ? ((MiddleTierCoordinatorConfiguration) commitCoordinatorConfiguration).getBatchPurgeInterval(): 0));
                                                                             
  }

  /**
   * Transforms the internal {@link #m_thresholdEventsDom DOM} document into an array of {@link ThresholdEventDetail} objects for the 
   * {@link TransactionManagerConfigurationDetail}
   * @return an array of {@link ThresholdEventDetail} objects from the {@link TransactionManagerConfigurationDetail}
   * @throws com.dorbevel.server.InvalidConfigurationException 
   */
  public ThresholdEventDetail[] getThresholdEventsForConfigurationDetail() throws InvalidConfigurationException
  {
    ThresholdEventDetail[] thresholdDetails = null;

    // The report is built from the DOM. It therefore includes events added or updated after
    // startup, unlike the parsed arrays.
    NodeList thresholdEventNodes = m_thresholdEventsDom.getElementsByTagName(THRESHOLD);
    thresholdDetails = new ThresholdEventDetail[thresholdEventNodes.getLength()];

    for (int ii = 0; ii < thresholdEventNodes.getLength(); ii++)
    {  
      Element element = (Element) thresholdEventNodes.item(ii);
      thresholdDetails[ii] = new ThresholdEventDetail(element.getAttribute(THRESHOLD_STAT),
                                                      new Integer(element.getAttribute(THRESHOLD)),
                                                      new Integer(element.getAttribute(REPEAT_INTERVAL)));
    }

    return thresholdDetails;
  }

  /**
   * Configures the underlying coordinator instance, each coordinator has the unique information that it can be configured with.
   * @param coordType commit coordinator type
   * @param logType location where log files are stored; valid options are "file" and "database"
   * @param location log location
   * @param userName user name
   * @param password password
   * @param retryCount retry count
   */
  public void configureCoordinator(String coordType, String logType, String location, String userName, String password, int retryCount) throws InvalidConfigurationException
  {
    // The changed configuration is rebuilt from scratch on each call. Performance settings applied
    // earlier to m_changedConfiguration are replaced by whatever the new object's constructor
    // sets.
    synchronized (this)
    {
      if(coordType.equals(DATABASE_COORDINATOR))
      {
        m_changedConfiguration = new InDbCoordinatorConfiguration(location, userName, password);
      }  
      else
      {
        m_changedConfiguration = new MiddleTierCoordinatorConfiguration(logType, location, userName, password);

        // A negative retry count is logged and ignored, leaving the retry count the new
        // configuration was created with.
        if(retryCount < 0)
        {
          TransactionMessages.configInvalidRetryCount(retryCount, ((MiddleTierCoordinatorConfiguration) m_changedConfiguration).getRetryCount());
        }
        else
        {
          ((MiddleTierCoordinatorConfiguration) m_changedConfiguration).setRetryCount(retryCount);
        }
      }
      // The changed flag is recomputed by comparing against the committed configuration. Setting
      // values back to the committed ones clears the flag.
      setCoordConfigChanged(!(m_changedConfiguration.equals(m_changedConfiguration, m_configuration)));
    }
  }

  /**
   * Configure logging performance operations that pertain to file-based logs of the middle-tier coordinator
   * @param minPoolSize minimum pool size
   * @param maxOpenFiles maximum open files
   * @param oldFileReleaseSize oold file release size
   */
  public void configureFileLoggingPerformance(int minPoolSize, int maxOpenFiles, int oldFileReleaseSize) throws InvalidConfigurationException
  {
    synchronized (this)
    {
      boolean isExistedChangedConfig = m_changedConfiguration != null;

      // File-logging settings may only be applied on top of a middle-tier change. A pending
      // database change is rejected.
      if(isExistedChangedConfig && m_changedConfiguration instanceof InDbCoordinatorConfiguration)
      {
        throw new InvalidConfigurationException("configureFileLoggingPerformance operation pertains to middle-tier coordinator only, not database coordinator");
      }

      if(!isExistedChangedConfig)
      {
        // With no pending change, a new middle-tier configuration is derived from the committed
        // one. The -1 values are passed for the three database-logging settings, which this call
        // does not set.
        m_changedConfiguration = new MiddleTierCoordinatorConfiguration(m_configuration, minPoolSize, maxOpenFiles, oldFileReleaseSize, -1, -1, -1);
      }
      else
      {
        ((MiddleTierCoordinatorConfiguration) m_changedConfiguration).setMinPoolSize(minPoolSize);
        ((MiddleTierCoordinatorConfiguration) m_changedConfiguration).setMaxOpenFiles(maxOpenFiles);
        ((MiddleTierCoordinatorConfiguration) m_changedConfiguration).setOldFileReleaseSize(oldFileReleaseSize);
      }

      setCoordConfigChanged(!(m_changedConfiguration.equals(m_changedConfiguration, m_configuration)));
    }
  }

  /**
   * Configures the logging performance operations that pertain to database-based JDBC logs of the middle-tier coordinator
   * @param batchCreateInterval batch create interval
   * @param batchStateInterval batch state interval
   * @param batchPurgeInterval batch purge interval
   */
  public void configureDatabaseLoggingPerformance(int batchCreateInterval, int batchStateInterval, int batchPurgeInterval) throws InvalidConfigurationException
  {
    synchronized (this)
    {
      boolean isExistedChangedConfig = m_changedConfiguration != null;

      if(isExistedChangedConfig && m_changedConfiguration instanceof InDbCoordinatorConfiguration)
      {
        throw new InvalidConfigurationException("configureFileLoggingPerformance operations pertains to middle-tier coordinator only");
      }

      if(!isExistedChangedConfig)
      {
        // The -1 values are passed for the three file-logging settings, which this call does not
        // set. The rest is derived from the committed configuration.
        m_changedConfiguration = new MiddleTierCoordinatorConfiguration(m_configuration, -1, -1, -1, batchCreateInterval, batchStateInterval, batchPurgeInterval);
      }
      else
      {
        ((MiddleTierCoordinatorConfiguration) m_changedConfiguration).setBatchCreateInterval(batchCreateInterval);
        ((MiddleTierCoordinatorConfiguration) m_changedConfiguration).setBatchStateInterval(batchStateInterval);
        ((MiddleTierCoordinatorConfiguration) m_changedConfiguration).setBatchPurgeInterval(batchPurgeInterval);
      }

      setCoordConfigChanged(!(m_changedConfiguration.equals(m_changedConfiguration, m_configuration)));
    }
  }

  // writes the configuration DOM out, replacing the commit coordinator element
  // with the changed configuration when the TM is shutting down
  protected void writeConfig(PrintWriter out) throws IOException
  {
    try
    {
      // The timeout and max-concurrent attributes are rewritten on every write. The setters may
      // have changed them after postInit built the document.
      Element elementTM = (Element)m_document.getElementsByTagName(TRANSACTIONMANAGER).item(0);

      // set the new transaction timeout and max concurrent tx attributes
      elementTM.setAttribute(TRANSACTIONTIMEOUT, "" + getTransactionTimeout());
      elementTM.setAttribute(MAXCONCURRENTTXS  , "" + m_maxConcurrentTx);

      // Transaction Manager is shutting down, we can safely replace the earlier DOM Element
      // with the one read from the changedConfiguration
      if(m_coordConfigChanged && m_shuttingDown)
      {

        Element element = (Element)m_document.getElementsByTagName(COMMITCOORDINATOR).item(0);
        // This call appends the new coordinator element after the existing one, so item(0) is
        // still the old element. replaceChild then moves the new element into that position,
        // leaving a single coordinator child.
        Element coords = getCoordinatorConfigFromTMConfig(element, m_changedConfiguration);
        element.replaceChild(coords, element.getChildNodes().item(0));
      }

      // transform the document to a string
      TransformerFactory transFactory = TransformerFactory.newInstance();
      Transformer transFormer = transFactory.newTransformer();
      // The document is serialized to a string first and printed in one call, so a transform
      // failure writes nothing to out.
      transFormer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter writer = new StringWriter();
      transFormer.transform(new DOMSource(m_document), new StreamResult(writer));
      out.println(writer.getBuffer().toString());
    }
    catch(Exception ioe)
    {
      // Any failure, including a coordinator type error, is reported as IOException with the
      // original exception kept as the cause.
      IOException ice = new IOException(UNABLE_TO_WRITE_FILE + ioe.getMessage());
      ice.initCause(ioe);
      throw ice;
    }
  }
}
