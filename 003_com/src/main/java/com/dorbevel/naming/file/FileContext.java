/*
 * Treats a directory tree as a naming context. Names are slash-separated paths resolved against
 * root by getFile. A directory is returned as a context made by createSubContext, and a regular
 * file as its whole byte content. Writes go through rebind, which accepts byte[] or ByteString
 * content, or a Context as a request to make a directory; bind only adds an existence check before
 * it. No state is kept besides root, so every call reads the disk afresh. Subclasses override
 * createSubContext so that lookup, listBindings and createSubcontext all hand out their own type.
 */
package com.dorbevel.naming.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.LastModifiedContainer;
import com.dorbevel.naming.AbstractContext;
import com.dorbevel.util.ByteString;

/**
 * A directory as a context: subdirectories are contexts, files are bound as their content
 * (byte arrays). Binding content writes the file.
 */
public class FileContext extends AbstractContext implements LastModifiedContainer
{
  protected final File root;

  public FileContext(File root)
  {
    this.root = root;
  }

  public File getFile()
  {
    return root;
  }

  /**
   * The empty name means root itself; otherwise "img/a.png" becomes root plus img and a.png joined
   * with the platform separator.
   */
  public File getFile(String name)
  {
    return name.length() == 0 ? root : new File(root, name.replace('/', File.separatorChar));
  }

  /** The context of a directory below this one. */
  public FileContext createSubContext(File directory)
  {
    return new FileContext(directory);
  }

  public long getLastModified(String path)
  {
    return getFile(path).lastModified();
  }

  public Object lookup(String name) throws NamingException
  {
    File file = getFile(name);
    // Returning this for root means lookup("") makes no new object; every other directory gets a
    // fresh context on each call, so two lookups of one directory give distinct objects.
    if (file.isDirectory()) return file.equals(root) ? this : createSubContext(file);
    // Anything that is neither a directory nor a regular file, including a missing path, is
    // reported as not found.
    if (!file.isFile()) throw new NameNotFoundException(name + " not found in " + root);
    try
    {
      return IOUtils.getContent(file);
    }
    catch (IOException e)
    {
      NamingException ne = new NamingException("Could not read " + file + ": " + e.getMessage());
      ne.setRootCause(e);
      throw ne;
    }
  }

  public void bind(String name, Object obj) throws NamingException
  {
    // A directory at the name counts as bound just like a file.
    if (getFile(name).exists()) throw new NameAlreadyBoundException(name);
    rebind(name, obj);
  }

  /** Writes byte[] or ByteString content to the file; a context makes a directory. */
  public void rebind(String name, Object obj) throws NamingException
  {
    File file = getFile(name);
    try
    {
      // A context value carries no content: only its presence matters, to create the directory and
      // any missing parents unless it is already there.
      if (obj instanceof Context)
      {
        if (!file.isDirectory() && !file.mkdirs()) throw new NamingException("Could not create directory " + file);
        return;
      }
      byte[] content;
      if (obj instanceof byte[]) content = (byte[]) obj;
      else if (obj instanceof ByteString) content = ((ByteString) obj).getBytes();
      else throw new OperationNotSupportedException("Only file content (byte[]) can be bound in " + root);
      IOUtils.makePath(file);
      IOUtils.writeContent(file, content);
    }
    catch (IOException e)
    {
      NamingException ne = new NamingException("Could not write " + file + ": " + e.getMessage());
      ne.setRootCause(e);
      throw ne;
    }
  }

  public void unbind(String name) throws NamingException
  {
    File file = getFile(name);
    // A name with nothing behind it is not an error, so unbinding an unbound name succeeds
    // quietly.
    if (file.exists() && !delete(file)) throw new NamingException("Could not delete " + file);
  }

  /**
   * Deletes depth first; listFiles gives null for a plain file, which ends the recursion. Failures
   * on children are not returned, but they leave the directory non-empty, so its own delete then
   * returns false.
   */
  private static boolean delete(File file)
  {
    File[] children = file.listFiles();
    if (children != null)
      for (int i = 0; i < children.length; i++)
        delete(children[i]);
    return file.delete();
  }

  public NamingEnumeration listBindings(String name) throws NamingException
  {
    File dir = getFile(name);
    if (!dir.isDirectory()) throw new NotContextException(name + " is not a directory");
    String[] names = dir.list();
    List result = new ArrayList();
    // dir.list gives null when the directory cannot be read, which yields an empty listing;
    // otherwise each child is looked up by its path relative to this context, so every file's
    // content is read in full.
    for (int i = 0; names != null && i < names.length; i++)
      result.add(new Binding(names[i], lookup(name.length() == 0 ? names[i] : name + "/" + names[i])));
    return new ListEnumeration(result);
  }

  public Context createSubcontext(String name) throws NamingException
  {
    File dir = getFile(name);
    // An existing file refuses the name just as an existing directory does.
    if (dir.exists()) throw new NameAlreadyBoundException(name);
    if (!dir.mkdirs()) throw new NamingException("Could not create directory " + dir);
    return createSubContext(dir);
  }

  public void destroySubcontext(String name) throws NamingException
  {
    File dir = getFile(name);
    // Only a regular file is refused; a missing name goes on to unbind, which treats it as already
    // gone.
    if (dir.isFile()) throw new NotContextException(name + " is not a directory");
    unbind(name);
  }

  public String getNameInNamespace()
  {
    return root.getPath();
  }

  public String toString()
  {
    return "FileContext[" + root + "]";
  }
}
