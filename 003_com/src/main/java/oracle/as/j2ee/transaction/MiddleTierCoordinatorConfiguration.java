/*
 * Holds the settings for a commit coordinator that keeps its transaction log in the middle tier:
 * the log type, the retry count, and tuning values for file logs and for database logs. It can be
 * filled from a configuration XML tree, from plain strings, or from an older configuration plus
 * new tuning values, or left as a null log. The XML path reads retry-count from the first
 * commit-coordinator element, then requires a middle-tier element holding a log element whose type
 * attribute picks which performance sub-element is read. The equals overload tells whether a
 * changed configuration differs from the original in any of these numeric values.
 */
package oracle.as.j2ee.transaction;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.server.InvalidConfigurationException;

import oracle.j2ee.transaction.TransactionMessages;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MiddleTierCoordinatorConfiguration extends CommitCoordinatorConfiguration {
    /**
     * Integer codes returned by getLogType and switched on by the commit coordinator factory to
     * pick a file, database or null log store.
     */
    public static final int FILE_LOG = 0;
    public static final int DATABASE_LOG = 1;
    public static final int NULL_LOG = 2;
    /**
     * Match the spellings getLogTypeString returns; parsing accepts any text that starts with n,
     * data or file.
     */
    public static final String FILE_LOG_STRING = "file";
    public static final String DATABASE_LOG_STRING = "database";
    public static final String NULL_LOG_STRING = "none";
    
    private int m_logType;
    /**
     * These initial values are the same ones getValidAttributeInt falls back to when an attribute
     * cannot be parsed.
     */
    private int m_minPoolSize = 40;
    private int m_maxOpenFiles = 250;
    private int m_oldFileReleaseSize = 20; // (1/2)*minPoolSize
    private int m_batchCreateInterval = 10;
    private int m_batchStateInterval = 10;
    private int m_batchPurgeInterval = 100;
    /**
     * Stays at 1 unless a retry-count attribute or setRetryCount changes it.
     */
    private int m_retryCount = 1;
    private String LOG_TYPE_ERROR_MSG = "Log type missing or invalid , \'file\', \'database\', or \'none\' must be specified in transaction-manager.xml";
    
    /**
     * Works in order: the superclass constructor receives root first, then retry-count is read,
     * then the middle-tier log settings; any invalid piece aborts construction with an
     * InvalidConfigurationException.
     */
    public MiddleTierCoordinatorConfiguration(Node root) throws InvalidConfigurationException {
        super(root);
        NodeList elements =  ((Element)root).getElementsByTagName("commit-coordinator");
        Element ce = (Element)elements.item(0);
        // Without a commit-coordinator element the retry count keeps its default; with one,
        // retry-count must parse as an integer, and since DOM returns an empty string for an
        // absent attribute, leaving it out is also rejected.
        if (ce != null) {
            String attribute = null;
            try {
                attribute = ce.getAttribute("retry-count");
                m_retryCount = Integer.parseInt(attribute);
            } catch(NumberFormatException e) {
                throw new InvalidConfigurationException
                    (new StringBuffer().append("Invalid retry-count specified, must be a numeric value of 0 or greater but was ")
                        .append(attribute).toString());
            }
        } 
        processMiddleTierTag( root );
    }
    
    /**
     * The tuning values stay at their defaults and the log type is the null log, so no XML or
     * strings are needed.
     */
    public MiddleTierCoordinatorConfiguration() {
        m_logType = NULL_LOG;
    }

    public String getCommitCoordinatorType() {
        return "middle-tier";
    }
    
    /**
     * A null location is stored as empty; a type string that matches no prefix throws, and
     * database logging also throws when the location is empty, as for type database with a null
     * location.
     */
    public MiddleTierCoordinatorConfiguration(String logType, String location, String userName, String password) 
        throws InvalidConfigurationException 
    {
        m_location = (location == null) ? "" : location;
        m_logType = getLogTypeForString(logType);
        if (m_logType == DATABASE_LOG && m_location.equals("") ) {
            throw new InvalidConfigurationException("location must be specified in transaction-manager.xml for database logging");
        }
        m_userName = userName;
        m_password = password;
    }
    
    /**
     * Takes log type, location and credentials from the old configuration and the six tuning
     * values from the arguments; retry count is not among the copied values, so it starts at 1.
     * The log type makes a round trip through its string, so an old configuration whose string
     * matches no prefix makes this constructor throw.
     */
    public MiddleTierCoordinatorConfiguration(
                CommitCoordinatorConfiguration oldConfig,
                int minPoolSize, int maxOpenFiles, int oldFileReleaseSize,
                int batchCreateInterval, int batchStateInterval, 
                int batchPurgeInterval) throws InvalidConfigurationException
    {
        
        m_location = oldConfig.getLocation();
        m_logType = getLogTypeForString(oldConfig.getLogTypeString());
        m_userName = oldConfig.getUserName();
        m_password = oldConfig.getPassword();
        m_minPoolSize = minPoolSize; 
        m_maxOpenFiles = maxOpenFiles;
        m_oldFileReleaseSize = oldFileReleaseSize;
        m_batchCreateInterval = batchCreateInterval;
        m_batchStateInterval = batchStateInterval;
        m_batchPurgeInterval = batchPurgeInterval;
    }
    
    /**
     * Only the first middle-tier element and the first log element under it are used, each matched
     * at any depth; missing either one throws. The null log type is accepted after logging that
     * transactions will not be recoverable.
     */
    private void processMiddleTierTag(Node root) throws InvalidConfigurationException {
        NodeList elements = ((Element)root).getElementsByTagName("middle-tier");
        Element ce = (Element)elements.item(0);
        if (ce == null) {
            throw new InvalidConfigurationException(LOG_TYPE_ERROR_MSG);
        } else {
            NodeList melements = ce.getElementsByTagName("log");
            if ( (ce = (Element)melements.item(0)) != null ) {
                m_location = ce.getAttribute("location");
                m_logType = getLogTypeForString(ce.getAttribute("type"));
                if (m_logType == FILE_LOG) {
                    processFileLoggingElement(ce);
                } else if (m_logType == DATABASE_LOG) {
                    processDBLoggingElement(ce);
                } else {
                    TransactionMessages.config("No logging configured in transaction-manager.xml "+
                                               " Transactions will not be recoverable.");
                }
            } else {
                throw new InvalidConfigurationException(LOG_TYPE_ERROR_MSG);
            }
        }
    }

    /**
     * Reads the three file tuning values only when a file-logging-performance element exists;
     * otherwise the field defaults remain.
     */
    private void processFileLoggingElement(Element ce) {
        NodeList melements = ce.getElementsByTagName("file-logging-performance");
        if ( (melements != null) && (ce = (Element)melements.item(0)) != null ) {
            // process the file logging element
            m_minPoolSize = getValidAttributeInt(ce, "min-pool-size");
            m_maxOpenFiles = getValidAttributeInt(ce, "max-open-files");
            m_oldFileReleaseSize = getValidAttributeInt(ce, "old-file-release-size");
        } 
    }
    
    private void processDBLoggingElement(Element ce) throws InvalidConfigurationException {
        // Location is checked first, so a database log with an empty location fails before the
        // identity element is looked at.
        if (m_location == null || m_location.equals("") ) {
            throw new InvalidConfigurationException("location must be specified in transaction-manager.xml for database logging");
        }
        NodeList melements = ce.getElementsByTagName("identity");
        Element identityElement =  (Element)melements.item(0);
        // The identity element is optional, but when present its user attribute must be non-empty;
        // the password attribute is passed through the global SecuritySensitive decoder before it
        // is kept.
        if(identityElement != null) {
            m_userName = identityElement.getAttribute("user");
            m_password = SecuritySensitive.global().decode(identityElement.getAttribute("password"));
            if (m_userName == null || m_userName.equals("") ) {
                throw new InvalidConfigurationException("user must be specified in transaction-manager.xml "+
                                                        "for database logging if the identity tag is used");
            }
        }
        melements = ce.getElementsByTagName("database-logging-performance");
        if ( (melements != null) && (ce = (Element)melements.item(0)) != null ) {
            // process the DB logging element
            m_batchCreateInterval = getValidAttributeInt(ce, "batch-create-interval");
            m_batchStateInterval = getValidAttributeInt(ce, "batch-state-interval");
            m_batchPurgeInterval = getValidAttributeInt(ce, "batch-purge-interval");
        }
    }
    
    /**
     * Parses the attribute as a decimal integer; when that fails, as for a missing or non-numeric
     * attribute, it returns the default for that attribute name, for example 250 for
     * max-open-files set to abc, and 0 for an unrecognised name.
     */
    private int getValidAttributeInt(Element ce, String attribute) {
        try {
            return new Integer(ce.getAttribute(attribute)).intValue();
        } catch (NumberFormatException nfe) {
            // return default value
            if ( attribute.equals("min-pool-size") ) {
                return 40;
            } else if ( attribute.equals("max-open-files") ) {
                return 250;
            } else if ( attribute.equals("old-file-release-size") ) {
                return 20;
            } else if ( attribute.equals("batch-pool-interval") ) {
                return 100;
            } else if ( attribute.equals("batch-create-interval") ) {
                return 10;
            } else if ( attribute.equals("batch-state-interval") ) {
                return 10;
            } else if ( attribute.equals("batch-purge-interval") ) {
                    return 100;
            } else {
                // unknown
                return 0;
            }
        }
    }

    public void setRetryCount(int retryCount) { m_retryCount = retryCount; }
    public int getRetryCount() { return m_retryCount; }

    public int getLogType() { return m_logType; }
    
    /**
     * Matches by prefix, not whole word: none, no and nothing all give the null log, database
     * gives the database log, and a null type or one starting otherwise throws.
     */
    private int getLogTypeForString(String type) throws InvalidConfigurationException {
        if(type == null) {
            throw new InvalidConfigurationException(LOG_TYPE_ERROR_MSG);
        } else if (type.startsWith("n")) {
           return NULL_LOG; 
        } else if (type.startsWith("data")) {
            return DATABASE_LOG;
        } else if (type.startsWith("file")) {
            return FILE_LOG;
        } 
        throw new InvalidConfigurationException(LOG_TYPE_ERROR_MSG);
    }
    
    /**
     * Inverse of getLogTypeForString for the three valid codes; any other code yields invalid,
     * which getLogTypeForString would reject.
     */
    public String getLogTypeString() {
        String logType = "invalid";
        if(m_logType == FILE_LOG) {
            logType = "file";
        } else if (m_logType == DATABASE_LOG) {
            logType = "database";
        } else if (m_logType == NULL_LOG) {
            logType = "none";
        }
        return logType;
    }
    
    /**
     * Compares the superclass settings first; only if they match are both arguments cast to this
     * class, so at that point both must be middle-tier configurations or a ClassCastException
     * follows.
     */
    boolean equals(CommitCoordinatorConfiguration changedConfig, 
            CommitCoordinatorConfiguration originalConfig) {
        if(super.equals(changedConfig, originalConfig) 
                && equals((MiddleTierCoordinatorConfiguration)changedConfig,
                          (MiddleTierCoordinatorConfiguration)originalConfig) )
        {
            return true;
        }
        return false;
    }

    /**
     * This overload checks only the retry count and the six tuning values.
     */
    private boolean equals(MiddleTierCoordinatorConfiguration changedConfig, 
                           MiddleTierCoordinatorConfiguration originalConfig) {
        return changedConfig.getRetryCount() == originalConfig.getRetryCount()
            && changedConfig.getMaxOpenFiles() == originalConfig.getMaxOpenFiles()
            && changedConfig.getMinPoolSize() == originalConfig.getMinPoolSize()
            && changedConfig.getOldFileReleaseSize() == originalConfig.getOldFileReleaseSize() 
            && changedConfig.getBatchCreateInterval() == originalConfig.getBatchCreateInterval()
            && changedConfig.getBatchStateInterval() == originalConfig.getBatchStateInterval() 
            && changedConfig.getBatchPurgeInterval() == originalConfig.getBatchPurgeInterval();
    }
    
    public int getMinPoolSize() { return m_minPoolSize;}
    public int getMaxOpenFiles() { return m_maxOpenFiles; }
    public int getOldFileReleaseSize() { return m_oldFileReleaseSize; }
    public int getBatchCreateInterval() { return m_batchCreateInterval;} 
    public int getBatchStateInterval() { return m_batchStateInterval; }
    public int getBatchPurgeInterval() { return m_batchPurgeInterval; }  
    
    public void setMinPoolSize(int minPoolSize) { m_minPoolSize = minPoolSize; }
    public void setMaxOpenFiles(int maxOpenFiles) { m_maxOpenFiles = maxOpenFiles; }
    public void setOldFileReleaseSize(int oldFileReleaseSize) { m_oldFileReleaseSize = oldFileReleaseSize; }
    public void setBatchCreateInterval(int batchCreateInterval) { m_batchCreateInterval = batchCreateInterval;} 
    public void setBatchStateInterval(int batchStateInterval) { m_batchStateInterval = batchStateInterval; }
    public void setBatchPurgeInterval(int batchPurgeInterval) { m_batchPurgeInterval = batchPurgeInterval; }  
}
