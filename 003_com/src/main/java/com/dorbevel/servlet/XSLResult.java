/*
 * Holds one transformation output with the client, charset and stylesheet it was produced for, all
 * set by the constructor.
 */
package com.dorbevel.servlet;

public class XSLResult {

  public String client;
  public String charset;
  public StylesheetCache stylesheet;
  public byte output[];
  
  public XSLResult (String client, String charset, StylesheetCache stylesheet, byte output[]) {
    this.client = client;
    this.charset = charset;
    this.stylesheet = stylesheet;
    this.output = output;
  }

}
