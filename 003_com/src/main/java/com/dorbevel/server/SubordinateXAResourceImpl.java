package com.dorbevel.server;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.util.DBProperties;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.SubordinateTransactionManager;
import oracle.as.j2ee.transaction.tpc.ResourceManagerFactory;
import oracle.as.j2ee.transaction.tpc.TPCException;
import oracle.j2ee.rmi.RMIInitialContextFactory;

/**
 * SubordinateXAResourceImpl is the  implementation needed to support
 * the TPC.  It delegates XA-like calls into the SubordinateTransactionManager
 * implementation while maintaining the function our prior XASubordinate
 * interface (to maintain compatibility with the TPC interface).
 * Additionally this class provides support for establishing the recovery connections (ie, log transaction
 * manager connecting back to the Oc4j instance to complete the recovery).
 * 
 */
public class SubordinateXAResourceImpl implements SubordinateXAResource, Serializable, ResourceManagerFactory
{  
    /**
     * The single instance is created eagerly but is unusable until initializeInstance supplies the
     * transaction manager and recovery string.
     */
    private static final transient SubordinateXAResourceImpl INSTANCE = new SubordinateXAResourceImpl();
    private static final transient String INITIAL_CONTEXT_FACTORY = RMIInitialContextFactory.class.getName();
    private static final transient String ORMI_LOOKUP_PREFIX = "ormi://";
    private static final String RECOVERY_USER = "JtaAdmin";
    
    /**
     * Transient, so a deserialized copy has no manager; the XA calls below need the local
     * initialized instance.
     */
    private transient SubordinateTransactionManager m_tm;
    private String m_recoveryString = null;
    
    private SubordinateXAResourceImpl()
    {
        super();
        // does nothing by itself...
    }
    
    /**
     * Initialization method.
     */
    static synchronized void initializeInstance(SubordinateTransactionManager tm) throws UnknownHostException
    {
        if (tm == null)
        {
            throw new IllegalArgumentException("SubordinateXAResourceImpl: TransactionManager is null during initialization");
        }
        // m_tm is set before the recovery info, so if setRecoveryInfo throws, m_tm is set but
        // instance() still throws because the recovery string is null.
        INSTANCE.m_tm = tm;
        setRecoveryInfo();
    }

    /**
     * Singleton access method.
     */
    public static SubordinateXAResource instance()
    {
        // Both fields must be set; a partly failed initializeInstance still counts as
        // uninitialized.
        if ((INSTANCE.m_tm == null) || (INSTANCE.m_recoveryString == null))
        {               
            throw new IllegalStateException("Instance has not been initialized");
        }
        return INSTANCE;
    }

    /* (non-Javadoc)
     * @see javax.transaction.xa.XAResource#prepare(javax.transaction.xa.Xid)
     */
    public int prepare(Xid xid) throws XAException
    {
        return(m_tm.prepare(xid));
    }

    /* (non-Javadoc)
     * @see javax.transaction.xa.XAResource#commit(javax.transaction.xa.Xid, boolean)
     */
    public void commit(Xid xid, boolean onePhase) throws XAException
    {
        m_tm.commit(xid, onePhase);
    }

    /* (non-Javadoc)
     * @see javax.transaction.xa.XAResource#rollback(javax.transaction.xa.Xid)
     */
    public void rollback(Xid xid) throws XAException
    {
        m_tm.rollback(xid);
    }

    /* (non-Javadoc)
     * @see javax.transaction.xa.XAResource#recover(int)
     */
    public Xid[] recover(int flag) throws XAException
    {
        return(m_tm.recover(flag));
    }

    /* (non-Javadoc)
     * @see javax.transaction.xa.XAResource#getTransactionTimeout()
     */
    public int getTransactionTimeout()
    {
        return(m_tm.getTransactionTimeout());
    }

    public void beforeCompletion()
    {
        m_tm.beforeCompletion();
    }

    /* (non-Javadoc)
     * @see javax.transaction.xa.XAResource#forget(javax.transaction.xa.Xid)
     */
    public void forget(Xid xid) throws XAException
    {
        m_tm.forget(xid);
    }

    public void end(Xid xid, int flag) throws XAException, RemoteException
    {
        m_tm.end(xid, flag);
    }

    /**
     * Recovery string used by the client side when the client needs to create a recovery
     * resource.
     * @return String
     */
    public String getRecoveryInfo()
    {
        return m_recoveryString;
    }

    /*
     * (non-Javadoc)
     * 
     * This should only be called from the *log* transaction manager in order to perform
     * recovery on the appropriate resources.
     */
    public XAResource connect(String rmArgs) throws TPCException
    {
        SubordinateXAResource xaResource = null;
        Oc4jProcessId processId;
        
        // 'rmArgs' is expected to be a recovery identification string of the following format:
        //
        // &passwordIndex&_&uniqueId&_&password&
        //
        // Where:
        //  passwordIndex is the index in the string at which the password begins
        //  uniqueId is the process id (see Oc4jProcessId.getUniqueId())
        //
        // The &&'s are for illustration only and do not actually occur in the string.
        // The '_' is an actual underscore used as a delimiter
        //

        int firstSeperatorIndex = rmArgs.indexOf("_");
        // The leading digits are the password offset; a string with no underscore or a non-numeric
        // prefix throws an unchecked exception here rather than a TPCException.
        int passwordIndex = Integer.parseInt(rmArgs.substring(0, firstSeperatorIndex));
        // The process id runs from just past the first underscore up to the character before the
        // password, dropping the second underscore; this relies on passwordIndex counting its own
        // digits and both delimiters.
        String processIdString = rmArgs.substring(firstSeperatorIndex+1, passwordIndex-1);
        try
        {
            processId = Oc4jProcessId.recreateIdForRecovery(processIdString);
        } 
        catch (NonRecoverableIdException e)
        {
            if (DBProperties.getTransactionDebug())
            {
                System.err.println("Unable to recreate Oc4jProcessId from logged args: " + e);
            }
            TPCException tpcException =  new TPCException("Unable to recreate Oc4jProcessId from logged args");
            tpcException.initCause(e);
            throw tpcException;
        }
        
		// The password is everything from passwordIndex to the end, so it may itself contain
		// underscores.
		xaResource = lookupRecoveryResource(
            processId,
            rmArgs.substring(passwordIndex, rmArgs.length()));
        // The remote resource is wrapped so the log transaction manager gets a plain XAResource.
        return(new SubordinateXAResourceAdapter(xaResource));
    }
    
