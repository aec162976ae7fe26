/*
 * Statistics handle that forwards every state, event and phase call to a DummyStats made by
 * DMSSupport for the same parent and name. It also tracks at most one JMX MBean registered through
 * JMXSupport. Instances come only from create, since the constructor is private. close releases
 * both the delegate and the MBean and can be called again; finalize calls it too. After close the
 * delegate is null, so recording calls must come first, as in JMSRequestHandler.
 */
package com.dorbevel.server.jms;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

public
final
class JMSStats extends DummyStats
	 {

	//***********************************************************************
	// Constants
	//***********************************************************************

	private static final JMSTraceLogger s_traceLogger = new JMSTraceLogger (JMSStats.class);

	//***********************************************************************
	// Private
	//***********************************************************************

	private DummyStats m_dms = null;
	/**
	 * Registered with JMXSupport while set; setMBean and close remove that registration before the
	 * reference changes.
	 */
	private J2EEManagedObjectBase m_mbean = null;

	//***********************************************************************
	// Constructor
	//***********************************************************************

	static JMSStats create (final String parent, final String self, final String jmxType)
		 {
		return new JMSStats (parent, self, jmxType);
		}

	private JMSStats (final String parent, final String self, final String jmxType)
		 {
		super (parent, self);
		// The superclass gets the same parent and self, but recorded data goes to this delegate,
		// and getName reports the delegate's name.
		m_dms = DMSSupport.create (parent, self, jmxType);
		}

	//************************************************************************
	// Standardish Methods
	//************************************************************************

	protected void finalize() throws Throwable
		 {
		// close checks both references for null, so running it here after an explicit close does
		// nothing more.
		this.close();
		super.finalize();
		}

	public void setMBean (final J2EEManagedObjectBase mbean)
		 {
		try
			 {
			// Replacing an MBean unregisters the old one first; if add then throws, the catch logs
			// it and m_mbean keeps its previous value.
			if (m_mbean != null)
				 {
				JMXSupport.remove (m_mbean.getObjectName());
				}

			JMXSupport.add (mbean);
			m_mbean = mbean;
			}
		catch (Throwable ex)
			 {
			s_traceLogger.fine ("setMBean({0})", new Object [] {mbean}, ex);
			}
		}

	public J2EEManagedObjectBase getMBean()
		 {
		return m_mbean;
		}

	public String getName()
		 {
		return m_dms.getName();
		}

	public void close()
		 {
		// The null check makes close repeatable: the first call closes the delegate and clears it.
		if (m_dms!=null)
			 {
			m_dms.close();
			m_dms = null;
			}

		try
			 {
			if (m_mbean != null)
				 {
				JMXSupport.remove (m_mbean.getObjectName());
				// Cleared only after remove succeeds, so if remove throws the log shows the MBean
				// and a later close tries again.
				m_mbean = null;
				}
			}
		catch (final Throwable ex)
			 {
			JMSStats.s_traceLogger.fine ("close({0})",	new Object [] {m_mbean}, ex);
			}
		}

	/**
	 * After close m_dms is null, so this and the other forwarding methods throw
	 * NullPointerException; calls belong before close.
	 */
	public void state (String name, Object value)
		 {
		m_dms.state (name, value);
		}

	public void state (String name, Object value, boolean cumm)
		 {
		m_dms.state (name, value, cumm);
		}

	public Object getStateValue (String name)
		 {
		return m_dms.getStateValue (name);
		}

	public void initEvent (String name)
		 {
		m_dms.initEvent (name);
		}

	public void event (String name)
		 {
		m_dms.event (name);
		}

	public int getEventCount (String name)
		 {
		return m_dms.getEventCount (name);
		}

	public void addPhase (String phase, long weight)
		 {
		m_dms.addPhase (phase, weight);
		}

	public void initPhase (String name)
		 {
		m_dms.initPhase (name);
		}

	public long phase (String name)
		 {
		return m_dms.phase (name);
		}

	public void phase (String name, long tok)
		 {
		m_dms.phase (name, tok);
		}

	//************************************************************************
	// Statics
	//************************************************************************

	public static String pp()
		 {
		// These class-level reports come straight from DMSSupport and do not depend on any
		// instance.
		return DMSSupport.pp();
		}

	public static void dump()
		 {
		DMSSupport.dump();
		}

	public static String stats()
		 {
		return DMSSupport.stats();
		}
	}
