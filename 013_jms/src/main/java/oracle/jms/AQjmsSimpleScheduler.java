/*
 * Paces a polling listener with exponential backoff. feedData doubles the pending sleep after each
 * empty fetch and clears it after a delivered message. feedException jumps straight to the
 * listener retry interval, capped at the maximum. getNextSleepTime reports the value clipped to
 * the configured bounds, and all three methods share the single m_duration field.
 */
package oracle.jms;

import javax.jms.Message;

/**
 * This is one implementation of DispatchScheduler that determine the
 * interval of fetching message.
 */
public
class AQjmsSimpleScheduler
  implements DispatchScheduler
{
  long   m_minSleepTime   ;
  long   m_maxSleepTime   ;
  long   m_duration    = 0;
  String m_id ;


  public AQjmsSimpleScheduler()
  {
      this(null, AQjmsConstants.getMinSleepTime(), AQjmsConstants.getMaxSleepTime());
  }


  public AQjmsSimpleScheduler(String id)
  {
      this(id, AQjmsConstants.getMinSleepTime(), AQjmsConstants.getMaxSleepTime());
  }

  public AQjmsSimpleScheduler(String id,
                              long minSleepTime,
                              long maxSleepTime)
  {
    m_id = id ;

    m_minSleepTime = minSleepTime ;
    m_maxSleepTime = maxSleepTime ;
  }

  /**
   * With a minimum of 1000 and a maximum of 8000, successive calls give 1000, 2000, 4000 and 8000,
   * and the sleep then stays at 8000.
   */
  private void doubleDuration()
  {
      if( m_duration == 0 )
          m_duration = m_minSleepTime ;
      else
          m_duration *= 2              ;

      if( m_duration > m_maxSleepTime )
          m_duration = m_maxSleepTime  ;

  }

  public void feedData(Message msg)
  {
      if( msg == null )
      {
          doubleDuration();
          AQjmsOracleDebug.trace(3, "AQjmsSimpleScheduler.feedData",
           "Got a null message, the sleep time is doubled to " + m_duration);
      }
      else
      {
        m_duration = 0 ;
          AQjmsOracleDebug.trace(3, "AQjmsSimpleScheduler.feedData",
           "Got a non null message, the sleep time is reset to 0");
      }
  }

  public void feedException(int excode,
                            Exception ex)
  {
      m_duration = AQjmsConstants.getListenerRetry() ;

      if( m_duration > m_maxSleepTime )
          m_duration = m_maxSleepTime  ;
  }

  /**
   * A duration below the minimum, including the 0 left by a delivered message, means no sleep at
   * all.
   */
  public long getNextSleepTime()
  {
      long nextTime ;

      if( m_duration < m_minSleepTime )
          nextTime = 0              ;
      else if( m_duration > m_maxSleepTime )
          nextTime = m_maxSleepTime ;
      else
          nextTime = m_duration     ;

      return nextTime               ;
  }
}
