/*
 * Describes a named queue, either by name alone or from an XML queue element that gives name,
 * location, description and a persistence file. The persistence file path is resolved against a
 * base URL, and the element is rejected if it has no name.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.util.ConfigUtils;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

import javax.jms.Queue;

import org.w3c.dom.Node;

public class DorbevelQueue
  implements Queue, Serializable
{
  static final long serialVersionUID = 9101019728694123824L;
  protected String name;
  protected String location;
  protected String description;
  protected String persistenceFile;

  public DorbevelQueue(String queueName)
  {
    this.name = queueName;
  }

  public DorbevelQueue(Node node, URL base) throws InstantiationException {
    name = XMLUtils.getNodeAttribute(node, "name");
    location = XMLUtils.getNodeAttribute(node, "location");
    description = XMLUtils.getSubnodeValue(node, "description");
    String relativeFile = XMLUtils.getNodeAttribute(node, "persistence-file");
    // If there is no base URL, the persistence-file attribute is ignored.
    if ((relativeFile != null) && (base != null)) {
      try {
        persistenceFile = ConfigUtils.getURL(base, relativeFile).getFile();
      }
      catch (IOException e) {
        // A bad persistence-file URL is reported as an InstantiationException that carries the
        // IOException message.
        throw new InstantiationException(new StringBuffer().append("Invalid persistence-file URL: ").append(e.getMessage()).toString());
      }
    }

    // The name is checked only after every other attribute has been read.
    if (name == null)
      throw new InstantiationException("queue tag with missing name attribute");
  }

  public String getQueueName()
  {
    return name;
  }

  public String getPersistenceFile() {
    return persistenceFile;
  }

  public String getLocation()
  {
    return location;
  }

  public String toString()
  {
    return new StringBuffer().append("[Queue ").append(name).append("]").toString();
  }
}
