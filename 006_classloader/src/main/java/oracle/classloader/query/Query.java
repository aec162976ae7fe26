package oracle.classloader.query;

import java.util.logging.Logger;

/**
 * A diagnostic query over the class-loading system, run by name at start-up (start.query) or
 * before the main class runs (transfer.query); see QueryProcessor.
 */
public interface Query
{
  /** A one-line description, for query listings. */
  String getDescription();

  /**
   * Runs the query, writing its results to the log.
   *
   * @param args the words that followed the query name
   * @return true if the JVM should exit once the queries have run
   */
  boolean execute(String[] args, Logger log) throws Exception;
}
