/*
 * Turns transaction-manager events into log records and user-facing text, all keyed by message
 * codes held in one resource bundle. There are three kinds of helper. Void methods log a keyed
 * message through the shared logger, usually after checking the level first. The
 * logAndReturnMessage family logs and also returns the localized, formatted text. The getTraceMsg
 * builders return a plain English string only when FINEST is enabled, and null otherwise. Class
 * initialization builds both loggers and then applies the debug flag, so every helper shares that
 * logger state.
 */
package oracle.j2ee.transaction;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.util.DBProperties;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.as.j2ee.transaction.tpc.Branch;
import oracle.as.j2ee.transaction.tpc.GlobalTransaction;
import oracle.as.j2ee.transaction.tpc.ProtocolError;
import oracle.as.j2ee.transaction.tpc.XAState;
import oracle.j2ee.util.CustomerLogger;
import oracle.jdbc.xa.OracleXAException;

/**
 * All members are static and the class keeps no per-instance state, so callers invoke the helpers
 * directly on the class.
 */
public class TransactionMessages {
    /**
     * Static fields initialize in textual order, so this logger is built before the field declared
     * further down has a value. This initializer therefore loads the bundle class and stores it on first
     * use. The second logger then reuses the stored class. Both loggers must name the same bundle,
     * because getStringForKeyAndParams reads the bundle back from m_logger.
     */
    private static Logger m_logger = CustomerLogger.getLogger("oracle.j2ee.transaction",
            (TransactionMessages.transactionMessageBundleClass == null ?
             (TransactionMessages.transactionMessageBundleClass =
              classForName("oracle.j2ee.transaction.TransactionMessageBundle")) :
             TransactionMessages.transactionMessageBundleClass).getName());


    // Separate logger used for exception stack traces
    private static Logger m_loggerStackTrace =
        Logger.getLogger("oracle.j2ee.transaction.exceptions", (TransactionMessages.transactionMessageBundleClass ==
                                                                null ?
                                                                (TransactionMessages.transactionMessageBundleClass =
                                                                 classForName("oracle.j2ee.transaction.TransactionMessageBundle")) :
                                                                TransactionMessages.transactionMessageBundleClass).getName());

    /**
     * Holds the loaded bundle class once the first logger initializer has set it. Before that it
     * holds the default null, which is what the null checks in both logger initializers test for.
     */
    static Class transactionMessageBundleClass;

    static {
        // Runs after both loggers exist, because static blocks run in textual order. With
        // transaction debugging on, the main logger drops to FINER, which enables every FINE and
        // FINER message in this class. FINEST trace strings stay off unless configured elsewhere.
        if (DBProperties.getTransactionDebug())
            m_logger.setLevel(Level.FINER);
    }

    /**
     * Logs only when the level is enabled, but always formats and returns the text. Callers
     * therefore get a message even when logging is off, and they can pass it on, for example as an
     * exception message.
     */
    private static String logAndReturnMessage(Level level, String key,
                                              Object[] params) {
        if (m_logger.isLoggable(level))
            m_logger.log(level, key, params);
        // Formatting goes through the bundle again rather than reusing the log record, so the
        // returned text matches what a formatter would print for the same key and parameters.
        return getStringForKeyAndParams(key,
                                        params);
    }

    /**
     * Reads the pattern for the key from the main logger's resource bundle and fills in the
     * parameters. A key missing from the bundle makes getString throw MissingResourceException
     * instead of returning null.
     */
    public static String getStringForKeyAndParams(String key,
                                                  Object[] params) {
        // MessageFormat treats single quotes in the pattern as escapes, so bundle texts must
        // double a literal apostrophe for it to appear in the output.
        return MessageFormat.format(m_logger.getResourceBundle().getString(key),
                                    params);
    }

    /**
     * The two strings become parameters {0} and {1} of the pattern, in that order.
     */
    public static String logAndReturnMessage(Level level, String key,
                                             String param1, String param2) {
        return logAndReturnMessage(level, key,
                                   new Object[] { param1, param2 });
    }

    public static String logAndReturnMessage(Level level, String key,
                                             String param) {
        return logAndReturnMessage(level, key,
                                   new Object[] { param });
    }

    /**
     * Uses an empty parameter array, so the pattern is returned as-is apart from MessageFormat
     * quote handling.
     */
    public static String logAndReturnMessage(Level level, String key) {
        return logAndReturnMessage(level, key,
                                   new Object[0]);
    }

