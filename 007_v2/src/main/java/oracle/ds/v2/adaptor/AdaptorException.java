package oracle.ds.v2.adaptor;

import oracle.ds.v2.DsException;

/**

 * Exception thrown by adaptors

 */

public class AdaptorException extends DsException {

  //The adaptor that has been passed into the constructor  

  private transient Adaptor m_adaptor = null;



  /**

   * Constructor for empty exception

   */

  public AdaptorException() {}



  /**

   * Constructor for exception with an error code

   */

  public AdaptorException(int a_iErrorCode) {

	// Codes from AdaptorExceptionConstants are used directly as the bundle key because
	// getErrorStartCode() is not overridden and stays 0.
	super(a_iErrorCode);

  }



  /**

   * Constructor for exception with an error code and parameters

   */

  public AdaptorException(int a_iErrorCode, Object a_oParameter_1) {

	super(a_iErrorCode, a_oParameter_1);

  }



  /**

   * Constructor for exception with an error code and adaptor

   */

  public AdaptorException(int a_iErrorCode, Adaptor a_adaptor) {

	super(a_iErrorCode);

	// Transient, so after serialization the adaptor is lost and its class name is no longer
	// appended.
	this.m_adaptor = a_adaptor;

  }



  /**

   * Constructor for exception with an error code, adaptor and parameters

   */

  public AdaptorException(int a_iErrorCode, Adaptor a_adaptor, Object a_oParameter_1) {

	super(a_iErrorCode, a_oParameter_1);

	this.m_adaptor = a_adaptor;

  }



  /**

   * Constructor for exception with an error code, adaptor and parameters

   */

  public AdaptorException(int a_iErrorCode, Adaptor a_adaptor, Object a_oParameter_1, Object a_oParameter_2) {

	super(a_iErrorCode, a_oParameter_1, a_oParameter_2);

	this.m_adaptor = a_adaptor;

  }



  /**

   * Constructor for exception with an error code and parent exception

   */

  public AdaptorException(int a_iErrorCode, Exception a_eOriginal) {

	super(a_iErrorCode, a_eOriginal);

  }



  /**

   * Constructor for exception with an error code, exception and adaptor

   */

  public AdaptorException(int a_iErrorCode, Adaptor a_adaptor, Exception a_eOriginal) {

	super(a_iErrorCode, a_eOriginal);

	this.m_adaptor = a_adaptor;

  }



  /**

   * Constructor for exception with an error code, exception, adaptor and parameters

   */

  public AdaptorException(int a_iErrorCode, Adaptor a_adaptor, Exception a_eOriginal, Object a_oParameter_1) {

	super(a_iErrorCode, a_eOriginal, a_oParameter_1);

	this.m_adaptor = a_adaptor;

  }



  /**

   * Constructor for exception with an error code, exception, adaptor and parameters

   */

  public AdaptorException(int a_iErrorCode, Adaptor a_adaptor, Exception a_eOriginal, Object a_oParameter_1, Object a_oParameter_2) {

	super(a_iErrorCode, a_eOriginal, a_oParameter_1, a_oParameter_2);

	this.m_adaptor = a_adaptor;

  }



  /**

   * Appends the adaptor class name, if known, to the localised message

   */

  public String getLocalizedMessage() {

	// Adds " (ClassName)" after the full formatted text, including any nested message.
	if (m_adaptor != null)

	  return (super.getLocalizedMessage()) + " (" + m_adaptor.getClass().getName() + ")";

	else

	  return super.getLocalizedMessage();

  }



  /**

   * Appends the adaptor class name, if known, to the message

   */

  public String getMessage() {

	// getMessage() is overridden separately because DsException.getMessage() does not go through
	// getLocalizedMessage().
	if (m_adaptor != null)

	  return (super.getMessage()) + " (" + m_adaptor.getClass().getName() + ")";

	else 

	  return super.getMessage();

  }



  /**

   * Resource Bundle for the Resources Messages

   */

  public String getResourceBundleName() {

	// Public here though protected in DsException; the lookup in getMessagePrivate uses this name
	// for the base and localized bundles.
	return "oracle.ds.v2.adaptor.AdaptorExceptionRsrcBundle";

  }

}
