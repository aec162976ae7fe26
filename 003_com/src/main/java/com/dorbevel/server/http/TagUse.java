/*
 * Mutable public fields describing one custom tag use: its tag, class, TagInfo, variable names and
 * values.
 */
package com.dorbevel.server.http;

import java.util.List;

import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class TagUse {

  public HtmlTag tag;
  public Class type;
  public TagInfo info;
  public String tagVariableName;
  public String tagDataVariableName;
  public VariableInfo[] variableInfo;
  public boolean requestTimeAttributes;
  public List values;

}
