/*
 * Holds a named long statistic boxed as a Long; StatManager starts job message counts here at -1,
 * its undefined marker.
 */
package oracle.j2ee.jmsrouter.engine;

import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

public class RouterLongStat implements RouterStat
{
  private String m_statName;
  private String m_description;
  private Long   m_val;
  private JmsRouterMessages m_logMsgMgr;

  /**
   *  Class constructor
   */
  public RouterLongStat(String statName, 
                        String description, 
                        long initialVal, 
                        JmsRouterMessages logMsgMgr)
  {
    m_statName = statName;
    m_description = description;
    m_val = new Long(initialVal);
    m_logMsgMgr = logMsgMgr;
  }
  
  /**
   * Replaces the boxed value with no range check, so -1 can be set again.
   */
  public void setValue(long val)
  {
    m_val = new Long(val);
  }

  public Object getValue()
  {
    return m_val;
  }

  public String getName()
  {
    return m_statName;
  }
}
