/*
 * Each test starts from a fresh temporary folder holding one in-doubt transaction with two
 * branches, runs console commands on that log and rereads the log with readLog to see what they
 * persisted. console runs the admin console's main in a child JVM and asserts its exit code, which
 * the tests expect as 0 on success, 2 for an unknown state name and 3 when the log cannot be read
 * or updated for the xid. archivedTransactionsKeepTheirLogUntilForgotten works on the store
 * directly to check recovery across archived files.
 */
package oracle.as.j2ee.transaction.tpc;

import testsupport.ChildJvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbevel.client.orion.Oc4jAdminConsole;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import oracle.as.j2ee.transaction.MiddleTierCoordinatorConfiguration;
import oracle.as.j2ee.transaction.TransactionState;
import oracle.as.j2ee.transaction.propagation.ParentReference;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The admin console's offline transaction log commands, run through its main in a child JVM (it
 * exits), on a file log written here the way a coordinator writes it: the server's file store
 * (persistence/txlogdir.&lt;server id&gt;) and the presumed-abort logging, which writes the
 * transaction with its branches when it becomes in doubt at prepare.
 */
public class OfflineTransactionLogToolTest
{
   /**
    * The xid as the console prints and parses it: format id 4660 and the gtrid bytes {0x0a, 0x1b,
    * 0x2c} in hex, each followed by a colon.
    */
   private static final String XID = "4660:0a1b2c:";

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * txlogdir.srv1 under the temporary persistence folder, set anew before each test.
    */
   private File log;

   @Before
   public void writeInDoubtTransaction() throws Exception
   {
      File persistence = tmp.newFolder("persistence");
      // File-backed store with server id srv1, so its directory is persistence/txlogdir.srv1 as
      // set into log below.
      MultiFileStore store = new MultiFileStore(
         new MiddleTierCoordinatorConfiguration("file", persistence.getPath(), null, null), "srv1");
      byte[] gtrid = {0x0a, 0x1b, 0x2c};
      GlobalTransaction tx = new GlobalTransaction(store, new NormalXid(gtrid, 4660), TransactionState.ACTIVE,
                                                   new ParentReference("ormi", "host1:23791"));
      // Both branches share the gtrid but differ in branch qualifier (1 and 2) and resource; the
      // second has a user, so the output shows both a null and a set user.
      tx.addBranch(null, new NormalXid(gtrid, 4660, new byte[] {1}), new RecoveredRMId("jdbc/OrderDB", null), 1);
      tx.addBranch(null, new NormalXid(gtrid, 4660, new byte[] {2}), new RecoveredRMId("jdbc/StockDB", "scott"), 1);
      LogPresumption logging = new PresumedAbortStrategy(store);
      // Creation first, then the in-doubt state change, in the order a coordinator meets them;
      // shutdown closes the store before a child JVM opens the same log.
      logging.creationEvent(tx);
      logging.stateEvent(tx, TransactionState.IN_DOUBT);
      store.shutdown();
      log = new File(persistence, "txlogdir.srv1");
   }

   @Test
   public void analyzeListsTheInDoubtTransaction() throws Exception
   {
      String all = "-analyzeTransactionLogs -file " + log.getPath();
      // The checks must hold with and without -xid, since the log holds just that one transaction.
      for (String command : new String[] {all, all + " -xid " + XID}) {
         String out = console(0, command.split(" "));
         assertTrue(out, out.contains("1 transaction(s) in " + log.getPath()));
         assertTrue(out, out.contains("xid " + XID + ", parent ormi:host1:23791"));
         assertTrue(out, out.contains("state=IN DOUBT"));
         assertTrue(out, out.contains("Xid(4660,0a1b2c,01), RMId[jdbc/OrderDB, null]"));
         assertTrue(out, out.contains("Xid(4660,0a1b2c,02), RMId[jdbc/StockDB, scott]"));
      }
      // The gtrid ends in 2d instead of 2c, so no transaction matches and the console exits 3.
      String out = console(3, "-analyzeTransactionLogs", "-file", log.getPath(), "-xid", "4660:0a1b2d:");
      assertTrue(out, out.contains("Unable to read the transaction log"));
   }

   @Test
   public void updateRecordsANewStateInTheLog() throws Exception
   {
      // FINISHED is not accepted as a state to set; the console exits 2.
      String out = console(2, "-updateTransactionLogs", "-file", log.getPath(), "-xid", XID, "-state", "FINISHED");
      assertTrue(out, out.contains("Unknown transaction state FINISHED"));

      out = console(0, "-updateTransactionLogs", "-file", log.getPath(), "-xid", XID, "-state", "HEURISTIC_ROLLEDBACK");
      // State names are printed with spaces for underscores, as the analyze check below expects
      // too.
      assertTrue(out, out.contains("Transaction " + XID + " is now HEURISTIC ROLLEDBACK"));

      out = console(0, "-analyzeTransactionLogs", "-file", log.getPath());
      assertTrue(out, out.contains("1 transaction(s)"));
      assertTrue(out, out.contains("state=HEURISTIC ROLLEDBACK"));
      // Reading the log directly confirms the new state was stored and both branches kept their
      // resource ids in order.
      List logged = readLog();
      assertEquals(1, logged.size());
      GlobalTransaction tx = (GlobalTransaction) logged.get(0);
      assertEquals(TransactionState.HEURISTIC_ROLLEDBACK, tx.getTransactionState());
      assertEquals(2, tx.numberOfBranches());
      assertEquals(new RecoveredRMId("jdbc/StockDB", "scott"), tx.getBranch(1).getRmId());
   }

