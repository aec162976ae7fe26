package oracle.jms;

import java.sql.Connection;

import javax.jms.JMSException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.jdbc.OracleConnection;

/**
 * For internal use only. Tracks whether a JDBC connection is taking part
 * in a global transaction.
 *
 * Inside OC4J the container's TransactionManager is asked for the current
 * transaction; outside a container the XA flag of the Oracle connection
 * is used instead.
 */

class EmulatedXAHandler
{
  static private final String JNDI_TRANS_MANAGER = "java:comp/pm/TransactionManager";

  private TransactionManager m_tm;
  private String appTxnString = null;
  private Connection dbConn = null;
  private boolean globalTxnFlag = false;

  /**
   * Constructor
   */
  EmulatedXAHandler(Connection newDbConn)
  {
    final String METHOD = "EmulatedXAHandler.constructor";

    AQjmsOracleDebug.trace( 3, METHOD, "enter");

    dbConn = newDbConn;
    AQjmsOracleDebug.trace( 3, METHOD,
                       "looking up the transaction manager object in OC4J.");

    Object tmObject = null;
    try
    {
      InitialContext ctx = new InitialContext();
      // A failed lookup is only traced. m_tm then stays null and the handler uses the connection's
      // XA flag instead.
      tmObject = ctx.lookup(JNDI_TRANS_MANAGER);
    }
    catch (NamingException exc)
    {
      AQjmsOracleDebug.traceEx( 3, METHOD, exc);
    }

    // Anything bound under the name that is not a TransactionManager is treated the same as
    // nothing found.
    if (tmObject != null && tmObject instanceof TransactionManager)
    {
      AQjmsOracleDebug.trace( 3, METHOD,
                         "Found the transaction manager, we are running inside OC4J container.");
      m_tm = (TransactionManager)tmObject;
    }
    else
    {
      AQjmsOracleDebug.trace( 3, METHOD,
                         "Can not find the transaction manager, we are NOT running in OC4J container");
    }

    AQjmsOracleDebug.trace( 3, METHOD, "exit");
  }

  /**
   * This method compare the current transaction with the last transaction we recoreded.
   * If they are different, return true, else, return false.
   */
  boolean checkForGlobalTxn()
                  throws JMSException
  {
    final String METHOD = "EmulatedXAHandler.checkForGlobalTxn";

    AQjmsOracleDebug.trace( 3, METHOD, "entry");

    // Reports only a change of state. For example, a first call outside a container with the XA
    // flag false returns false, because globalTxnFlag already starts as false.
    boolean txnChanged = false;

    if (m_tm != null)
    {
      try
      {
        Transaction currTrans = m_tm.getTransaction();;

        if (currTrans == null)
        {
          AQjmsOracleDebug.trace ( 3, METHOD,
                              "OC4J TM answers NOT IN global txn");

          globalTxnFlag = false;

          if (appTxnString != null)
          {
            AQjmsOracleDebug.trace( 5, METHOD,
                               "Transaction change: " + appTxnString + " --> null");

            txnChanged = true;
            appTxnString = null;
          }
        }
        else // currTrans != null
        {
          AQjmsOracleDebug.trace( 3, METHOD,
                     "OC4J TM answers IN global txn");

          globalTxnFlag = true;

          // Transactions are told apart by their toString text, so two transactions with equal
          // text count as the same one.
          if (appTxnString == null || !appTxnString.equals(currTrans.toString()))
          {
            AQjmsOracleDebug.trace( 5, METHOD,
                               "Transaction change: " + appTxnString + " --> "
                               + currTrans.toString());

            txnChanged = true;
            appTxnString = currTrans.toString();
          }
        }
      }
      catch (Exception exc)
      {
        AQjmsOracleDebug.traceEx( 3, METHOD, exc);
        // Any failure here, including from getTransaction, is rethrown as JMS error 122.
        AQjmsError.throwEx( 122,/*JMS_ERROR_ENLIST_XA_RES*/
                            exc);
      }
    }
    else  // OR, we are running in stand-alone JVM
    {
      // dbConn must be an OracleConnection here, or the cast throws ClassCastException.
      boolean flag = ((OracleConnection)dbConn).getUsingXAFlag();

      // If the connection's XA flag differs from the recorded one,
      // record the new state.
      if (flag != globalTxnFlag)
      {
        txnChanged = true;
        globalTxnFlag = flag;
      }
    }

    return txnChanged;
  }

  /**
   * Returns true if the conection is in a global transaction.
   * Check for change and argument flag - if recheckFlag is true, we will
   * have to check for new transaction.
   */
  boolean inGlobalTrans(boolean recheckFlag)
                  throws JMSException
  {
    final String METHOD = "EmulatedXAHandler.inGlobalTrans";

    AQjmsOracleDebug.trace( 3, METHOD, "entry, reCheck=" + recheckFlag);

    if (recheckFlag)
    {
      checkForGlobalTxn();
    }

    AQjmsOracleDebug.trace( 3, METHOD, "exit");

    // Without a recheck this is the state from the last check, and it is false before any check.
    return globalTxnFlag;
  }

}
