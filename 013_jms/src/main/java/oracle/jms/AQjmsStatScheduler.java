/*
 * Paces a polling listener like the simple scheduler, but when a message arrives during a backoff
 * it sets the sleep from the gap between the JMS timestamps of consecutive messages. feedData
 * updates m_duration and m_lastEnqueueTime, then clamps the duration to between 0 and the maximum.
 * feedException jumps to the listener retry interval, and getNextSleepTime reads the clipped
 * value.
 */
package oracle.jms;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * This is one implementation of DispatchScheduler that determine the
 * interval of fetching message.
 */
public
class AQjmsStatScheduler
  implements DispatchScheduler
{
  long   m_minSleepTime   ;
  long   m_maxSleepTime   ;
  long   m_duration    = 0;
  /**
   * -1 marks that no message timestamp has been seen yet.
   */
  long m_lastEnqueueTime = -1;
  String m_id ;


  public AQjmsStatScheduler()
  {
      this(null, AQjmsConstants.getMinSleepTime(), AQjmsConstants.getMaxSleepTime());
  }


  public AQjmsStatScheduler(String id)
  {
      this(id, AQjmsConstants.getMinSleepTime(), AQjmsConstants.getMaxSleepTime());
  }

  public AQjmsStatScheduler(String id,
                              long minSleepTime,
                              long maxSleepTime)
  {
    m_id = id ;

    m_minSleepTime = minSleepTime ;
    m_maxSleepTime = maxSleepTime ;
  }

  public void feedData(Message msg)
  {
      if( msg == null )
      {
          // The doubled value has no cap here; it is clamped to the maximum further down, after
          // both branches.
          if( m_duration == 0 ) m_duration = m_minSleepTime ;
          else                   m_duration *= 2            ;

          AQjmsOracleDebug.trace(3, "AQjmsStatScheduler.feedData",
           "Got a null message, the sleep time is doubled to " + m_duration);
      }
      else
      {
        long curEnqueueTime = 0;
        try
        {
          curEnqueueTime= msg.getJMSTimestamp() ;
        }
        catch( JMSException jmsExcp)
        {
            AQjmsOracleDebug.traceEx(3, "SimpleScheduler.feeData: getJMSTimestamp method failed", jmsExcp);
            // A timestamp failure leaves both fields unchanged and skips the clamping below.
            return;
        }

        // The gap is used only when the previous call left a nonzero sleep and an earlier
        // timestamp exists. For example, with a last timestamp of 10000, a current one of 13500
        // and a duration of 2000, the new duration is 3500; a next message at 13600 gives 100,
        // which getNextSleepTime turns into 0 when the minimum is 1000.
        if( ( m_duration != 0) && (m_lastEnqueueTime != -1))
        {
          m_duration = curEnqueueTime - m_lastEnqueueTime;
          AQjmsOracleDebug.trace(3, "AQjmsStatScheduler.feedData",
            "Got a non null message, the previous enqueue time is " + m_lastEnqueueTime +"\n"+
            "this enqueue time is " + curEnqueueTime + ". the sleep time set to " + m_duration);
        }
        else
          m_duration = 0;

        // remember this enqueue time for the next message
        m_lastEnqueueTime = curEnqueueTime;
      }

      if( m_duration > m_maxSleepTime )
      {
          m_duration = m_maxSleepTime  ;
      }
      // Timestamps that go backwards give a negative gap, which becomes 0 here.
      if (m_duration < 0)
      {
        m_duration = 0;
      }

      AQjmsOracleDebug.trace(3, "AQjmsSimpleScheduler.feedData",
           "The sleep time is normalized to " + m_duration);
  }

  public void feedException(int excode,
                            Exception ex)
  {
      m_duration = AQjmsConstants.getListenerRetry() ;

      if( m_duration > m_maxSleepTime )
          m_duration = m_maxSleepTime  ;
  }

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
