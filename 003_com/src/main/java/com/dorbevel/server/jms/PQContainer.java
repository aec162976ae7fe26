package com.dorbevel.server.jms;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 *
 * Description: A priority-ordered container of queued messages.
 * If the Iterator is running, removal should be done on the Iterator.
 */
public final class PQContainer
{
  PQContainer()
  {
    ;;
  }

  void clear()
  {
    m_msgs.clear();
  }

  /**
   * Adds the message to the queue, assigning a creation order if not set.
   *
   * @param msg the message processed.
   */
  void add(final DorbevelMessage msg)
  {
    // set order if not set
    if(msg.getOrder() <= 0)
    {
        // Messages that already have an order keep it, so adding a message back does not move it
        // behind newer messages with the same priority and timestamp. s_order is static and not
        // synchronized, so it is shared by every container.
        msg.setOrder(++s_order);
    }
    // A message the comparator finds equal to one already stored, either the same ID or the same
    // priority, timestamp and order, is not added again.
    m_msgs.add(msg);
  }

  /**
   * Removes the message from the message queue.
   *
   * @param msg the message to remove
   */
  void remove(final DorbevelMessage msg)
  {
    m_msgs.remove(msg);
  }

  /**
    * Removes the message from the message queue.
    *
    * @param msg  the message to remove
    * @param iter the iterator on the set.
    */
  void remove(final DorbevelMessage msg,
              final Iterator        iter)
  {
    if(iter == null)
    {
      remove(msg);
    }
    else
    {
      // Inside an iteration the iterator itself must remove, because changing the TreeSet directly
      // would make the next step throw ConcurrentModificationException.
      iter.remove();
    }
  }

  /**
   *  Iterates through the queue in delivery order. To remove while
   *  iterating, the caller passes the iterator to remove(msg, iter).
   *
   * @return Iterator instance.
   */
  Iterator iterator()
  {
    return m_msgs.iterator();
  }

  /**
   * The comparator for Messages: ordered by priority (highest first),
   * then by timestamp, then by creation order.
   */
  private static final class MsgCmp implements Comparator
  {
    private static final MsgCmp s_cmp = new MsgCmp();

    public static final MsgCmp getComparator()
    {
      return s_cmp;
    }

    public int compare(Object o1, Object o2)
    {
      JMSUtils.checkNull("compare", "o1", o1);
      JMSUtils.checkNull("compare", "o2", o2);
      if(!(o1 instanceof DorbevelMessage))
      {
        throw new ClassCastException(JMSMessages.getMessage("J2EE JMS2800",
                                                                 this,
                                                                 o1.getClass()));
      }
      if(!(o2 instanceof DorbevelMessage))
      {
        throw new ClassCastException(JMSMessages.getMessage("J2EE JMS2800",
                                                                this,
                                                                o2.getClass()));
      }
      DorbevelMessage m1 = (DorbevelMessage) o1;
      DorbevelMessage m2 = (DorbevelMessage) o2;

      // Messages with equal IDs count as the same message whatever their priority, so the set
      // keeps only one of them.
      if(m1 == m2 || m1.getID().equals(m2.getID()))
      {
        return 0;
      }
      else
      {
        // warn: priority 9 is the *highest*
        // but TreeSet returns the minimal element to consumer,
        // so the comparison for priority is reversed.
        int pDiff = (int) m1.getPriority() - (int) m2.getPriority();
        if(pDiff > 0)
          return -1;
        else if(pDiff < 0)
          return 1;

        // earlier timestamp, otherwise equals:
        long tDiff = m1.getTimestamp() - m2.getTimestamp();
        // Older messages come first within a priority. For example, timestamps 1000 and 1500 give
        // -500, so the 1000 message is delivered first.
        if(tDiff > 0)
          return 1;
        else if(tDiff < 0)
          return -1;
            
        // otherwise ensure creation order
        long oDiff = m1.getOrder() - m2.getOrder();
        // Signs are returned here instead of the long difference, because turning that difference
        // into an int could overflow and flip the order.
        return oDiff < 0 ? -1 : (oDiff == 0 ? 0 : 1);
      }
    }
  }

  // the messages to deliver
  private final TreeSet m_msgs = new TreeSet(MsgCmp.getComparator());

  // for ordering messages in table
  private static long s_order = 0;
}
