package com.dorbevel.util;

/**
 * Something with a display name and a description.
 */
public interface Describable
{
  String getDisplayName();
  void setDisplayName(String displayName);
  String getDescription();
  void setDescription(String description);
}
