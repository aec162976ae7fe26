/*
 * JSP compilation exception subtype whose constructors pass all three arguments unchanged to the
 * superclass, or none.
 */
package com.dorbevel.server.http;

public class UnknownPropertyJSPCompilationException extends JSPCompilationException {

  public UnknownPropertyJSPCompilationException(String s, JSPPageCompilation mainCompile, int l) {
    super(s, mainCompile, l);
  }
  public UnknownPropertyJSPCompilationException() {}

}
