package com.dorbevel.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Base of the descriptor classes: a name, display name and description, and property-change
 * listeners told about every change a subclass reports.
 */
public abstract class AbstractDescribable implements Describable, Serializable
{
  private String name;
  private String displayName;
  /**
   * Protected: a subclass writing it directly bypasses setDescription and fires no event.
   */
  protected String description;
  /**
   * Transient, so a deserialized object has no listeners until one is added again.
   */
  private transient PropertyChangeSupport changes;

  protected AbstractDescribable()
  {
  }

  protected AbstractDescribable(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    String old = this.name;
    this.name = name;
    firePropertyChangeEvent("name", old, name);
  }

  public String getDisplayName()
  {
    return displayName;
  }

  /** The display name as set, with no fallback. */
  public String getDisplayNameOnly()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    String old = this.displayName;
    this.displayName = displayName;
    firePropertyChangeEvent("displayName", old, displayName);
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    String old = this.description;
    this.description = description;
    firePropertyChangeEvent("description", old, description);
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Created lazily; objects nobody listens to carry no support object.
    if (changes == null) changes = new PropertyChangeSupport(this);
    changes.addPropertyChangeListener(listener);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (changes != null) changes.removePropertyChangeListener(listener);
  }

  /** Tells the listeners; an event is sent even when both values are null (a change inside a collection). */
  public void firePropertyChangeEvent(String property, Object oldValue, Object newValue)
  {
    // Read once into a local because this method is not synchronized and the field may be set
    // meanwhile.
    PropertyChangeSupport support = changes;
    // PropertyChangeSupport still drops the event when both values are non-null and equal.
    if (support != null) support.firePropertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
  }
}
