/*
 * Checked exception thrown by KeyStoreUtil, carrying a message and an optional cause.
 */
package oracle.security.jazn.util;

/**
 *
 * Exception generated from KeyStoreUtil
 *
 */

public class KeyStoreUtilException extends Exception {

  public KeyStoreUtilException(String msg, Throwable cause){
    super(msg, cause);
  }
}
