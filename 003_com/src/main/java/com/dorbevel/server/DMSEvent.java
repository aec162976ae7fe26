/*
 * Times transaction stages through DMS phase events behind a small facade. When
 * ApplicationServer.DMS_GATE is set, the static initializer creates one JTAResource noun under the
 * J2EE noun and a shared phase event for each core stage, plus four more stages when heavy sensors
 * are on. create maps an integer event type to a new instance bound to one of those shared phase
 * events, or to none. Callers call start, then stop or abort. Both stop and abort unbind the phase
 * event, so each instance times at most one interval.
 */
package com.dorbevel.server;

import oracle.dms.console.NounFactoryIntf;
import oracle.dms.console.PhaseEventFactoryIntf;
import oracle.dms.instrument.DMSConsole;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;

/**
 * Facade of a DMS Event.
 *
 */
public class DMSEvent {
	/**
	 * Event type codes accepted by create; NO_OP and any unlisted code yield an instance that
	 * records nothing.
	 */
	static final int PERFORMTX              =  0;
	static final int SINGLE_PHASE           =  1;
	static final int TWO_PHASE              =  2;
	static final int SUSPEND                =  3;
	static final int ROLLBACK               =  4;
	static final int PREPARE                =  5;
	static final int BEFORE_COMPLETION      =  6;
	static final int RESUME_RESOURCES       =  7;
	static final int FREE_RESOURCES         =  8;
	static final int PERFORMCCOMMITTX       =  9;
	static final int NO_OP                  = 10;

    /**
     * DMS nouns and phases
     */
	private static NounFactoryIntf  m_nounFactory  = null;
	private static PhaseEventFactoryIntf m_phaseFactory = null;
	private static NounIntf         m_txnNoun      = null;

	private static PhaseEventIntf   m_performTxPhase         = null;
	private static PhaseEventIntf   m_performCommitTxPhase   = null;
	private static PhaseEventIntf	m_singlePhaseCommitPhase = null;
	private static PhaseEventIntf   m_twoPhaseCommitPhase    = null;
	private static PhaseEventIntf	m_suspendPhase           = null;
	private static PhaseEventIntf	m_rollBackPhase          = null;

	private static PhaseEventIntf   m_doPreparePhase         = null;
	private static PhaseEventIntf	m_callBeforeCompletionPhase       = null;
	private static PhaseEventIntf	m_resumeResourcesPhase       = null;
	private static PhaseEventIntf	m_freeResourcesPhase         = null;

	/**
	 * Set only when the DMS sensor weight is above 5; it decides whether the four detailed phases
	 * exist and can be bound.
	 */
	private static boolean m_heavySensors = false;

    /**
    * Private fields
    */
	private PhaseEventIntf m_pe     = null;
	/**
	 * Token returned by the phase event's start, handed back to stop or abort to close the same
	 * interval.
	 */
	private long           m_token  = 0L;
	private boolean        m_enabled = true;

    /**
     * instrumentation names
     */
	public static final String PERFORMTRANSACTION         = "PerformTransaction";
	public static final String AVERAGECOMMITTIME          = "AverageCommitTime";
	public static final String SINGLEPHASECOMMIT_COMPLETION = "SinglePhaseCommitCompletion";
	public static final String TWOPHASECOMMIT_COMPLETION = "TwoPhaseCommitCompletion";
	public static final String TRANSACTIONSUSPENDED       = "TransactionSuspended";
	public static final String ROLLBACK_COMPLETION   = "RollbackCompletion";

	/**
	 * Names of the six phase events created whenever the DMS gate is on, in the order they are
	 * declared above.
	 */
	public static final String [] JTA_STAT_NAMES = {	PERFORMTRANSACTION,
														AVERAGECOMMITTIME,
														SINGLEPHASECOMMIT_COMPLETION,
														TWOPHASECOMMIT_COMPLETION,
														TRANSACTIONSUSPENDED,
														ROLLBACK_COMPLETION };

