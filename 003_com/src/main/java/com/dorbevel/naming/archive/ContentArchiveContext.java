package com.dorbevel.naming.archive;

import java.io.File;

/**
 * The archive context of a deployed archive file; with create, a missing file is an empty archive
 * that flush will write.
 */
public class ContentArchiveContext extends ArchiveContext
{
  /**
   * Only the create flag given here decides this, and it never changes afterwards.
   */
  private final boolean create;

  public ContentArchiveContext(File file, boolean create)
  {
    super(file);
    this.create = create;
  }

  protected boolean isCreatable()
  {
    return create;
  }
}