    /**
     * The level check up front avoids calling getTxInfo and building the array when FINE is off.
     * Most FINE helpers below follow the same guard for the same reason.
     */
    public static void fineExitingBeginMethodWithTx(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE JTA0001",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
        }

    }

    /**
     * Not guarded, so the thread name is read on every call. Logger.log then discards the record
     * itself if WARNING is disabled.
     */
    public static void warningBeginCouldNotStartTx() {
        m_logger.log(Level.WARNING, "J2EE JTA0002",
                     Thread.currentThread().getName());

    }

    public static void infoAdminRollback(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.INFO)) {
            m_logger.log(Level.INFO, "J2EE JTA0005",
                         tx.getTxInfo());
        }
    }

    public static void fineRollbackCalled(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0006",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
    }

    public static void fineCommitCalled(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0007",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
    }

    /**
     * The timeout is turned into text with the empty-string concatenation, so MessageFormat prints
     * a value like 1200 as-is rather than with a grouping separator such as 1,200. The other
     * numeric parameters in this class are handled the same way.
     */
    public static void fineSetTimeout(int timeout) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0008",
                         new Object[] { timeout + "",
                                        Thread.currentThread().getName() });
    }

    public static void fineSetRollbackOnly(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0009",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
    }

    public static void severeUnableToStoreConfigChanges(String msg) {
        m_logger.log(Level.SEVERE, "J2EE JTA0003",
                     msg);
    }

    /**
     * The caller supplies the plural suffix and the joined in-doubt Xid text; this method only
     * places them as {1} and {2} after the count in {0}.
     */
    public static void infoWaitingForIndoubtToComplete(int size,
                                                        String plural,
                                                        String indoubtXids) {
        if (m_logger.isLoggable(Level.INFO)) {
            m_logger.log(Level.INFO, "J2EE JTA0004",
                         new Object[] { size + "",
                                        plural,
                                        indoubtXids });
        }
    }

    public static void fineResume(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0010",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
    }

    public static void fineSuspend(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0011",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
    }

    /**
     * The Xid object itself is passed, so its toString is used when the record is formatted.
     */
    public static void fineInflowForget(Xid xid) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0012",
                         new Object[] { xid,
                                        Thread.currentThread().getName() });
    }

    /**
     * The end flag is logged as its raw integer text, not as a name.
     */
    public static void fineEnd(ApplicationServerTransaction tx, int flag) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0013",
                         new Object[] { tx.getTxInfo(),
                                        flag + "",
                                        Thread.currentThread().getName() });
    }

    public static void finePrepare(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0014",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
    }

    public static void fineBeforeCompletion(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0015",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
    }

    public static void fineInflowCommit(ApplicationServerTransaction tx,
                                        boolean optimize) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0016",
                         new Object[] { tx.getTxInfo(),
                                        optimize + "",
                                        Thread.currentThread().getName() });
    }

    public static void fineInflowRollback(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0017",
                         new Object[] { tx.getTxInfo(),
                                        Thread.currentThread().getName() });
    }

    /**
     * Passes a single parameter, so the bundle pattern for this key can use only {0}.
     */
    public static void fineHeuristicRollback(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0018",
                         tx.getTxInfo());
    }

    public static void fineHeuristicCommit(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0019",
                         tx.getTxInfo());
    }

    /**
     * Returns the formatted warning, so the caller can reuse the same text after it has been
     * logged.
     */
    public static String warningInvalidInflowedXid(String xidInfo) {
        return logAndReturnMessage(Level.WARNING, "J2EE JTA0119",
                                   xidInfo);
    }

    /**
     * Builds the English text directly without the bundle and returns null when FINEST is off.
     * Callers must therefore handle a null result, typically by passing it to finest only when
     * isLevelFinest is true.
     */
    public static String getTraceMsgFreeResources(ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("Free Resources called for transaction: {0} on Thread: {1}",
                                         tx.getTxInfo(),
                                         Thread.currentThread().getName());
        return msg;
    }

    /**
     * The transaction may be null here, and then {0} prints as "null" instead of a transaction
     * description.
     */
    public static String getTraceMsgGetTransaction(ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST)) {
            String info = null;
            if (tx != null)
                info = tx.getTxInfo();
            msg =
                    MessageFormat.format("getTransaction returning transaction: {0} on Thread: {1}",
                                         info,
                                         Thread.currentThread().getName());
        }
        return msg;
    }

    /**
     * Same null handling for the transaction as the single-argument overload, with the Xid added
     * as {1}.
     */
    public static String getTraceMsgGetTransaction(Xid xid,
                                                   ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST)) {
            String info = null;
            if (tx != null)
                info = tx.getTxInfo();
            msg =
                    MessageFormat.format("getTransaction returning Transaction: {0} for Xid: {1} on Thread: {2}",
                                         info,
                                         xid,
                                         Thread.currentThread().getName());
        }
        return msg;
    }

    public static String getTraceMsgCleanupForProtocolError(ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("cleanupForProtocolError called for transaction: {0} on Thread: {1}",
                                         tx.getTxInfo(),
                                         Thread.currentThread().getName());
        return msg;
    }

    public static String getTraceMsgCreateCoordinator(ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("Creating coordinator for transaction: {0} on Thread: {1}",
                                         tx.getTxInfo(),
                                         Thread.currentThread().getName());
        return msg;
    }

    /**
     * The xid must be non-null whenever FINEST is enabled, because its global transaction id is
     * read.
     */
    public static String getTraceMsgInfectThread(Xid xid, int timeout,
                                                 Synchronization sync) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST)) {
            Object xidOrNull = xid;
            // An Xid whose global transaction id is null is reported as null. With such an xid,
            // {0} prints "null" instead of that Xid's toString output.
            if (xid.getGlobalTransactionId() == null)
                xidOrNull = null;
            msg =
                    MessageFormat.format("infectThread called with Xid: {0}, timeout: {1}, synchronization: {2} on Thread: {3}",
                                         xidOrNull,
                                         timeout + "",
                                         sync,
                                         Thread.currentThread().getName());
        }
        return msg;
    }

    /**
     * Applies the same Xid-to-null substitution as getTraceMsgInfectThread. The parent reference
     * is appended as {3}, so the thread name moves to {4}.
     */
    public static String getTraceMsgImportTransaction(Xid xid, int timeout,
                                                      Synchronization sync,
                                                      ParentReference pref) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST)) {
            Object xidOrNull = xid;
            if (xid.getGlobalTransactionId() == null)
                xidOrNull = null;
            msg =
                    MessageFormat.format("importTransaction called with Xid: {0}, timeout: {1}, synchronization: {2}, parent reference: {3} on Thread: {4}",
                                         xidOrNull,
                                         timeout + "",
                                         sync,
                                         pref,
                                         Thread.currentThread().getName());
        }
        return msg;
    }

    /**
     * Unlike the import variant, this receives the already created transaction, so its getTxInfo
     * appears in {0} in place of an Xid.
     */
    public static String getTraceMsgCreateSubTransaction(ApplicationServerTransaction tx,
                                                         int timeout,
                                                         Synchronization sync,
                                                         ParentReference pref) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("Created subordinate transaction: {0}, timeout: {1}, synchronization: {2}, parent reference: {3} on Thread: {4}",
                                         tx.getTxInfo(),
                                         timeout + "",
                                         sync,
                                         pref,
                                         Thread.currentThread().getName());
        return msg;
    }

    /**
     * The two literals are joined into one pattern string before formatting. The placeholders {0}
     * to {2} map to the xid, the transaction info and the thread name.
     */
    public static String getTraceMsgMatchedInflowedTransaction(Xid xid,
                                                               ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("Matched inflowed xid to transaction: " + " Xid: {0}, Transaction: {1}, on Thread: {2}",
                                         xid,
                                         tx.getTxInfo(),
                                         Thread.currentThread().getName());
        return msg;
    }

    /**
     * Accepts a null transaction, reporting it as "null" rather than failing.
     */
    public static String getTraceMsgReturningMatchedTransaction(ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST)) {
            String info = null;
            if (tx != null)
                info = tx.getTxInfo();
            msg =
                    MessageFormat.format("Returning Matched Subordinate Transaction: {0}, on Thread: {1}",
                                         info,
                                         Thread.currentThread().getName());
        }

        return msg;
    }

    public static String getTraceMsgEndInfection(ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("Ending Thread Infection for Transaction: {0}, on Thread: {1}",
                                         tx.getTxInfo(),
                                         Thread.currentThread().getName());

        return msg;
    }

    public static String getTraceMsgAddInDoubt(ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("Added in-doubt Transaction: {0}, on Thread: {1}",
                                         tx.getTxInfo(),
                                         Thread.currentThread().getName());

        return msg;
    }

    /**
     * Takes a GlobalTransaction, whose toString is used as is, not an ApplicationServerTransaction
     * with getTxInfo.
     */
    public static String getTraceMsgForget(GlobalTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("Forget called on Transaction: {0}, on Thread: {1}",
                                         tx,
                                         Thread.currentThread().getName());

        return msg;
    }

    /**
     * Each Xid's text is wrapped in "--" on both sides. For two Xids A and B the result is
     * "--A----B--", and an empty list gives an empty {1}.
     */
    public static String getTraceMsgRecover(int flags, ArrayList xids) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST)) {
            StringBuffer xidString = new StringBuffer();
            // The list must be non-null and must not contain nulls when FINEST is on, because size
            // and each element's toString are called.
            for (int i = 0; i < xids.size(); i++) {
                xidString.append("--");
                xidString.append(xids.get(i).toString());
                xidString.append("--");
            }
            msg =
                    MessageFormat.format("Recover called on transaction manager with flag: {0}.  Returning xids: {1}",
                                         flags + "",
                                         xidString.toString());
        }
        return msg;
    }

    /**
     * Uses plain concatenation instead of MessageFormat, so no quote escaping applies to the Xid
     * text.
     */
    public static String getTraceMsgAddUnrecoverableXid(Xid xid) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg = "Adding unrecoverable Xid: " + xid;

        return msg;
    }

    public static String getTraceMsgAddRecoveredTransaction(GlobalTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg = "Adding transaction to recovery manager.  Transaction: " + tx.toString();

        return msg;
    }

    /**
     * Passes the transaction object, not getTxInfo, so its toString forms the scope text.
     */
    public static String getTraceMsgProcessSendRequest(ApplicationServerTransaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("processSendRequest called with transaction scope: {0}, on Thread: {1}",
                                         tx,
                                         Thread.currentThread().getName());

        return msg;
    }

    /**
     * Only whether a context is present is reported, as the literal words null or not null, never
     * the context's contents.
     */
    public static String getTraceMsgProcessReceiveRequest(Object txOrNull) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST)) {
            String txScope = "null";
            if (txOrNull != null)
                txScope = "not null";
            msg =
                    MessageFormat.format("processReceiveRequest called: Transaction context is {0}, on Thread: {1}",
                                         txScope,
                                         Thread.currentThread().getName());
        }
        return msg;
    }

    public static String getTraceMsgProcessSendReply(Transaction tx) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("processSendReply called with transaction scope: {0}, on Thread: {1}",
                                         tx,
                                         Thread.currentThread().getName());

        return msg;
    }

    /**
     * Formats whatever context object is given. A null context prints as "null".
     */
    public static String getTraceMsgReturnContext(Object txOrNull) {
        String msg = null;
        if (m_logger.isLoggable(Level.FINEST))
            msg =
                    MessageFormat.format("processSendReply returning tx context: {0}, on Thread: {1}",
                                         txOrNull,
                                         Thread.currentThread().getName());

        return msg;
    }

    /**
     * Records transaction creation at FINE, with the transaction info as the only parameter.
     */
    public static void fineTxCreated(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0101",
                         tx.getTxInfo());
    }

    public static void fineAttemptToEnlistSinglePhaseResource(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE JTA0102",
                         tx.getTxInfo());
        }
    }

    public static void fineAttemptToEnlistSinglePhaseResourceSuccessful(ApplicationServerTransaction tx) {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "J2EE JTA0103",
                         tx.getTxInfo());
        }
    }

    /**
     * Logs the same key up to three ways. A WARNING carries only the exception message. A FINER
     * record on the main logger carries the exception. An unconditional call hands the record to
     * the stack-trace logger, which drops it unless its own level allows FINER.
     */
    public static void warningEnlistResourceFailed(String resourceName,
                                                   XAException xae) {
        // A null exception yields an empty message text rather than a NullPointerException.
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA0104",
                         new Object[] { resourceName,
                                        xae == null ? "" : xae.getMessage() });

        // The resource name is enriched only when one of the two loggers will accept a FINER
        // record, so the Oracle details are computed only when they can be written.
        if (m_logger.isLoggable(Level.FINER)) {
            resourceName = appendOracleXAResourceInfo(xae,
                                                      resourceName);
            m_logger.log(Level.FINER, "J2EE JTA0104",
                         new Object[] { resourceName,
                                        xae });
        } else if (m_loggerStackTrace.isLoggable(Level.FINER)) {

            resourceName = appendOracleXAResourceInfo(xae,
                                                      resourceName);
        }
        // This call is not guarded. When both loggers allow FINER the record is written twice;
        // when the stack-trace logger is below FINER, Logger.log discards it.
        m_loggerStackTrace.log(Level.FINER, "J2EE JTA0104",
                               new Object[] { resourceName,
                                              xae });

    }

    /**
     * Only OracleXAException instances get extra text, and a null exception fails the instanceof
     * test, so the name comes back unchanged. For "res1" the result is "res1", then lines with
     * OracleError, OracleSQLError and "XAError = <code> : <name>", the name coming from
     * stringForErrorCode.
     */
    private static String appendOracleXAResourceInfo(XAException xae,
                                                     String resourceName) {
        if (xae instanceof OracleXAException)
            resourceName =
                    resourceName + "\n OracleError = " + ((OracleXAException)xae).getOracleError() +
                    "\n OracleSQLError = " +
                    ((OracleXAException)xae).getOracleSQLError() + "\n XAError = " +
                    ((OracleXAException)xae).getXAError() + " : " +
                    stringForErrorCode(((OracleXAException)xae).getXAError());
        return resourceName;
    }

    /**
     * Not level-guarded and passes the transaction object itself, so its toString is used if the
     * record is formatted.
     */
    public static void fineRollingBack(ApplicationServerTransaction tx,
                                       String msg) {
        m_logger.log(Level.FINE, "J2EE JTA0106",
                     new Object[] { tx, msg });
    }

    /**
     * The exception is passed as the single message parameter, not as the record's thrown value,
     * so handlers print its toString rather than a stack trace.
     */
    public static void warningXAExceptionDuringEnd(Exception ex) {
        m_logger.log(Level.WARNING, "J2EE JTA0111",
                     ex);
    }

    public static String warningErrorInResourceDuringRollback(String txInfo) {
        return logAndReturnMessage(Level.WARNING, "J2EE JTA0107",
                                   txInfo);
    }

    /**
     * Returns an empty string, not the formatted text, when WARNING is disabled. Callers get text
     * only when the warning would be logged, unlike the other logAndReturnMessage wrappers.
     */
    public static String warningOperationCalledOnInactiveTransaction(ApplicationServerTransaction tx,
                                                                     String callingmehod) {
        String msg = "";
        if (m_logger.isLoggable(Level.WARNING))
            msg =
                    logAndReturnMessage(Level.WARNING, "J2EE JTA0108",
                                        tx.getTxInfo(),
                                        callingmehod);
        return msg;
    }

    public static String warningTransactionMarkedForRollback(String callingMethod) {
        return logAndReturnMessage(Level.WARNING, "J2EE JTA0109",
                                   callingMethod);
    }

    public static void fineForcingRollingbackDueTo(String reason) {
        m_logger.log(Level.FINE, "J2EE JTA0110",
                     reason);
    }

    public static void warningErrorRollingbackDueTo(String reason) {
        m_logger.log(Level.WARNING, "J2EE JTA0112",
                     reason);
    }

    public static void warningCouldNotReconstructTxFromStoreOnProto(String descr) {
        m_logger.log(Level.WARNING, "J2EE JTA0113",
                     descr);
    }

    public static void fineSetTxState(ApplicationServerTransaction tx,
                                      String state) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0114",
                         new Object[] { tx.getTxInfo(),
                                        state });
    }

    /**
     * The warning always carries only the exception message. The full Throwable goes to exactly
     * one place: the main logger if it allows FINER, otherwise the stack-trace logger if that one
     * does.
     */
    public static void warningExceptionDuringAfterCompletionNotifications(Throwable ex) {
        m_logger.log(Level.WARNING, "J2EE JTA0115",
                     new Object[] { ex == null ? "" : ex.getMessage() });

        // The branches are exclusive, unlike warningEnlistResourceFailed, so a Throwable is never
        // logged at FINER on both loggers.
        if (m_logger.isLoggable(Level.FINER))
            m_logger.log(Level.FINER, "J2EE JTA0115",
                         new Object[] { ex });
        else if (m_loggerStackTrace.isLoggable(Level.FINER)) {
            m_loggerStackTrace.log(Level.FINER, "J2EE JTA0115",
                                   new Object[] { ex });
        }

    }

    /**
     * Same split between message text and stack-trace detail as the after-completion helper, under
     * a separate key.
     */
    public static void warningExceptionDuringProtocolErrorNotifications(Throwable ex) {
        m_logger.log(Level.WARNING, "J2EE JTA0121",
                     new Object[] { ex == null ? "" : ex.getMessage() });

        if (m_logger.isLoggable(Level.FINER))
            m_logger.log(Level.FINER, "J2EE JTA0121",
                         new Object[] { ex });
        else if (m_loggerStackTrace.isLoggable(Level.FINER)) {
            m_loggerStackTrace.log(Level.FINER, "J2EE JTA0121",
                                   new Object[] { ex });
        }

    }


    public static void fineDelistResourceModeIs(String mode) {
        m_logger.log(Level.FINE, "J2EE JTA0116",
                     mode);
    }

    public static void warningErrorInBeforeCompletion(String reason) {
        m_logger.log(Level.WARNING, "J2EE JTA0117",
                     reason);
    }

    /**
     * Wraps the throwable in an array, so it becomes {0} and is printed through its toString.
     */
    public static void warningRollbackDueToCoordinatorCreationExceptionFailed(Throwable e) {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA0118",
                         new Object[] { e });
    }


    /**
     * The array order fixes the placeholders: {0} origin resource, {1} unwrapped resource, {2}
     * transaction info, {3} branch qualifier, {4} factory, {5} thread name. The bundle pattern
     * must use these indexes.
     */
    public static void fineEnlistResource(ApplicationServerTransaction tx,
                                          XAResource origin,
                                          XAResource unwrapped, String factory,
                                          byte[] bqual) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0120",
                         new Object[] { origin,
                                        unwrapped,
                                        tx.getTxInfo(),
                             bqual,
                             factory,
                                        Thread.currentThread().getName() });

    }

    /**
     * CONFIG messages like this one are usually logged once while settings are read, so they skip
     * the level check and rely on Logger.log to filter.
     */
    public static void configSettingTransactionTimeoutTo(long duration) {
        m_logger.log(Level.CONFIG, "J2EE JTA0301",
                     duration + "");
    }

    public static void configNoTxTimeoutValueSpecified(long txDuration) {
        m_logger.log(Level.CONFIG, "J2EE JTA0302",
                     txDuration + "");
    }

    /**
     * Both values are turned into text, so the specified and the fallback timeout print without
     * grouping separators.
     */
    public static void configInvalidTxTimeoutValueSpecified(long txTimeout,
                                                              long defaultTimeout) {
        if (m_logger.isLoggable(Level.CONFIG))
            m_logger.log(Level.CONFIG, "J2EE JTA0303",
                         new Object[] { txTimeout + "",
                                        defaultTimeout + "" });
    }

    public static void configSettingMaxConcurrentTo(String concurrent) {
        m_logger.log(Level.CONFIG, "J2EE JTA0304",
                     concurrent);
    }

    public static void configValidGettingMaxConcurrent(String concurrent) {
        m_logger.log(Level.CONFIG, "J2EE JTA0305",
                     concurrent);
    }

    /**
     * The rejected retry count goes in {0} and the count used instead in {1}.
     */
    public static void configInvalidRetryCount(int specifiedRetry,
                                                 int defaultRetry) {
        if (m_logger.isLoggable(Level.CONFIG))
            m_logger.log(Level.CONFIG, "J2EE JTA0306",
                         new Object[] { specifiedRetry + "",
                                        defaultRetry + "" });
    }


    /**
     * Calls toString on the Xid eagerly, so the Xid must be non-null even when SEVERE is disabled.
     */
    public static void severeCoordinatoreCantProceed(Xid xid) {
        m_logger.log(Level.SEVERE, "J2EE JTA0401",
                     xid.toString());
    }

    public static void warningCoordinatorAttemptingRB(Xid xid) {
        m_logger.log(Level.WARNING, "J2EE JTA0402",
                     xid.toString());
    }

    public static void severeCantLogInvalidState(GlobalTransaction tx) {
        m_logger.log(Level.SEVERE, "J2EE JTA0403",
                     tx.toString());
    }

    /**
     * Both the transaction and the branch must be non-null when SEVERE is enabled, since their
     * toString is called before logging.
     */
    public static void severeCouldNotFindRecoveryMgr(GlobalTransaction tx,
                                                       Branch branch) {
        if (m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "J2EE JTA0404",
                         new Object[] { tx.toString(),
                                        branch.toString() });
    }

    public static void warningCouldNotForgetBranch(Branch branch,
                                                   GlobalTransaction tx) {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA0405",
                         new Object[] { branch, tx });
    }

    public static void infoSendingRmfailToRM(GlobalTransaction tx,
                                             Branch branch) {
        if (m_logger.isLoggable(Level.INFO))
            m_logger.log(Level.INFO, "J2EE JTA0406",
                         new Object[] { tx.toString(),
                                        branch.toString() });
    }

    /**
     * The caller passes its own logger and level, so the check follows that logger's setting
     * instead of this class's main logger. A null return means the level is disabled there.
     */
    public static String getTraceMsgInvokeResource(Logger logger,
                                                   Level level,
                                                   XAResource res, Xid xid,
                                                   String method) {
        String msg = null;
        if (logger.isLoggable(level)) {
            msg =
                    MessageFormat.format("Coordinator Invoking {0} on resource: {1} - Xid: {2} - Thread: {3}",
                                         method,
                                         res,
                                         xid,
                                         Thread.currentThread().getName());
        }
        return msg;
    }

    /**
     * Reads the public errorCode field of the exception and prints it as raw integer text. The
     * action also appears as a number, so no name lookup is done here.
     */
    public static String getTraceMsgResourceException(Logger logger,
                                                      Level level,
                                                      Branch branch,
                                                      int action,
                                                      XAException xae) {
        String msg = null;
        if (logger.isLoggable(level)) {
            msg =
                    MessageFormat.format("Coordinator caught XAException thrown from resource during Action: {0}. Exception Msg: {1} - Error Code: {2} - Branch: {3} - Thread: {4}",
                                         action + "",
                                         xae.getMessage(),
                                         xae.errorCode + "",
                                         branch,
                                         Thread.currentThread().getName());
        }
        return msg;
    }


    public static void configNoLogPathSpecifiedUsingDefault(String defaultPath) {
        m_logger.log(Level.CONFIG, "J2EE JTA0601",
                     defaultPath);
    }

    public static void warningUnableToCloseInputForFile(File filePath,
                                                        Xid branchXid) {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA0602",
                         new Object[] { filePath,
                                        branchXid });
    }

    public static void warningUnableToProcessTxDueToIOEx(Exception ex) {
        m_logger.log(Level.WARNING, "J2EE JTA0603",
                     new Object[] { ex });
    }

    public static void fineEmptyOrCorruptFile(Exception e) {
        m_logger.log(Level.FINE, "J2EE JTA0604",
                     new Object[] { e });
    }

    public static void warningIgnoringUnexpectedFileInTxLogDir(File file) {
        m_logger.log(Level.WARNING, "J2EE JTA0605",
                     new Object[] { file.getAbsolutePath() });
    }

    public static void severeTransactionFileStoreBatchThreadIsNull(String batchName) {
        m_logger.log(Level.SEVERE, "J2EE JTA0606",
                     batchName);
    }

    public static void warningIOExceptionDuringArchival(IOException ioe) {
        m_logger.log(Level.WARNING, "J2EE JTA0607",
                     new Object[] { ioe });
    }

    public static void warningNoteForgetBatchFailed(Exception e) {
        m_logger.log(Level.WARNING, "J2EE JTA0608",
                     new Object[] { e });
    }

    public static void warningMaxInPoolExceeded(int max) {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA060",
                         max + "");
    }

    /**
     * Calls toString on the resource before logging, so a null resource throws even when WARNING
     * is off.
     */
    public static String warningNonOracleXAResource(XAResource xares) {
        return logAndReturnMessage(Level.WARNING, "J2EE JTA0701",
                                   xares.toString());
    }

    public static String warningNonXAResourceWrapper(XAResource xares) {
        return logAndReturnMessage(Level.WARNING, "J2EE JTA0702",
                                   xares.toString());
    }

    /**
     * Has no parameters, so the bundle text for this key is returned with no substitution.
     */
    public static String warningXAResourceIsNull() {

        return logAndReturnMessage(Level.WARNING, "J2EE JTA0703");

    }

    public static void fineDBLinkEquals(String dblink) {
        m_logger.log(Level.FINE, "J2EE JTA0704",
                     dblink);
    }

    public static String warningNoDSFoundForJNDI(String jndi) {
        return logAndReturnMessage(Level.WARNING, "J2EE JTA0705",
                                   jndi);
    }

    /**
     * Always formats and returns the text, even though FINE is off in most configurations. The
     * data source's toString runs on every call.
     */
    public static String fineOracleTwoPhaseCommitDriverDataSourceEquals(Object ods) {
        return logAndReturnMessage(Level.FINE, "J2EE JTA0706",
                                   ods.toString());
    }

    public static void fineAttemptingToCreateConnForJNDIAndUser(String jndi,
                                                                String user) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "J2EE JTA0707",
                         new Object[] { jndi, user });
    }

    /**
     * The two error codes are passed as text, so a code such as 12345 prints without a grouping
     * separator.
     */
    public static String warningSQLExceptionDuringThinTwoPhase(int primaryError,
                                                               int secondaryError) {
        return logAndReturnMessage(Level.WARNING, "J2EE JTA0708",
                                   new Object[] { primaryError + "",
                                                  secondaryError + "" });
    }

    public static void fineAddedResourceForDBLink(String dblink) {
        m_logger.log(Level.FINE, "J2EE JTA0709",
                     dblink);
    }

    public static void warningXAExceptionDuringRollbackCleanup(Exception xagx) {
        m_logger.log(Level.WARNING, "J2EE JTA0710",
                     new Object[] { xagx });
    }

    public static void warningSQLExDuringInDBCoordCreation(Exception ex) {
        m_logger.log(Level.WARNING, "J2EE JTA0711",
                     new Object[] { ex });
    }

    public static void warningXAExDuringWrapperCleanup(XAResource xacon,
                                                       Exception ex) {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA0712",
                         new Object[] { xacon,
                                        ex });
    }


    public static void fineDBLinkInArgs(String db) {
        m_logger.log(Level.FINE, "J2EE JTA0713",
                     db);
    }

    public static void fineXid(Xid xid) {
        m_logger.log(Level.FINE, "J2EE JTA0714",
                     xid);
    }

    public static void fineAddedIntoDBLinks(String db) {
        m_logger.log(Level.FINE, "J2EE JTA0715",
                     db);
    }


    public static void warningUnableToReconstructBranches(GlobalTransaction tx,
                                                          Exception e) {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA0801",
                         new Object[] { tx,
                                        e });
    }

    public static void warningUnableToResolveAddingBackToQueue(GlobalTransaction tx,
                                                               Exception e) {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA0802",
                         new Object[] { tx,
                                        e });
    }

    public static void severeUnableToResolve(GlobalTransaction tx,
                                             Exception e) {
        if (m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "J2EE JTA0803",
                         new Object[] { tx,
                                        e });
    }

    public static void severeProtoAttemptingToResolve(GlobalTransaction tx,
                                                      ProtocolError e) {
        m_logger.log(Level.SEVERE, "J2EE JTA0804",
                     new Object[] { tx,
                                    e });
    }

    /**
     * The exception is formatted through its toString into the returned message, not attached as a
     * thrown value.
     */
    public static String warningRecoveryScanFailed(String name, Exception xae) {
        return logAndReturnMessage(Level.WARNING, "J2EE JTA0805",
                                   new Object[] { name,
                                                  xae });
    }

    public static void fineNoAppropriateProtocolHandler() {
        m_logger.log(Level.FINE, "J2EE JTA0806");
    }


    /**
     * The coordinator action is turned into a name by XAState and the error code by
     * stringForErrorCode. The thread name comes from the caller, so it may name a different thread
     * than the one doing the logging.
     */
    public static void warningXAException(int lastCoordinatorActionIn,
                                          XAException xaexception,
                                          int errorcodeIn, Branch branch,
                                          String threadName) {
        m_logger.log(Level.WARNING, "J2EE JTA0901",
                     new Object[] { XAState.actionToString(lastCoordinatorActionIn),
                                    xaexception,
                                    stringForErrorCode(errorcodeIn),
                                    branch,
                                    threadName });
    }

    /**
     * These generic helpers use one fixed key and pass the caller's free-form text as its single
     * parameter, so the text is not localized.
     */
    public static void finer(String msg) {
        if (m_logger.isLoggable(Level.FINER))
            m_logger.log(Level.FINER, "J2EE JTA    ", msg);
    }

    public static void warning(String msg) {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "J2EE JTA    ", msg);
    }

    public static void config(String msg) {
        if (m_logger.isLoggable(Level.CONFIG))
            m_logger.log(Level.CONFIG, "J2EE JTA    ", msg);
    }

    public static void severe(String msg) {
        if (m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "J2EE JTA    ", msg);
    }

    public static void finest(String msg) {
        if (m_logger.isLoggable(Level.FINEST))
            m_logger.log(Level.FINEST, "J2EE JTA    ", msg);
    }

    /**
     * Lets callers check FINEST before building a getTraceMsg string and passing it to finest.
     */
    public static boolean isLevelFinest() {
        return m_logger.isLoggable(Level.FINEST);
    }


    /**
     * Maps a standard XAException code to its constant name. For example, XAException.XA_RDONLY
     * gives "XA_RDONLY", and any code without a case gives "UNKNOWN".
     */
    static String stringForErrorCode(int i) {
        String errorCode = "UNKNOWN";
        switch (i) {
        case XAException.XAER_INVAL:
            errorCode = "XAER_INVAL";
            break;
        case XAException.XAER_PROTO:
            errorCode = "XAER_PROTO";
            break;
        case XAException.XA_HEURRB:
            errorCode = "XA_HEURRB";
            break;
        case XAException.XA_HEURCOM:
            errorCode = "XA_HEURCOM";
            break;
        case XAException.XA_HEURMIX:
            errorCode = "XA_HEURMIX";
            break;
        case XAException.XA_HEURHAZ:
            errorCode = "XA_HEURHAZ";
            break;
        case XAException.XA_NOMIGRATE:
            errorCode = "XA_NOMIGRATE";
            break;
        case XAException.XA_RDONLY:
            errorCode = "XA_RDONLY";
            break;
        case XAException.XA_RBROLLBACK:
            errorCode = "XA_RBROLLBACK";
            break;
        case XAException.XA_RBCOMMFAIL:
            errorCode = "XA_RBCOMMFAIL";
            break;
        case XAException.XA_RBDEADLOCK:
            errorCode = "XA_RBDEADLOCK";
            break;
        case XAException.XA_RBINTEGRITY:
            errorCode = "XA_RBINTEGRITY";
            break;
        case XAException.XA_RBOTHER:
            errorCode = "XA_RBOTHER";
            break;
        case XAException.XA_RBPROTO:
            errorCode = "XA_RBPROTO";
            break;
        case XAException.XA_RBTIMEOUT:
            errorCode = "XA_RBTIMEOUT";
            break;
        case XAException.XA_RBTRANSIENT:
            errorCode = "XA_RBTRANSIENT";
            break;
        case XAException.XA_RETRY:
            errorCode = "XA_RETRY";
            break;
        case XAException.XAER_NOTA:
            errorCode = "XAER_NOTA";
            break;
        case XAException.XAER_RMERR:
            errorCode = "XAER_RMERR";
            break;
        case XAException.XAER_RMFAIL:
            errorCode = "XAER_RMFAIL";
            break;
        case XAException.XAER_ASYNC:
            errorCode = "XAER_ASYNC";
            break;
        case XAException.XAER_OUTSIDE:
            errorCode = "XAER_OUTSIDE";
            break;
        case XAException.XAER_DUPID:
            errorCode = "XAER_DUPID";
            break;
        // Repeats the initial value so that unmatched codes still yield "UNKNOWN" if the
        // initializer is changed.
        default:
            errorCode = "UNKNOWN";
        }

        return errorCode;
    }


    /**
     * Used only by the static logger initializers to load the bundle class by name.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Converting the checked exception to an Error lets the call sit inside a static field
            // initializer. Class initialization then fails with NoClassDefFoundError, and the
            // ClassNotFoundException is kept as its cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
        }
    }


}
