package oracle.classloader.util;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * Helpers for arrays that are used as growable lists: the caller keeps the count of used slots.
 */
public class ArrayUtils
{
  private ArrayUtils() {}

  /** Stores element at index size, growing (or creating) the array of the given component type if needed. */
  public static Object[] append(Class componentType, Object[] array, int size, Object element)
  {
    return insert(componentType, array, size, element, size);
  }

  /** Inserts element at index, shifting the used slots [index, size) up by one; grows as needed. */
  public static Object[] insert(Class componentType, Object[] array, int size, Object element, int index)
  {
    // Growth goes to 8 slots below a size of 4, otherwise to double the size. For example, a full
    // array of 8 grows to 16. Only the first size slots are copied.
    if (array == null || size >= array.length)
    {
      Object[] grown = (Object[]) Array.newInstance(componentType, size < 4 ? 8 : size * 2);
      if (array != null)
        System.arraycopy(array, 0, grown, 0, size);
      array = grown;
    }
    // arraycopy copes with the overlapping ranges. When index equals size, which is what append
    // passes, nothing is moved.
    System.arraycopy(array, index, array, index + 1, size - index);
    array[index] = element;
    return array;
  }

  /** Removes the slot at index from the first size slots, shifting later slots down and clearing the last. */
  public static void remove(Object[] array, int size, int index)
  {
    System.arraycopy(array, index + 1, array, index, size - index - 1);
    // The vacated last slot is cleared so the array keeps no stale reference.
    array[size - 1] = null;
  }

  /** Copies the collection into a new array of the component type; null for an empty one if nullIfEmpty. */
  public static Object[] toArray(Class componentType, Collection collection, boolean nullIfEmpty)
  {
    // A null collection is treated as empty.
    if (collection == null || collection.isEmpty())
      return nullIfEmpty ? null : (Object[]) Array.newInstance(componentType, 0);
    return collection.toArray((Object[]) Array.newInstance(componentType, collection.size()));
  }

  /** Counts the non-null entries among the first length slots. */
  public static int countNonNull(Object[] array, int length)
  {
    int count = 0;
    for (int i = 0; i < length; i++)
      if (array[i] != null)
        count++;
    return count;
  }
}
