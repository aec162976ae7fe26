package com.dorbevel.server.ejb.alarm;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.ejb.TimedObject;
import javax.ejb.Timer;

/** A stateless session bean with timers. */
public class AlarmBean implements SessionBean, TimedObject
{
   private SessionContext ctx;

   /** Creates an hour's timer and cancels it in a transaction that is then rolled back. */
   public void createCancelAndRollBack()
   {
      ctx.getTimerService().createTimer(3600000L, null).cancel();
      ctx.setRollbackOnly();
   }

   public int timers()
   {
      return ctx.getTimerService().getTimers().size();
   }

   public void ejbTimeout(Timer timer) {}
   public void ejbCreate() {}
   public void setSessionContext(SessionContext ctx) { this.ctx = ctx; }
   public void ejbRemove() {}
   public void ejbActivate() {}
   public void ejbPassivate() {}
}
