package com.dorbevel.naming.file;

import java.io.File;

import javax.naming.Context;

/**
 * The file context of a deployed directory tree, knowing the context it belongs to (may be null).
 */
public class ContentFileContext extends FileContext
{
  private final Context parent;

  public ContentFileContext(File root, Context parent)
  {
    super(root);
    this.parent = parent;
  }

  public Context getParent()
  {
    return parent;
  }

  public FileContext createSubContext(File directory)
  {
    // Subdirectories get this context as their parent, so getParent walks up the tree.
    return new ContentFileContext(directory, this);
  }
}