    /**
     * Lookup out the recovery resource that will then be adapted appropriately.
     * 
     * The lookup will connect on the special recovery port.
     */
    private SubordinateXAResource lookupRecoveryResource(Oc4jProcessId id, String password) throws TPCException 
    {
        try
        {
            Context i = new RMIInitialContextFactory().getInitialContext(createContextEnvironment(id,password));
            // The lookup runs against the remote process's recovery port with the recovery user's
            // credentials, not against the local naming context.
            SubordinateXAResource subordinateXAResource = (SubordinateXAResource)i.lookup("oc4j:internal/serverXAResource");
            if (subordinateXAResource == null)
            {
                throw new TPCException("Null value bound in JNDI for SubordinateXAResource");      
            }
            else
            {
                return(subordinateXAResource);
            }
        } 
        catch (NamingException e)
        {
            System.err.println("Unable to lookup remote SubordinateXAResource for recovery: " + e);
            TPCException tpcException = new TPCException("Unable to lookup remote SubordinateXAResource for recovery");
            tpcException.initCause(e);
            throw tpcException;
        }
    }
    
    /**
     * Creates the environment needed to facilitate the recovery lookup from the log
     * transaction manager.
     */
    private Properties createContextEnvironment(Oc4jProcessId id, String password)
    {
        Properties props = new Properties();
        props.put(Context.INITIAL_CONTEXT_FACTORY, INITIAL_CONTEXT_FACTORY);
        props.put(Context.SECURITY_PRINCIPAL, RECOVERY_USER);
        props.put(Context.SECURITY_CREDENTIALS, password);
        
        // The provider URL points at the recovery ORMI port of the process.
        props.put(Context.PROVIDER_URL, ORMI_LOOKUP_PREFIX + id.getHost() + ":" + id.getOrmiPortForRecovery());
        
        return props;
    }
    
    /**
     * Enables the getRecoveryInfo method.   The string set in this method is to mirror the format 
     * specified in the connect method.
     * @throws UnknownHostException 
     */
    private static void setRecoveryInfo() throws UnknownHostException
    {
        // The password is fetched before the string is built, so a SecurityException leaves
        // m_recoveryString null and instance() keeps refusing callers.
        String password = getRecoveryPassword();
        String processId = Oc4jProcessId.currentProcessId().getUniqueId();
        StringBuffer buf = new StringBuffer(64);
        // The offset goes first so connect can parse it before reading anything else; the layout
        // must stay in step with connect.
        buf.append(calculatePasswordOffset(processId));
        buf.append("_");
        buf.append(processId);
        buf.append("_");
        buf.append(password);
        INSTANCE.m_recoveryString = buf.toString();
    }
    
    /**
     * Return the index at which the password begins in the recovery string, including
     * the digits of the offset itself and both delimiters.
     * 
     * For example, an offset of 13 would be returned if the id length was 9.
     */
    private static int calculatePasswordOffset(String processId)
    {
        // The offset is the id length plus two underscores plus the digit count of the offset
        // itself; for a 9 character id, 11 needs two digits, giving 13.
        int offset = processId.length()+2;
        // The thresholds sit below powers of ten because adding the digit count can push the total
        // into the next width; 8 plus one digit is 9, while 9 would be 10 and need two.
        if (offset < 9)
        {
            offset++;
        }
        else if (offset < 98)
        {
            offset +=2;
        }
        else if (offset < 997)
        {
            offset +=3;
        }
        else
        {
            offset +=4;
        }

        return offset;        
    }
    
    /**
     * Recovery password needs to be propagated to the client so the log transaction manager
     * can use this for authentication purposes when looking up remote subordinate recovery
     * resources.
     */
    private static String getRecoveryPassword()
    {
        try
        {
            // The prefix plus user name is the key the password is stored under; the decoded value
            // travels inside the recovery string to the log transaction manager.
            return SecuritySensitive.global().decode("->" + RECOVERY_USER);
        }
        catch (SecurityException e)
        {
            // Logged here for information only; the exception is rethrown.
            System.out.println( "SubordinateXAResourceImpl: Unable to obtain password for interposed JTA recovery user: " +
                    RECOVERY_USER + ".  The interposed JTA recovery user/password must be configured for the server to import transactions propagated from other " +
                    "OC4J processes.  Any transactions propagated to this server from another " + "OC4J process " +
                    "will result in a rollback occurring. " +
                    "Please refer to the OC4J documentation regarding the configuring of the interposed recovery user.");
            // Rethrown so initializeInstance fails and the server never advertises recovery info
            // without a password.
            throw e;
        }
    }    
}