	static {
		// Without the gate, every static noun and phase field stays null, and setPhaseEvent never
		// binds an instance.
		if (ApplicationServer.DMS_GATE) {
			m_nounFactory         = ApplicationServer.nounFactory();
			m_phaseFactory        = ApplicationServer.phaseEventFactory();
			m_txnNoun             = m_nounFactory.create(Application.getJ2eeNoun(), "JTAResource","JTAResource");

			m_performTxPhase      = m_phaseFactory.create(m_txnNoun, PERFORMTRANSACTION, "Time from start to end of transaction");
			m_performTxPhase.deriveMetric(511);

			m_performCommitTxPhase  = m_phaseFactory.create(m_txnNoun, AVERAGECOMMITTIME, "Time from start to end of committed transaction");
			m_performCommitTxPhase.deriveMetric(511);

			m_singlePhaseCommitPhase        = m_phaseFactory.create(m_txnNoun, SINGLEPHASECOMMIT_COMPLETION, "Time required for a single-phase commit");
			m_singlePhaseCommitPhase.deriveMetric(511);

			m_twoPhaseCommitPhase    = m_phaseFactory.create(m_txnNoun, TWOPHASECOMMIT_COMPLETION, "Time required for a two-phase commit");
			m_twoPhaseCommitPhase.deriveMetric(511);

			m_suspendPhase           = m_phaseFactory.create(m_txnNoun, TRANSACTIONSUSPENDED, "Time transaction is suspended");
			m_suspendPhase.deriveMetric(511);
			m_rollBackPhase          = m_phaseFactory.create(m_txnNoun, ROLLBACK_COMPLETION, "Time required to rollback transaction");
			m_rollBackPhase.deriveMetric(511);

            // Strict comparison: weight 6 or more enables the detailed phases, and weight 5 leaves
            // them null.
            if (DMSConsole.getSensorWeight() > 5)
                m_heavySensors = true;

			if (m_heavySensors) {
				m_doPreparePhase           = m_phaseFactory.create(m_txnNoun, "doPrepare", "Time required for a prepare call on this subordinate node (issued by it's coordinator)");
				m_doPreparePhase.deriveMetric(511);
				
				m_callBeforeCompletionPhase         = m_phaseFactory.create(m_txnNoun, "callBeforeCompletion", "Time required for beforeCompletion calls on Synchronizations");
				m_callBeforeCompletionPhase.deriveMetric(511);

				m_resumeResourcesPhase          = m_phaseFactory.create(m_txnNoun, "resumeResources", "Time required for resources of this transaction to be resumed");
				m_resumeResourcesPhase.deriveMetric(511);

				m_freeResourcesPhase            = m_phaseFactory.create(m_txnNoun, "freeResources", "Time required to freeResources of this transaction");
				m_freeResourcesPhase.deriveMetric(511);
            }
		}
	}

	/**
	 * Builds a fresh instance per call; the instances share the static phase events but each keeps
	 * its own token.
	 */
	static DMSEvent create(int eventType) {
		switch (eventType) {
			case PERFORMTX:
				return constructEvent(true, m_performTxPhase);

			case SINGLE_PHASE:
				return constructEvent(true, m_singlePhaseCommitPhase);

			case TWO_PHASE:
				return constructEvent(true, m_twoPhaseCommitPhase);

			case SUSPEND:
				return constructEvent(true, m_suspendPhase);

			case ROLLBACK:
				return constructEvent(true, m_rollBackPhase);

			case PREPARE:
				// Detailed stages pass m_heavySensors as the enable flag, so with light sensors
				// these events record nothing.
				return constructEvent(m_heavySensors, m_doPreparePhase);

			case BEFORE_COMPLETION:
				return constructEvent(m_heavySensors, m_callBeforeCompletionPhase);

			case RESUME_RESOURCES:
				return constructEvent(m_heavySensors, m_resumeResourcesPhase);

			case FREE_RESOURCES:
				return constructEvent(m_heavySensors, m_freeResourcesPhase);

			case PERFORMCCOMMITTX:
				return constructEvent(true, m_performCommitTxPhase);

			case NO_OP:
				return constructEvent(false, null);

			default:
				// An unknown code is reported on standard output and produces an inert event
				// instead of throwing.
				System.out.println("WARNING: Invalid event type passed into DMSEvent.create: " + eventType);
				return constructEvent(false, null);
		}
	}

    /**
     * Construct DMS event and set up to capture.
     * @param enable
     * @param pEvent
     */
    private static DMSEvent constructEvent(boolean enable, PhaseEventIntf pEvent) {
       // The enable flag must be set before setPhaseEvent runs, because setPhaseEvent reads it to
       // decide whether to bind.
       DMSEvent newEvent = new DMSEvent(enable);
       newEvent.setPhaseEvent(pEvent);
       return newEvent;
    }

    /**
     * Constructor; enable decides whether the event is captured
     * @param enable
     */
    private DMSEvent(boolean enable) {
        this.m_enabled = enable;
    }

    /**
     * Calling start twice before stop overwrites the first token, so only the later interval can
     * be closed.
     */
    void start() {
        if (this.m_pe != null)
          m_token = this.m_pe.start();
    }

    /**
     * Clearing m_pe after stopping makes any later stop, abort or start on this instance do
     * nothing.
     */
    void stop() {
        if (this.m_pe != null) {
          this.m_pe.stop(m_token);
          this.m_pe = null;
        }
    }

    void abort() {
        if (this.m_pe != null) {
          this.m_pe.abort(m_token);
          this.m_pe = null;
        }
    }

    /**
     * Binds only when both the global gate and this instance's flag are on; otherwise m_pe stays
     * null.
     */
    private void setPhaseEvent(PhaseEventIntf phaseEvent) {
        if(ApplicationServer.DMS_GATE && this.m_enabled)
          this.m_pe = phaseEvent;
    }
}
