package oracle.oc4j.admin.management.util;

import java.util.EventListener;

/**
 * Is told of each entry added to or removed from a notifying collection.
 */
public interface CollectionModificationListener extends EventListener {
  /**
   * Called after the map has changed, on the thread that changed it, outside the map's lock.
   */
  void notifyAdd(CollectionModificationEvent event);

  void notifyRemove(CollectionModificationEvent event);
}
