/*
 * Holds a named statistic as a Date built from a millisecond time, where zero stands for no date
 * and getValue then returns null.
 */
package oracle.j2ee.jmsrouter.engine;

import java.util.Date;

import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

public class RouterDateStat implements RouterStat
{
  private String m_description;
  private String m_statName;
  private Date   m_val;
  private JmsRouterMessages m_logMsgMgr;

  /**
   *  Class constructor
   */
  public RouterDateStat(String statName, 
                        String description, 
                        long initialVal, 
                        JmsRouterMessages logMsgMgr)
  {
    m_statName = statName;
    m_description = description;
    // A zero start, as StatManager passes, leaves the value null until a real time is set.
    if (initialVal != 0) {
      m_val  = new Date(initialVal);
    }
    m_logMsgMgr = logMsgMgr;
  }
  
  public void setValue(long val)
  {
    // Setting zero clears any earlier date back to null.
    if (val != 0) {
      m_val = new Date(val);
    }
    else {
      m_val = null;
    }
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
