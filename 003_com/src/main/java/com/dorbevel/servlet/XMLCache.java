/*
 * Holds raw XML bytes, an optional source for them, and a growable list of transformation results.
 */
package com.dorbevel.servlet;

import javax.xml.transform.Source;

public class XMLCache {

  public byte data[];
  public Source source;
  
  public XSLResult results[] = new XSLResult[2];
  public int resultCount;
  
  public XMLCache (byte data[]) {
    this.data = data;
  }
  
  public synchronized void addResult (XSLResult result) {
    // The array starts at two slots and doubles when full, for example 2 to 4.
    if (resultCount>=results.length) {
      XSLResult[] tmpResults = new XSLResult[results.length*2];
      System.arraycopy (results, 0, tmpResults, 0, results.length);
      results = tmpResults;
    }
    
    results[resultCount++] = result;
  }
  
  /**
   * Removal moves the last result into slot i, so order is not kept: with three results, removing
   * 0 copies results[2] into 0 and leaves count 2.
   */
  public synchronized void removeResult (int i) {
    results[i] = results[--resultCount];
  }
}