   @Test
   public void forgetDropsTheTransactionFromTheLog() throws Exception
   {
      String out = console(0, "-updateTransactionLogs", "-file", log.getPath(), "-xid", XID, "-forget");
      assertTrue(out, out.contains("Forgot transaction " + XID));

      out = console(0, "-analyzeTransactionLogs", "-file", log.getPath());
      assertTrue(out, out.contains("0 transaction(s) in " + log.getPath()));
      // The recovered list equals the empty list, so nothing of the forgotten transaction is left.
      assertEquals(Collections.EMPTY_LIST, readLog());

      // A second forget finds nothing to update and exits 3.
      out = console(3, "-updateTransactionLogs", "-file", log.getPath(), "-xid", XID, "-forget");
      assertTrue(out, out.contains("Unable to update the transaction log"));
   }

   @Test
   public void archivedTransactionsKeepTheirLogUntilForgotten() throws Exception
   {
      File persistence = tmp.newFolder("small");
      MiddleTierCoordinatorConfiguration conf = new MiddleTierCoordinatorConfiguration("file", persistence.getPath(), null, null);
      // No pooled files and at most two open ones make the store archive files after just two
      // transactions.
      conf.setMinPoolSize(0);
      conf.setMaxOpenFiles(2);
      MultiFileStore store = new MultiFileStore(conf, "srv2");
      GlobalTransaction[] txs = new GlobalTransaction[5];
      for (int i = 0; i < txs.length; i++) {
         byte[] gtrid = {(byte) i};
         // One-byte gtrids 0 to 4 keep the five xids distinct; these transactions have no parent
         // reference.
         txs[i] = new GlobalTransaction(store, new NormalXid(gtrid, 4660), TransactionState.ACTIVE, null);
         txs[i].addBranch(null, new NormalXid(gtrid, 4660, new byte[] {1}), new RecoveredRMId("jdbc/OrderDB", null), 1);
      }
      // with two open files, the third transaction moves one of the first two to the archive
      store.noteTransaction(txs[0], TransactionState.ACTIVE);
      store.noteTransaction(txs[1], TransactionState.ACTIVE);
      store.noteTransaction(txs[2], TransactionState.ACTIVE);
      // Both of the first two are forgotten, whichever of them went to the archive.
      store.noteForget(txs[0]);
      store.noteForget(txs[1]);
      // and the fifth one of the third and fourth
      store.noteTransaction(txs[3], TransactionState.ACTIVE);
      store.noteTransaction(txs[4], TransactionState.ACTIVE);
      // The third and fourth change state after one of them may have been archived, so the
      // recovered states show updates reach archived logs as well.
      store.noteState(txs[2], TransactionState.IN_DOUBT);
      store.noteState(txs[3], TransactionState.IN_DOUBT);
      store.shutdown();

      // The offline store is opened on the directory path alone and shut in finally, even when
      // recover throws.
      MultiFileStore offline = new MultiFileStore(new File(persistence, "txlogdir.srv2").getPath());
      Map states = new HashMap();
      try {
         for (Iterator i = offline.recover().iterator(); i.hasNext();) {
            GlobalTransaction tx = (GlobalTransaction) i.next();
            states.put(tx.getXid(), tx.getTransactionState());
         }
      } finally {
         offline.shutdown();
      }
      Map expected = new HashMap();
      expected.put(txs[2].getXid(), TransactionState.IN_DOUBT);
      expected.put(txs[3].getXid(), TransactionState.IN_DOUBT);
      expected.put(txs[4].getXid(), TransactionState.ACTIVE);
      // Keyed by xid: the two forgotten are absent, the third and fourth are IN_DOUBT and the
      // fifth still ACTIVE.
      assertEquals(expected, states);
   }

   private List readLog() throws Exception
   {
      // Opens the log offline and returns its recovered transactions, shutting the store in
      // finally whether recover returns or throws.
      MultiFileStore store = new MultiFileStore(log.getPath());
      try {
         return store.recover();
      } finally {
         store.shutdown();
      }
   }

   private static String console(int exit, String... args) throws Exception
   {
      // No working directory or JVM options and a limit of 60; the output serves as the failure
      // message when the exit code differs.
      ChildJvm run = ChildJvm.run(null, 60, Collections.<String>emptyList(), Oc4jAdminConsole.class, args);
      assertEquals(run.out, exit, run.exit);
      return run.out;
   }
}
