package com.dorbevel.server.http.deployment;

import java.io.PrintWriter;

import org.w3c.dom.Node;

import com.dorbevel.xml.XMLUtils;

/**
 * A &lt;context-param&gt;; a context-param-mapping of the server descriptor can override its value
 * at run time.
 */
public class ContextParam
{
  private final String name;
  private final String value;
  private final String description;
  /**
   * Null until parseOrionXML runs, and never null after.
   */
  private String runtimeValue;

  public ContextParam(String name, String value, String description)
  {
    this.name = name;
    this.value = value;
    this.description = description;
  }

  public String getName() { return name; }
  public String getDescription() { return description; }

  /** The run-time value when one is mapped, else the declared value. */
  public String getValue()
  {
    return runtimeValue != null ? runtimeValue : value;
  }

  public boolean hasRuntimeValue()
  {
    return runtimeValue != null;
  }

  /** Reads a &lt;context-param-mapping name="..."&gt;value&lt;/context-param-mapping&gt;. */
  public void parseOrionXML(Node node)
  {
    String mapped = XMLUtils.getStringValue(node);
    // An empty mapping element still counts as a run-time value (""), which overrides the declared
    // value.
    runtimeValue = mapped == null ? "" : mapped;
  }

  public void writeOrionXML(PrintWriter out, String indention)
  {
    // Only the run-time mapping is written, not the declared value or description.
    out.println(indention + "<context-param-mapping name=\"" + XMLUtils.encode(name) + "\">"
                + XMLUtils.encode(runtimeValue) + "</context-param-mapping>");
  }
}
