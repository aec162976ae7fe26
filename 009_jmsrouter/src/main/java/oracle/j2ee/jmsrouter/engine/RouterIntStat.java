/*
 * Holds a named int statistic, boxed so getValue can return it as an Object, and replaces the
 * Integer on each update.
 */
package oracle.j2ee.jmsrouter.engine;

import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

public class RouterIntStat implements RouterStat
{
  private String m_statName;
  private String m_description;
  private Integer m_val;
  private JmsRouterMessages m_logMsgMgr;
  
  /**
   *  Class constructor
   */
  public RouterIntStat(String statName, 
                       String description, 
                       int initialVal, 
                       JmsRouterMessages logMsgMgr)
  {
    m_statName = statName;
    m_description = description;
    m_val = new Integer(initialVal);
    m_logMsgMgr = logMsgMgr;
  }

  public void setValue(int val)
  {
    m_val = new Integer(val);
  }
  
  /**
   * Adds to the current value with int arithmetic, so 5 plus 3 gives 8, and a sum past
   * Integer.MAX_VALUE wraps to a negative number.
   */
  public void increment(int incVal) 
  {
    m_val = new Integer(m_val.intValue() + incVal);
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
