/*
 * Wraps instrumentation sensors for one named component, and falls back to a shared no-op
 * DummyStats when instrumentation is off. Each instance owns a Noun and creates State, Event and
 * PhaseEvent sensors by name on first use. It caches them in per-instance maps so later calls
 * reuse the same sensor. Most sensor calls catch any Throwable and log it at fine level.
 * Class-wide counters track how many instances were created and how many are still alive.
 */
package com.dorbevel.server.jms;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import oracle.dms.instrument.Event;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.State;
import oracle.dms.spy.Spy;

public final class DMSSupport extends DummyStats
{
  static DummyStats create(String parent, String self, String type)
  {
    // The on/off check runs only here, so a later config change affects only objects created after
    // it.
    return getNoDms() ? DummyStats.getInstance() :
	  ((DummyStats)new DMSSupport(parent, self, type));
  }
  
  private DMSSupport(String parent, String self, String type)
  {
        // Slashes in self become underscores and "jms/" in the parent becomes "jms_", so self
        // "jms/orders" gives "jms_orders".
        super(mungeParent(parent), munge(self));

	Noun n = null;

	try
	{
		n = Noun.create(getName(), type + "Stats");
	}
	catch(Throwable ex)
	{
		// If the Noun cannot be created, the object keeps a null noun and is still counted as
		// active.
		s_traceLogger.fine("DMSSupport({0}, {1}, {2})", 
			new Object[]{parent, self, type}, ex);
	}

	m_noun = n;

  	DMSSupport.incr();
  }

  /**
   * When the object is collected, this destroys its noun and lowers the active count.
   */
  protected void finalize()
    throws Throwable
  {
	close();
  	DMSSupport.decr();
	super.finalize();
  }

  public synchronized void close()
  {
	try
	{
		if (m_noun != null)
			m_noun.destroy();
  	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("close({0})", new Object[]{getName()}, ex);
	}
  }

  public synchronized void state(String state, Object val)
  {
	state(state, val, false);
  }

  /**
   * The ctor flag has no effect here; the State is looked up or created, then updated with val.
   */
  public synchronized void state(String state, Object val, boolean ctor)
  {
	try
	{
		State s = getState(state);

		if (s != null)
			s.update(val);
  	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("state({0}, {1}, {2})", 
			new Object[]{getName(), state, val}, ex);
	}
  }

  /**
   * Like state(), this read is synchronized because it may create entries in m_state.
   */
  public synchronized Object getStateValue(String state)
  {
	Object ret = null;

	try
	{
		State s = getState(state);

		if (s != null)
			ret = s.getValue();
  	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("getStateValue({0}, {1})", 
			new Object[]{getName(), state}, ex);
	}

	return ret;
  }

  public synchronized void initEvent(String event)
  {
	getEvent(event);
  }

  public synchronized void event(String event)
  {
	try
	{
		Event e = getEvent(event);

		if (e != null)
			e.occurred();
  	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("event({0}, {1})", 
			new Object[]{getName(), event}, ex);
	}
  }

  /**
   * Returns 0 when the event cannot be reached or its value is not an Integer.
   */
  public synchronized int getEventCount(String event)
  {
	int ret = 0;

	try
	{
		Event e = getEvent(event);

		if (e != null)
			ret = ((Integer)e.getValue()).intValue();
  	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("getEventCount({0}, {1})", 
			new Object[]{getName(), event}, ex);
	}

	return ret;
  }

  public synchronized void initPhase(String phase)
  {
	getPhase(phase);
  }

  public synchronized void addPhase(String phase, long time)
  {
	try
	{
		PhaseEvent p = getPhase(phase);

		if (p != null)
			p.stop(p.start() - time);
	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("addPhase({0}, {1}, {2})", 
			new Object[]{getName(), phase, String.valueOf(time)}, ex);
	}
  }

  /**
   * Starts a phase and returns its token, or 0 if the phase is unavailable; pass that token to
   * phase(String, long) to stop it.
   */
  public synchronized long phase(String phase)
  {
	long tok = 0L;

	try
	{
		PhaseEvent p = getPhase(phase);

		if (p != null)
			tok = p.start();
	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("phaseStart({0}, {1})", 
			new Object[]{getName(), phase}, ex);
	}

	return tok;
  }

  public synchronized void phase(String phase, long tok)
  {
	try
	{
		PhaseEvent p = getPhase(phase);

		if (p != null)
			p.stop(tok);
	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("phaseStop({0}, {1})", 
			new Object[]{getName(), phase}, ex);
	}
  }

