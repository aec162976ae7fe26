/*
 * Timer service that holds an EJB context and forwards every call to the timer service that
 * context returns at call time. Because the lookup happens on each call, any state checks the
 * context makes apply when a timer is used, not when the proxy is built.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.Timer;
import javax.ejb.TimerService;

public class TimerServiceProxy implements TimerService {
    private EJBContext context;

    public TimerServiceProxy(EJBContext context) {
        this.context = context;
    }

    /**
     * Any IllegalStateException or IllegalArgumentException comes from the context or its service,
     * not from this proxy.
     */
    public Timer createTimer(long duration, Serializable info)
            throws IllegalArgumentException,
            IllegalStateException, EJBException {
        return context.getTimerService().createTimer(duration, info);
    }

    public Timer createTimer(long initialDuration, long intervalDuration, Serializable info)
            throws IllegalArgumentException,
            IllegalStateException, EJBException {
        return context.getTimerService().createTimer(initialDuration, intervalDuration, info);
    }

    public Timer createTimer(Date expiration, Serializable info)
            throws IllegalArgumentException,
            IllegalStateException, EJBException {
        return context.getTimerService().createTimer(expiration, info);
    }

    public Timer createTimer(Date initialExpiration, long intervalDuration, Serializable info)
            throws IllegalArgumentException,
            IllegalStateException, EJBException {
        return context.getTimerService().createTimer(initialExpiration, intervalDuration, info);
    }

    public Collection getTimers()
            throws IllegalStateException, EJBException {
        return context.getTimerService().getTimers();
    }
}
