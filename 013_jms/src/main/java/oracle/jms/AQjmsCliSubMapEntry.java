package oracle.jms;

import javax.jms.Topic;

/**
 * A durable subscriber of a client, with the number of its active subscribers.
 */
class AQjmsCliSubMapEntry
{
  /**
   * Counts the open subscribers of this durable subscription; the remaining fields hold its topic,
   * selector, noLocal setting, connection and name.
   */
  int m_activeCount;
  Topic m_topic;
  String m_selector;
  boolean m_noLocal;
  String m_connectionId;
  String m_durableSubName;

  AQjmsCliSubMapEntry(int activeCount, Topic topic, String selector, boolean noLocal,
                      String connectionId, String durableSubName)
  {
    m_activeCount = activeCount;
    m_topic = topic;
    m_selector = selector;
    m_noLocal = noLocal;
    m_connectionId = connectionId;
    m_durableSubName = durableSubName;
  }
}
