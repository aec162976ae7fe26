/*
 * Holds one compiled stylesheet with its source file and content type, and pools Transformer
 * objects created from it. isValid tells callers when the file on disk has changed, and
 * getTransformer and releaseTransformer pair up so a transformer is reused after each
 * transformation.
 */
package com.dorbevel.servlet;

import com.dorbevel.server.http.HttpDateFormat;

import java.io.File;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;

public class StylesheetCache {

  public Source source;
  public Templates templates;
  public File file;
  public long lastModified, lastModifiedCheck;
  public String contentType;

  public int availableTransformersCount;
  public Transformer availableTransformers[] = new Transformer[4];
  
  /**
   * The file is stat'ed at most once per second: a check at time 5000 sets lastModifiedCheck to
   * 6000, and calls until then return true without touching the disk. With no file the cache is
   * always valid.
   */
  public boolean isValid () {
    long now = HttpDateFormat.currentTimeMillis();
    
    if ((file!=null)&&(now>lastModifiedCheck)) {
      if (file.lastModified () !=lastModified)
        return false;
      lastModifiedCheck = now + 1000;
    }
    
    return true;
  }
  
  /**
   * Takes the most recently released transformer if one is pooled, otherwise compiles a new one
   * from templates; synchronisation keeps the count and array consistent across threads.
   */
  public synchronized Transformer getTransformer () throws TransformerConfigurationException {
    if (availableTransformersCount>0)
      return availableTransformers[--availableTransformersCount];

    return templates.newTransformer();
  }
  
  public synchronized void releaseTransformer (Transformer t) {
    // A full pool doubles its array, 4 to 8 slots and so on, so released transformers are never
    // dropped.
    if (availableTransformersCount>=availableTransformers.length) {
      Transformer tmp[] = new Transformer[availableTransformers.length*2];
      System.arraycopy (availableTransformers,0,tmp,0,availableTransformers.length);
      availableTransformers = tmp;
    }
    
    availableTransformers[availableTransformersCount++] = t;
  }
  
}
