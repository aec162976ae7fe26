/*
 * Named topic destination with an optional location, built from either a configuration XML element
 * or plain strings. Only the name appears in toString.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.xml.XMLUtils;

import java.io.Serializable;

import javax.jms.Topic;

import org.w3c.dom.Node;

public class DorbevelTopic
  implements Topic, Serializable
{
  String name;
  String location;

  public final static long serialVersionUID = 6344655243L;

  /**
   * Reads the element's name and location attributes. The name is required and its absence raises
   * InstantiationException, while location may stay null.
   */
  public DorbevelTopic (Node parent)
    throws InstantiationException
  {
    name = XMLUtils.getNodeAttribute (parent, "name");
    location = XMLUtils.getNodeAttribute (parent, "location");
    if (name == null)
      throw new InstantiationException ("topic tag with missing name attribute");
  }

  public DorbevelTopic (String name, String location)
  {
    this.name = name;
    this.location = location;
  }

  public String getTopicName ()
  {
    return name;
  }

  /**
   * The no-argument form leaves both name and location null.
   */
  public DorbevelTopic ()
  {
  }

  public String getLocation ()
  {
    return location;
  }

  public String toString ()
  {
    return new StringBuffer ()
      .append ("[Topic: ")
      .append (name)
      .append ("]")
      .toString ();
  }
}
