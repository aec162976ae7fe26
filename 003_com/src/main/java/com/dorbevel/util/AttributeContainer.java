package com.dorbevel.util;

import java.util.Map;

/**
 * Something that offers a map of named attributes to server extensions.
 */
public interface AttributeContainer
{
  /**
   * Whether changes to the map affect the container depends on the implementation.
   */
  Map getAttributes();
}
