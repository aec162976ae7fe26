/*
 * Feeds security changes from a web deployment descriptor into JACC policy configuration for one
 * policy context ID. The outer listener reacts to "securityConstraints" and "securityRoles"
 * events. For each non-null new value it builds a JaccWrapper from the stored config ID and hands
 * the value to it. createServletChangeListener returns inner listeners that share that config ID
 * and logger. Each inner listener remembers its servlet's name from "name" events and passes it
 * along with each role reference, so a reference that arrives before any "name" event is added
 * with a null name.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleReference;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.jacc.PolicyContextException;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.security.acc.JaccWrapper;

public class JACCPropertyChangeListener
  implements PropertyChangeListener
{
  /**
   * Policy context ID, set once by the constructor and read by both this listener and every
   * servlet listener it creates.
   */
  String configId = null;
  JaccWrapper jaccDeployerDelegatee = null;
  Logger m_logger = TraceLogger.getLogger(JACCPropertyChangeListener.class);

  /**
   * The ID is stored as given, with no null check, and a wrapper is built from it straight away.
   */
  JACCPropertyChangeListener(String newConfigId)
  {
    this.configId = newConfigId;
    this.jaccDeployerDelegatee = new JaccWrapper(this.configId);
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    this.m_logger.log(Level.FINEST, "JACCPropertyChangeListener.propertyChange {0}", evt);
    if (evt.getPropertyName() == "securityConstraints")
    {
      // The new value is cast to SecurityConstraint, so another type under this property name
      // fails with ClassCastException; a null value is skipped.
      SecurityConstraint constraint = (SecurityConstraint)evt.getNewValue();
      if (constraint != null)
        try
        {
          // A new wrapper is built from the config ID for each event. A PolicyContextException is
          // logged as a warning and rethrown unchecked to the event source.
          new JaccWrapper(this.configId).addWebSecurityConstraint(constraint);
        }
        catch (PolicyContextException pce)
        {
          this.m_logger.log(Level.WARNING, "PolicyContextException: " + pce.getMessage(), pce);
          throw new IllegalStateException("Security constraint could not be added for " + this.configId, pce);
        }
    }
    else if (evt.getPropertyName() == "securityRoles")
    {
      // Role failures are only logged and not thrown, so the event source carries on with that
      // role unmapped, unlike a failed constraint.
      SecurityRole role = (SecurityRole)evt.getNewValue();
      if (role != null)
        try
        {
          new JaccWrapper(this.configId).addRoleMapping(role);
        }
        catch (PolicyContextException pce)
        {
          this.m_logger.log(Level.WARNING, "PoliyContextException:", pce);
        }
    }
  }

  protected String getConfigId()
  {
    return this.configId;
  }

  /**
   * postInit, persist and reset are empty here; being protected, subclasses may override them.
   */
  protected void postInit(HttpApplicationDescriptor desc)
  {
  }

  protected void persist()
  {
  }

  protected void reset()
  {
  }

  /**
   * Each call gives a new inner listener tied to this instance, with its own servlet name, so one
   * is needed per servlet.
   */
  public PropertyChangeListener createServletChangeListener()
  {
    return new JACCServletListener();
  }

  class JACCServletListener
    implements PropertyChangeListener
  {
    /**
     * Servlet name from the most recent "name" event; null until one arrives.
     */
    String name;

    JACCServletListener()
    {
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
      JACCPropertyChangeListener.this.m_logger.log(Level.FINEST, "JACCPropertyChangeListener.propertyChange {0}", evt);
      if (evt.getPropertyName() == "securityRoleReferences")
      {
        // A null new value is skipped, so only added references reach the wrapper.
        SecurityRoleReference roleRef = (SecurityRoleReference)evt.getNewValue();
        if (roleRef != null)
          try
          {
            new JaccWrapper(JACCPropertyChangeListener.this.configId).addWebSecurityRoleRef(roleRef, this.name);
          }
          catch (RuntimeException ex)
          {
            // Both RuntimeException and PolicyContextException are logged at WARNING and never
            // rethrown, so one failing reference does not stop the event source.
            JACCPropertyChangeListener.this.m_logger.log(Level.WARNING, "Exception: adding " + this.name, ex);
          }
          catch (PolicyContextException e)
          {
            JACCPropertyChangeListener.this.m_logger.log(Level.WARNING, "Exception: for application context " + JACCPropertyChangeListener.this.configId, e);
          }
      }
      else if (evt.getPropertyName().equalsIgnoreCase("name"))
      {
        // The property name is matched ignoring case, and the value, null included, replaces the
        // stored name.
        String servletName = (String)evt.getNewValue();
        this.name = servletName;
      }
    }
  }
}