  /**
   * Writes all sensor data to standard output, or the disabled message when instrumentation is
   * off.
   */
  public static void dump()
  {
	PrintWriter pw = null;

	try
	{
		pw = new PrintWriter(System.out, true);

		if (getNoDms())
			pw.println(NO_STATS);
		else 
			Spy.dump(pw, false);
  	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("dump", ex);
	}
  }

  /**
   * Produces the same dump as dump(), but captured as a string; an error yields an empty string.
   */
  public static String stats()
  {
	if (getNoDms())
		return NO_STATS;

	StringWriter sw = null;
	PrintWriter pw = null;
	String ret = "";

	try
	{
		sw = new StringWriter();
		pw = new PrintWriter(sw, true);

		Spy.dump(pw, false);

		pw.flush();
		sw.flush();
		
		ret = sw.toString();
  	}
	catch(Throwable ex)
	{
		s_traceLogger.fine("stats", ex);
	}
	finally
	{
		JMSUtils.closeIt(pw);
		JMSUtils.closeIt(sw);
	}

	return ret;
  }

  private static boolean getNoDms()
  {
	// Either the global system property or the config property turns instrumentation off.
	return s_globalNoDms ? true : s_noDms;
  }

  private static void setNoDms(boolean noDms)
  {
	s_noDms = noDms;
  }

  private static String munge(String name)
  {
	return name.replace('/', '_');
  }
	
  private static String mungeParent(String parent)
  {
	// replaceAll takes a regex, but "jms/" has no special characters, so it is replaced literally;
	// "/JMS" is left unchanged.
	return parent.replaceAll("jms/", "jms_");
  }

  private State getState(String state)
  {
	State s = (State)m_state.get(state);

	if (s == null)
	{
		s = State.create(m_noun, state, "", "", null);
		m_state.put(state, s);
	}

	return s;
  }

  private Event getEvent(String event)
  {
	// Events and phases are created with the same deriveMetric argument and then cached, so each
	// name gets one sensor per instance.
	Event e = (Event)m_event.get(event);

	if (e == null)
	{
		e = Event.create(m_noun, event, "");
		e.deriveMetric(511);
		m_event.put(event, e);
	}

	return e;
  }

  private PhaseEvent getPhase(String phase)
  {
	PhaseEvent p = (PhaseEvent)m_phase.get(phase);

	if (p == null)
	{
		p = PhaseEvent.create(m_noun, phase, "");
		p.deriveMetric(511);
		m_phase.put(phase, p);
	}

	return p;
  }

  private final Noun m_noun;
  private final Map m_state = new HashMap();
  private final Map m_event = new HashMap();
  private final Map m_phase = new HashMap();

  private static boolean s_noDms;
  private static ConfigPropertyListener s_noDmsListener;

  private static final JMSTraceLogger s_traceLogger = 
    new JMSTraceLogger(DMSSupport.class);

  private static long s_total = 0;
  private static long s_active = 0;

  //
  // Instrumenting is off either through the global setting
  // oracle.dms.sensors=none ('globalNoDms') or through the config
  // sub-system property oc4j.jms.noDms ('noDms').
  //


  static {
    // The listener keeps s_noDms in step with later config changes. This only affects stats
    // objects created afterwards. The controller holds it weakly, so s_noDmsListener keeps it.
    Object prop = KnobsController.getKnobsController().listenToConfigProperty(
    	"oc4j.jms.noDms",
	    s_noDmsListener = new ConfigPropertyListener()
	    {
      		public void onConfigPropertyChange(ConfigPropertyEvent event)
		{
	  		// Later changes update s_noDms only; instances that already exist keep running.
	  		DMSSupport.setNoDms(((Boolean)event.getPropertyValue()).booleanValue());
		}
    		}
    	);
    // The initial value comes from the same call that registers the listener.
    s_noDms = ((Boolean)prop).booleanValue();
  }

  private static boolean s_globalNoDms;
  static
  {
  	s_globalNoDms = "none".equals(System.getProperty("oracle.dms.sensors"));
  }

  private static final String NO_STATS = "DMS support disabled.";
  
  
  
  static void incr()
  {
	// The counters are guarded by the NO_STATS string constant used as a shared lock, not by the
	// class lock.
	synchronized(NO_STATS)
	{
		s_total++;
		s_active++;
	}
  }

  static void decr()
  {
	synchronized(NO_STATS)
	{
		s_active--;
	}
  }

  /**
   * Three instances created and one finalized give "DMSSupport[total=3,active=2]".
   */
  static String pp()
  {
	String ret = "";

	synchronized(NO_STATS)
	{
    		ret = "DMSSupport[total=" + s_total + 
      		",active=" + s_active + "]";
    	}

	return ret;
  }
}
