/*
 * Keeps one JMX state object per thread in a shared Hashtable keyed by Thread, and exposes static
 * set and unset calls that the filter servers use around MBean calls. init must run first: it
 * builds the map and hands it, a default state and this instance to JMXStateFactory.
 */
package oracle.oc4j.admin.jmx.server.state;

import java.util.Hashtable;
import java.util.Locale;

import oracle.j2ee.admin.jmx.JMXState;
import oracle.j2ee.admin.jmx.JMXStateFactory;
import oracle.j2ee.admin.jmx.MutableJMXState;

public final class JMXStateFactoryImpl implements MutableJMXState
{
    private static JMXStateFactoryImpl singleton_ = null;
    private static Hashtable threadToJMXStateAssociation_ = null;
    private static JMXStateFactory jmxStateFactory_ = null;

    private JMXStateFactoryImpl() {
		// Until init has run this map is null, so any set or unset call before then throws
		// NullPointerException.
		threadToJMXStateAssociation_ = new Hashtable();
		JMXStateImpl defaultJMXState = new JMXStateImpl();
		jmxStateFactory_ = new JMXStateFactory(threadToJMXStateAssociation_, defaultJMXState, this);
    }

	public static void init() {
		if (singleton_ == null) {
			singleton_ = new JMXStateFactoryImpl();
		}
	}

    public static synchronized JMXState getJMXState()
    {
		return JMXStateFactory.getJMXState();
    }

    public static synchronized void setLocaleForCall(Locale loc)
    {
		// Creates the entry lazily: the first setter on a thread makes it, and later setters only
		// change one field of it.
		JMXStateImpl curState = (JMXStateImpl) threadToJMXStateAssociation_.get(Thread.currentThread());
		if (curState == null) {
			curState = new JMXStateImpl();
			threadToJMXStateAssociation_.put(Thread.currentThread(), curState);
		}
		curState.setLocale(loc);
    }

    public static synchronized void unsetJMXStateForCall()
    {
		// Drops the whole entry, locale and application name together.
		threadToJMXStateAssociation_.remove(Thread.currentThread());
    }

    public static synchronized void setApplicationForCall(String appName) {
		JMXStateImpl curState = (JMXStateImpl) threadToJMXStateAssociation_.get(Thread.currentThread());
		if (curState == null) {
			curState = new JMXStateImpl();
			threadToJMXStateAssociation_.put(Thread.currentThread(), curState);
		}
		curState.setApplicationName(appName);
    }

    public static synchronized void unsetApplicationForCall() {
        unsetJMXStateForCall();
    }

	public void setLocale(Locale loc) {
		setLocaleForCall(loc);
	}

	public void unsetLocale() {
		unsetJMXStateForCall();
	}

	public void setApplication(String appName) {
		setApplicationForCall(appName);
	}

	public void unsetApplication() {
		unsetApplicationForCall();
	}
}
