/*
 * Holds runtime configuration knobs. setConfigProperties reads the config-property children of an
 * XML node and applies each through setConfigProperty, unless a system property of that name is
 * set; in that case the value is only recorded for persistence. setConfigProperty converts the
 * string to the knob's type, updates Knobs, notifies listeners when the value changes and keeps
 * non-default values in m_persist, which writeXML emits. Listeners are held through weak
 * references, keyed by property name or by the LISTEN_TO_ALL wildcard. The public methods
 * synchronize on the instance, and the private helpers that touch the maps run only from within
 * them.
 */
package com.dorbevel.server.jms;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.dorbevel.xml.XMLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements the XMLConfigPropertiesController interface for
 * the Knobs class.
 *
 */
public 
class KnobsController 
    implements XMLConfigPropertiesController
{
    /**
     * Instance will be instantiated as a singleton.
     */
    private KnobsController() { }

    /**
     * Returns the singleton instance of KnobsContoller.
     */
    static KnobsController getKnobsController()
    {
        // Created on the first call; later calls return the same instance.
        if (s_kc == null ) {
            s_kc = new KnobsController();
        }
        return s_kc;
    }

    public synchronized void setConfigProperties( Node config ) throws InstantiationException
    {
        if ( config != null ) {

            final List exList = new ArrayList();
            final NodeList children = config.getChildNodes();

            for ( int i = 0; i < children.getLength(); ++i ) {

                // Errors are caught per child, so one bad property does not stop the rest from
                // being applied.
                try {
                    Node child = children.item( i );
                    if ( child.getNodeName().equals( "config-property" ) ) {
                        final String propName = JMSUtils.get( child, "name", null );
                        final String propValue = JMSUtils.get( child, "value", null );
                        // A system property takes precedence: the runtime value is left alone, but
                        // the XML value is still saved so writeXML can write it back.
                        if ( ! isSystemPropertySet( propName )) {
                            setConfigProperty( propName, propValue );
                        }
                        else {
                            savePersistentKnob( propName, propValue );
                        }
                    }
                }
                catch( Throwable t ) {
                    exList.add( t ); continue;
                }
            }

            if (exList.size() > 0) {
                // All collected failures are handed over together once the whole node has been
                // processed.
                JMSUtils.toInstantiationException( "setConfigProperties", exList );
            }
        }
    }

    public synchronized void writeXML( PrintWriter out, String indent ) throws IOException
    {
        // With no non-default values, not even an empty config-properties element is written.
        if ( m_persist.size() == 0 ) return;

        out.println("");
        out.println(getIndent(indent,1) + "<config-properties>");

        final Iterator iter = m_persist.keySet().iterator();
        while ( iter.hasNext() ) {
            final String propName = (String)iter.next();
            final Object propValue = m_persist.get( propName );
            // Only the value goes through XMLUtils.encode; the name is written as it is.
            out.println( getIndent(indent,2) + "<config-property name=" +
                         "\"" + propName + "\"" + " value=" +
                         "\"" + XMLUtils.encode(propValue.toString()) + "\"" + "/>" );
        }
        out.println(getIndent(indent,1) + "</config-properties>");
    }

    public synchronized Map getConfigProperties()
    {
        return Knobs.getRuntimeConfigKnobs();
    }

    public synchronized Object getConfigProperty( String name )
    {
        return Knobs.getKnob( name );
    }

    public synchronized void setConfigProperty( String name, String v )
    {
        final Knobs knob = Knobs.findKnob( name );
        if (knob == null) {
            throw new IllegalArgumentException( JMSMessages.getMessage( "J2EE JMS2632", name ) );
        }

        // A null or empty value means the default, e.g. a default of 10 turns "" into "10".
        if ( v == null || v.equals( "" ) ) {
            v = "" + knob.getDefault();
        }

        final Object val = JMSUtils.makeWrappedPrimitive( knob.getType(), v );
        // Listeners fire only when the converted value differs from the current one; the persisted
        // map is updated either way.
        if ( ! val.equals( knob.getValue() ) ) {
            knobChanged( name, val );
        }

        savePersistentKnob( name, v );
    }

    public synchronized void addConfigPropertyListener( ConfigPropertyListener p )
    {
        addListener( LISTEN_TO_ALL, p );
    }

    public synchronized void addConfigPropertyListener( String name, ConfigPropertyListener p )
    {
        addListener( name, p );
    }

    /**
     * Registering before reading lets a caller start from the current value and then follow later
     * changes, as JMXSupport does for its noJmx flag.
     */
    public synchronized Object listenToConfigProperty( String name, ConfigPropertyListener pcl )
    {
        addListener( name, pcl );
        return getConfigProperty( name );
    }

    /**
     * Save the property in the m_persist map only if the value
     * of the property is different from the default value.
     */
    private synchronized void savePersistentKnob( String property, String value )
    {
        final Knobs knob = Knobs.findKnob( property );
        if (knob == null) {
            throw new IllegalArgumentException( JMSMessages.getMessage( "J2EE JMS2632", property ) );
        }

        final Object wrappedValue = JMSUtils.makeWrappedPrimitive( knob.getType(), value );
        // Values equal to the default are dropped, e.g. setting a knob back to its default removes
        // its entry, so writeXML leaves it out.
        if ( ! wrappedValue.equals( knob.getDefault() ) ) {
            m_persist.put( property, value );
        }
        else {
            m_persist.remove( property );
        }
    }

    private boolean isSystemPropertySet( String name )
    {
        boolean propIsSet = false;

        try {
            // Any failure while reading the property counts as not set.
            propIsSet = Knobs.getProperty( name ) != null;
        }
        catch( Throwable t ) { }

        return propIsSet;
    }

    private void addListener( Object key, ConfigPropertyListener l )
    {
        Set listenerSet = null;

        if ( m_listeners.containsKey( key ) ) {
            listenerSet = (Set)m_listeners.get( key );
        }
        else {
            listenerSet = new HashSet();
        }

        // WeakReference does not override equals, so registering the same listener twice adds two
        // entries and it is notified twice. A caller must keep its own strong reference, or the
        // listener may be collected.
        listenerSet.add( new WeakReference( l ) );

        m_listeners.put( key, listenerSet );
    }

    private void knobChanged( String property, Object value )
    {
        Knobs.setKnob( property, value );

        final ConfigPropertyEvent ev = new ConfigPropertyEvent( this, property, value );

        // Listeners for the named property run before the wildcard listeners.
        if ( m_listeners.containsKey( property ) ) {
            sendEventToListeners( ev, ((Set)m_listeners.get( property )).iterator() );
        }

        if ( m_listeners.containsKey( LISTEN_TO_ALL ) ) {
            sendEventToListeners( ev, ((Set)m_listeners.get( LISTEN_TO_ALL )).iterator() );
        }
    }

    private void sendEventToListeners( ConfigPropertyEvent ev, Iterator iter )
    {
        while ( iter.hasNext() ) {

            ConfigPropertyListener p = (ConfigPropertyListener)
                ((WeakReference)iter.next()).get();

            // Entries whose listener has been collected are removed while iterating.
            if (p == null) {
                // referent has been garbage collected
                iter.remove();
            }
            else {
                p.onConfigPropertyChange( ev );
            }
        }
    }

    /**
     * Repeats indent numIndents times, e.g. "  " with 2 gives four spaces.
     */
    private String getIndent( String indent, int numIndents ) {
        final StringBuffer bfr = new StringBuffer();
        for ( int i = 0; i < numIndents; ++i ) {
            bfr.append( indent );
        }
        return bfr.toString();
    }

    /** map property name to set of ConfigPropertyListeners */
    private final Map m_listeners = new HashMap();

    /** map of non-default property values to persist */
    private final Map m_persist = new HashMap();

    /** KnobsController is a singleton */  
    private static KnobsController s_kc = null;

    /** the "wildcard" key for listener registration */
    private static final Object LISTEN_TO_ALL = new Object();
}
