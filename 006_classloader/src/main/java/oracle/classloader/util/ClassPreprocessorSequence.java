package oracle.classloader.util;

import java.security.ProtectionDomain;

/////////////////////////////////////////////////////////////////////////////
/**
 * A ClassPreprocessor implementation that allows multiple preprocessors
 * to be applied to a class being loaded.
 * <P>
 * Each preprocessor instance in the list may participate in the retrieval and
 * further processing of class data. The original class data is passed to the
 * first preprocessor and returned to this class. Any changes are then passed
 * to and returned by the second preprocessor. This continues for all the
 * processors in the list and the final class data is passed to the class
 * loader. Changes to the original byte array are tracked by looking for
 * equivalence by references. If the same array is not returned then it is
 * assumed to be a new one.
 * </P>
 * <P>
 * This class is used by the ClassPreprocessorFactory to handle a list of
 * more than one configured preprocessor class.
 * </P>
 */
/////////////////////////////////////////////////////////////////////////////

public
class      ClassPreprocessorSequence
implements ClassPreprocessor
{
  /** The number of preprocessor entries in 'list'. */
  private int count;

  /** The list of preprocessors. */
  private ClassPreprocessor[] list;

  // ===========================================================================
  /**
   * Creates an instance of this class. See the class javadoc for details on
   * this class.
   *
   * @param sequence The ordered list of preprocessors. Data is passed to
   * the first in the list then the output of that preprocessor is passed
   * to the second and so on until finally handing the resultant data to
   * the class loader.
   *
   * @param count The number of entries in the list to be processed by this 
   * instance.
   */

  public ClassPreprocessorSequence( ClassPreprocessor[] sequence, int count )
  {
    // The array is kept, not copied, and initialize writes into it in place. Only the first count
    // entries are used.
    this.list  = sequence;
    this.count = count;
  }

  /**
   * From the ClassPreprocessor interface.
   * <P>
   * The initialize method of this class calls the initialize method of each
   * processor in the list. Each processor is called with the same instance
   * of the ClassLoader. This method also does some simple processor list 
   * cleanup. If the same ClassPreprocessor instance is referenced
   * more than once by the set of preprocessors constituting this object, then
   * the duplicate instances are removed by setting the associated list array
   * entry to null.
   * </P>
   *
   * @param loader The ClassLoader for associated with this instance.
   *
   * @return This instance.
   */

  public ClassPreprocessor initialize( ClassLoader loader )
  {
    // An initialize call may return a different object, which replaces the entry. That makes
    // duplicate references possible, and the next loop removes them.
    for (int i=0; i<count; ++i)
      list[i] = list[i].initialize( loader );

    // This scan is quadratic, which is fine for short configured lists. Each instance is kept at
    // its first position, and later references to it are nulled so it runs only once per class.
    for (int i=0; i<count; ++i)
      {
        for (int j=0; j<count; ++j)
          {
            // When list[i] is already null, other null entries are set to null again, which has no
            // effect.
            if ((j != i) && (list[i] == list[j]))
              list[j] = null;
          }
      }

    return this;
  }

  /**
   * Performs the actual class data processing. See the class javadoc for
   * more details and the ClassPreprocessor interface for details on the
   * method parameters.
   *
   * @param name The class name being loaded.
   *
   * @param bytes The array where the class data begins.
   *
   * @param offset The offset in the byte array where the class data begins.
   *
   * @param length The length of the class data in the byte array.
   *
   * @param domain The domain hosting the class data.
   *
   * @param loader The ultimate defining class loader for the resource.
   *
   * @return The final processed class bytes.
   */

  public byte[] processClass
    ( String              name
    , byte[]              bytes
    , int                 offset
    , int                 length
    , ProtectionDomain    domain
    , ClassLoader         loader
    )
  {
    // Null entries, either removed duplicates or entries returned as null by initialize, are
    // skipped. toString still prints them as "null".
    for (int i=0; i<count; ++i)
      if (list[i] != null)
        {
          byte[] processed =
            list[i].processClass( name, bytes, offset, length, domain, loader );
          // Change is detected by reference, not content. A processor that edits the bytes in
          // place and returns the same array keeps the original offset and length.
          if (processed != bytes)
            {
              // A new array is treated as holding only the class data, so the next processor sees
              // it whole from index 0.
              offset = 0;
              bytes = processed;
              length = processed.length;
            }
        }
    // The result may still be the caller's array with its original offset. When nothing changed,
    // the caller must keep its own offset and length.
    return bytes;
  }

  /**
   * From the Object class. Simply gives the ordered list of constituent
   * preprocessors separated by the arrow (-->) characters.
   *
   * @return The String representation of the processor list.
   */

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    for (int i=0; i<count; ++i)
      {
        if (i>0)
          buffer.append( " --> " );
        buffer.append( list[i] );
      }
    return buffer.toString();
  }
}
