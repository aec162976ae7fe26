/*
 * Holds a named string statistic, such as a router or job state, stored exactly as given, so a
 * null set is returned by getValue.
 */
package oracle.j2ee.jmsrouter.engine;

import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

public class RouterStrStat implements RouterStat
{
  private String m_statName;
  private String m_description;
  private String m_val; 
  private JmsRouterMessages m_logMsgMgr;

  /**
   *  Class constructor
   */
  public RouterStrStat(String statName, 
                       String description, 
                       String initialVal, 
                       JmsRouterMessages logMsgMgr)
  {
    m_statName = statName;
    m_description = description;
    m_val = initialVal;
    m_logMsgMgr = logMsgMgr;
  }

  /**
   * No check limits the value to StatManager's state constants.
   */
  public void setValue(String val)
  {
    m_val = val;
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
