/*
 * Restricts a MethodDescriptor to the form that names both a method and its parameter list. Each
 * constructor first builds the base descriptor, then throws IllegalStateException when the method
 * name or the parameter names are null.
 */
package com.dorbevel.server.ejb.deployment;

import java.lang.reflect.Method;

import org.w3c.dom.Node;

public class QueryMethodDescriptor extends MethodDescriptor {
  public QueryMethodDescriptor(Method m) {
    // The base constructor receives null and 0 alongside the reflected Method, and the same name
    // and parameter check still runs afterwards.
    super(null, m, 0);
    String _errMsg = null;
    if ((_errMsg = only_style_3_method_def_is_allowed())!=null)
      throw new IllegalStateException(_errMsg);
  }

  public QueryMethodDescriptor(Node n) throws InstantiationException {
    super(n);
    String _errMsg = null;
    if ((_errMsg = only_style_3_method_def_is_allowed())!=null)
      throw new IllegalStateException(_errMsg);
  }

  /**
   * Returns null when valid, otherwise the first failing message, checking the name before the
   * parameters.
   */
  private String only_style_3_method_def_is_allowed() {
    if (getName() == null)
      return "Missing method name in query-method; see page 478 in ejb 2.0 spec";
    else if (getParameterNames() == null)
      return "Missing method-params in query-method; see page 478 in ejb 2.0 spec";
    return null;
  }
}
