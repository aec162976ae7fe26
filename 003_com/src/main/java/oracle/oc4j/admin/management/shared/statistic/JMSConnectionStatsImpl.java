/*
 * Tracks the statistics of a JMS connection's sessions in a list that callers fill through add and
 * remove, plus a transacted flag they set. The class adds no statistics of its own to the
 * inherited set. The metric path only labels the toString output. All list access goes through
 * this object's lock.
 */
package oracle.oc4j.admin.management.shared.statistic;

import java.util.ArrayList;
import java.util.List;

import javax.management.j2ee.statistics.JMSConnectionStats;
import javax.management.j2ee.statistics.JMSSessionStats;

/**
 * The statistics of a JMS connection: the statistics of its sessions, and whether it runs a
 * transacted session.
 */
public class JMSConnectionStatsImpl extends StatsImpl implements JMSConnectionStats {
  /**
   * Shown only by toString; no sensor is read under this path here.
   */
  private final String metricPath_;
  /**
   * Holds sessions in insertion order; duplicates are allowed.
   */
  private final List sessions_ = new ArrayList();
  private boolean transactional_ = false;

  public JMSConnectionStatsImpl(String metricPath) {
    metricPath_ = metricPath;
  }

  public synchronized void add(JMSSessionStats session) {
    sessions_.add(session);
  }

  /**
   * Removes the first session equal to the argument, if there is one; otherwise nothing changes.
   */
  public synchronized void remove(JMSSessionStats session) {
    sessions_.remove(session);
  }

  public synchronized void setTransactional(boolean transactional) {
    transactional_ = transactional;
  }

  /**
   * Copies the list under the lock, so the caller can walk the array while other threads add or
   * remove sessions.
   */
  public synchronized JMSSessionStats[] getSessions() {
    return (JMSSessionStats[]) sessions_.toArray(new JMSSessionStats[sessions_.size()]);
  }

  public synchronized boolean isTransactional() {
    return transactional_;
  }

  public String toString() {
    return "JMSConnectionStats[" + metricPath_ + ", " + sessions_.size() + " sessions]";
  }
}
