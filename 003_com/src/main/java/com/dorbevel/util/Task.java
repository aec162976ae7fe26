/*
 * Holds a Runnable with its interval and next due time for a TaskManager. When DMS instrumentation
 * is on, the constructor registers a noun, an interval state and a run() phase event, and schedule
 * times each run with that event. schedule passes any Throwable from the task to the current
 * thread group's uncaughtException instead of propagating it.
 */
package com.dorbevel.util;

import com.dorbevel.server.ApplicationServer;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;

public class Task {
    public long nextScheduledInvocation;
    public long interval;
    public Runnable runnable;
    public String name;

    private NounIntf taskNoun = null;
    private PhaseEventIntf runPE = null;

    public Task(Runnable runnable, long interval, String name, NounIntf parentNoun) {
        if ( runnable == null )
	    throw new NullPointerException("The Runnable was null");
        this.runnable = runnable;
        this.interval = interval;
        // The first invocation is due immediately.
        this.nextScheduledInvocation = System.currentTimeMillis();
        this.name = name;
        if ( ApplicationServer.DMS_GATE ) {
            taskNoun =  ApplicationServer.nounFactory().create(parentNoun, name, "oc4j_task");
            ApplicationServer.stateFactory().create(taskNoun,"interval","milli-seconds","interval",interval);
            runPE =  ApplicationServer.phaseEventFactory().create(taskNoun, "run()", "run()");
            runPE.deriveMetric(511);
        }
    }

    void schedule(TaskManager tm) {
        long token = 0;
        try {
            if (ApplicationServer.DMS_GATE && runPE != null) {
                token = runPE.start();
            }
            tm.currentlyRunningTask = this;
	    runnable.run();
        } catch(Throwable t) {
			Thread.currentThread().getThreadGroup().uncaughtException(
				Thread.currentThread(), t);
        } finally {
            tm.currentlyRunningTask = this;
            if (ApplicationServer.DMS_GATE && runPE != null) {
                runPE.stop(token);
            }
        }
    }

    public boolean equals(Object other) {
        if(!(other instanceof Task)) {
	    return false;
	}

	Task otherTask = (Task)other;

	// Only interval and runnable decide equality; name and due time are ignored, so two tasks that
	// differ only in name compare equal.
	return otherTask.interval == this.interval && otherTask.runnable.equals(this.runnable);
    }
}
