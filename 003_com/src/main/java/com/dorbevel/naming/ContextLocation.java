package com.dorbevel.naming;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * A context (of an archive or directory) with access to its manifest.
 */
public class ContextLocation
{
  /**
   * Must be set before getManifestAttribute is called.
   */
  public Context context;

  /** The main attribute of META-INF/MANIFEST.MF, or null when there is no manifest or no such attribute. */
  public String getManifestAttribute(Attributes.Name name) throws IOException
  {
    Object content;
    try
    {
      content = context.lookup("META-INF/MANIFEST.MF");
    }
    catch (NamingException e)
    {
      return null;
    }
    // Only file content is parsed; a directory bound at that name gives null.
    if (!(content instanceof byte[])) return null;
    // A malformed manifest throws an IOException from Manifest.
    return new Manifest(new ByteArrayInputStream((byte[]) content)).getMainAttributes().getValue(name);
  }
}
