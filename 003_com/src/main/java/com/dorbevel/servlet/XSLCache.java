/*
 * Groups XML input bytes, a stylesheet cache and transformed output bytes.
 */
package com.dorbevel.servlet;

public class XSLCache {

  public byte xml[];
  public StylesheetCache xsl;
  public byte output[];
  
}
