package oracle.ds.v2;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.xml.parser.v2.XMLParseException;

/**
 * Base exception class of the Dispatcher.
 *
 * The message is looked up by error code in a locale specific ResourceBundle,
 * formatted with the stored parameters and prefixed with a four digit error code.
 * Subclasses may provide their own bundle by overriding getResourceBundleName().
 */

public class DsException extends Exception
{
	/**
	 * Nested exception; when set before setParam runs, its getMessage() becomes the last entry of
	 * m_oaParams.
	 */
	protected Exception			m_eInternal;
	/**
	 * Arguments for MessageFormat; a null array means the bundle text is used without
	 * substitution.
	 */
	protected Object[]			m_oaParams;
	/**
	 * Error code relative to getErrorStartCode(); -1 marks an unknown error and is also the bundle
	 * key "-1".
	 */
	protected int 				m_iCode;

	// Preset values used when the exception is marked as client side
	private boolean				m_bIsClientSide = false;
	/**
	 * Returned as-is by getErrorCode() once setClientSideExceptionParams has been called.
	 */
	private String				m_szErrorCode = null;
	private String				m_szErrorMessage = null;
	private String				m_szStackTrace = null;

	/**
	 * Constructor Accepts no parameters
	 */
	protected DsException()
	{
		// m_eInternal is still null, so setParam() creates an empty array, which the next line
		// then discards.
		m_iCode			= -1;		// Unknown Error
		m_eInternal		= null;
		setParam();
		m_oaParams = null;
	}

	/**
	 * Constructor that accepts a nested exception.
	 * @param	a_eInt		nested exception
	 */
	protected DsException(Exception a_eInt)
	{
		m_iCode			= -1;		// Unknown Error
		// Must be assigned before setParam(), which reads m_eInternal to append its message as a
		// parameter.
		m_eInternal		= a_eInt;
		setParam();
	}

	/**
	 * Constructor that accepts an error code
	 * @param a_iCode
	 */
	protected DsException(int a_iCode)
	{
		// Stays relative; getErrorCode() adds getErrorStartCode() only when formatting.
		m_iCode			= a_iCode;
		m_eInternal 	= null;
		setParam();
		m_oaParams = null;
	}

	/**
	 * Constructor that accepts an error code and 1 param
	 * @param a_iCode, oParam_1
	 */
	protected DsException(int a_iCode, Object oParam_1)
	{
		 m_iCode		= a_iCode;
		 m_eInternal 	= null;
		 setParam(oParam_1);
	}

	/**
	 * Constructor that accepts an error code and 2 params
	 * @param a_iCode, a_oParam_1, a_oParam_2
	 */
	protected DsException(int a_iCode, Object a_oParam_1, Object a_oParam_2)
	{
		m_iCode 	= a_iCode;
		m_eInternal = null;
		setParam(a_oParam_1, a_oParam_2);
	}

	/**
	 * Constructor that accepts an error code and 3 params
	 * @param a_iCode, a_oParam_1, a_oParam_2, a_oParam_3
	 */
	protected DsException(int a_iCode, Object a_oParam_1, Object a_oParam_2, Object a_oParam_3)
	{
		m_iCode = a_iCode;
		m_eInternal 	= null;
		setParam(a_oParam_1, a_oParam_2, a_oParam_3);
	}

	/**
	 * Constructor that accepts an error code and a n number of parameters
	 * @param a_iCode, a_oaParams
	 */
	protected DsException(int a_iCode, Object[] a_oaParams)
	{
		m_iCode 	= a_iCode;
		m_eInternal = null;
		setParam(a_oaParams);
	}

	/**
	 * Constructor that accepts an error code and a nested exception.
	 * @param a_iCode, a_eInternal
	 */
	protected DsException(int a_iCode, Exception a_eInternal)
	{
		m_iCode = a_iCode;
		// Assigned before setParam() so the nested message lands in m_oaParams[0] here.
		m_eInternal = a_eInternal;
		setParam();
	}

	/**
	 * Constructor that accepts an error code, a nested exception and 1 param.
	 * @param a_iCode, a_eInternal, a_oParam_1
	 */
	protected DsException(int a_iCode, Exception a_eInternal, Object a_oParam_1)
	{
		m_iCode 	= a_iCode;
		// Order matters: the nested message becomes parameter {1}, after a_oParam_1 at {0}.
		m_eInternal = a_eInternal;
		setParam(a_oParam_1);
	}

	/**
	 * Constructor that accepts an error code, a nested exception and 2 params
	 * @param a_iCode, a_eInternal, a_oParam_1, a_oParam_2
	 */
	protected DsException(int a_iCode, Exception a_eInternal, Object a_oParam_1, Object a_oParam_2)
	{
		m_iCode = a_iCode;
		m_eInternal = a_eInternal;
		setParam(a_oParam_1, a_oParam_2);
	}

	/**
	 * Constructor that accepts an error code, a nested exception and 3 params
	 * @param a_iCode, a_eInternal, a_oParam_1, a_oParam_2, a_oParam_3
	 */
	protected DsException(	int a_iCode, Exception a_eInternal, Object a_oParam_1,
							Object a_oParam_2, Object a_oParam_3)
	{
		m_iCode			= a_iCode;
		m_eInternal		= a_eInternal;
		setParam(a_oParam_1, a_oParam_2, a_oParam_3);
	}

	/**
	 * Constructor that accepts an array of parameters inherently used for formatting the error message.
	 * @param a_iCode, a_eInternal, a_oaParams
	 */
	protected DsException(int a_iCode, Exception a_eInternal, Object[] a_oaParams)
	{
		m_iCode = a_iCode;
		m_eInternal = a_eInternal;
		setParam(a_oaParams);
	}

	/**
	 * Constructor that accepts a message.
	 * @param a_szMessage
	 */
	protected DsException(String a_szMessage)
	{
		// These String constructors store the text as the Throwable message, which
		// getMessagePrivate looks up as the bundle key in place of the code.
		super(a_szMessage);
		m_oaParams 		= null;
		m_eInternal 	= null;
		m_iCode 		= -1;

	}

	/**
	 * Constructor that accepts a message key and 1 param
	 * @param a_szMessageKey, a_oParam_1
	 */
	protected DsException(String a_szMessageKey, Object a_oParam_1)
	{
		super(a_szMessageKey);
		m_eInternal = null;
		// Unknown Error
		m_iCode = -1;
		// m_eInternal is null here, so the array has exactly one entry.
		setParam(a_oParam_1);
	}


	/**
	 * Constructor that accepts a message key and an array of params
	 * @param a_szMessageKey, a_oaParams
	 */
	protected DsException(String a_szMessageKey, Object[] a_oaParams)
	{
		super(a_szMessageKey);
		// Stored by reference, unlike setParam(Object[]), which copies.
		m_oaParams = a_oaParams;
		m_eInternal = null;
		// Unknown Error
		m_iCode = -1;
	}

	/**
	 * Constructor that accepts a message key and a nested exception
	 * @param a_szMessageKey, a_esInternal
	 */
	protected DsException(String a_szMessageKey, Exception a_esInternal)
	{
		super(a_szMessageKey);
		m_oaParams = null;
		m_eInternal = a_esInternal;
		// Unknown Error
		m_iCode = -1;
	}

	/**
	 * Constructor that accepts a message key, 1 param and a nested exception
	 * @param a_szMessageKey, a_oParam_1, a_esInternal
	 */
	protected DsException(String a_szMessageKey, Object a_oParam_1, Exception a_esInternal)
	{
		super(a_szMessageKey);
		// Unlike the int constructors, this is set after super(); the nested message is still
		// appended because setParam() follows.
		m_eInternal = a_esInternal;
		m_iCode = -1;
		setParam(a_oParam_1);
	}


	/**
	 * Constructor that accepts a message key, an array of params and a nested exception
	 * @param a_szMessageKey, a_oaParams, a_esInternal
	 */
	protected DsException(String a_szMessageKey, Object[] a_oaParams, Exception a_esInternal)
	{
		super(a_szMessageKey);
		// The nested exception's message is not appended to these params because setParam() is not
		// called.
		m_oaParams = a_oaParams;
		m_eInternal = a_esInternal;
		// Unknown Error
		m_iCode = -1;
	}

	/**
	 * Sets the nested exception.
	 */
	public void setException(Exception a_eInternal)
	{
		m_eInternal = a_eInternal;
	}

	/**
	 * Return the nested exception object.
	 */
	public Exception getException()
	{
		return(m_eInternal);
	}


	/**
	 * Return the parameters attached to the type of exception.
	 */
	public Object[] getParams()
	{
		return(m_oaParams);
	}

	/**
	 * Return the class loader used to load localized error messages,
	 * or null to use the default one.
	 */
	public ClassLoader getClassLoader()
	{

		// Null makes getMessagePrivate call ResourceBundle.getBundle without a loader argument.
		return(null);
	}
		
	/**
	 * Returns a string containing the external error code,
	 * formatted with exactly 4 integer digits.
	 */
	public String getErrorCode()
	{
		
		// A client-side code is returned unformatted and skips getErrorStartCode().
		if(m_bIsClientSide)
		{
			return m_szErrorCode;
		}
		else
		{
			// For example, a start code of 5000 plus a code of 12 gives 5012, printed as "5012".
			int iFullCode = getErrorStartCode() + m_iCode;
			
			// Since formatting the error code to have 4 digits, need to use NumberFormat.
			NumberFormat nf = NumberFormat.getInstance();
			
			// Both limits at 4 pad small values with leading zeros (7 becomes "0007") and drop
			// high digits of larger ones, so 12345 prints as "2345".
			nf.setMaximumIntegerDigits(4);
			nf.setMinimumIntegerDigits(4);

			nf.setGroupingUsed(false);

			// The default-locale NumberFormat may use non-ASCII digits.
			return(nf.format(iFullCode));

		}		
	}


	/**
	 * Offset added to the error code to determine the block of messages
	 * of a specific module.
	 * @return	int		This numeric value used to determine the block of messages.
	 */
	protected int getErrorStartCode()
	{
		return(0);
	}


	/**
	 * Used to return the error code
	 */
	protected int getCode()
	{
		return(m_iCode);
	}


	/**
	 * Used to return the name of the sub resource bundle for this category of messages
	 * @return	String		sub resource bundle name
	 */
	protected String getResourceBundleName()
	{
		return("oracle.ds.v2.DsExceptionRsrcBundle");	
	}	

	/**
	 * Returns the message localized for the default locale.
	 */
	public String getLocalizedMessage()
	{
		// Unlike getMessage(), this uses the JVM default locale.
		return(getMessagePrivate(Locale.getDefault()));
	}

	public String getLocalizedMessage(Locale locale)
	{
		return(getMessagePrivate(locale));
	}

	/**
	 * Returns the message in the US locale.
	 */
	public String getMessage()
	{
		// Always formatted for Locale.US, whatever the default locale is.
		return(getMessagePrivate(Locale.US));
	}

	/**
	 * Builds the message for the passed locale.
	 */
	private String getMessagePrivate(Locale locale)
	{
		// Client-side messages bypass the bundle lookup, the nested message and the code prefix.
		if(m_bIsClientSide)
		{
			return m_szErrorMessage;
		}

		ResourceBundle 	rb			= null;
		String 			szMsgKey	= null;
		
		// Bundle keys are the decimal code as a string, matching Integer.toString in the bundles,
		// or the key given to a String constructor.
		szMsgKey = (super.getMessage() != null) ? super.getMessage() : String.valueOf(m_iCode);
		String 			szMessage 	= szMsgKey;
	
		// IF NO RESOURCE REQUIRED
		String szBundleName = getResourceBundleName();
		// A subclass returning null makes the message just the numeric code or the given key.
		if(szBundleName != null)
		{
			try
			{
				ClassLoader cl = getClassLoader();
				if(cl == null)
				{
					rb = ResourceBundle.getBundle(szBundleName, locale);
				}
				else
				{
					rb = ResourceBundle.getBundle(szBundleName, locale, cl);
				}
			}
			catch(MissingResourceException ex)
			{
				// rb is always null here because getBundle threw; the Throwable message, possibly
				// null, replaces the code.
				if(rb == null)
				{ 
					szMessage = super.getMessage();
			
					System.err.println(	"Warning: " +
										"Could not load " +
										"error message bundle: " +
										szBundleName);
				}
			}
			if(rb != null)
			{
				try
				{	 
					szMessage = rb.getString(szMsgKey);
					
					// Substitute the parameters into the message
					if(m_oaParams != null)
					{
						// Runs only when the key is found, so a missing key keeps the raw key
						// without substitution.
						szMessage = MessageFormat.format(szMessage, m_oaParams);
					}
				}
				catch(MissingResourceException a_mre)
				{
					System.err.println(	"Warning: " + 
										"Message Bundle " + 
										szBundleName + 
										" does not contain resource: " + 
										szMsgKey + ". Using error code.");
					// Falls back to the key itself when the bundle lacks it.
					szMessage = szMsgKey;
				}
			}
		}

		if(m_eInternal != null)
		{
			// The nested message goes on a new indented line after the main text.
			szMessage = szMessage + "\n\t" + m_eInternal.getLocalizedMessage();
		}			

		String szRet = new String();

		// Lang independant portion of the error message
		szRet = szRet + getErrorCode() + ": ";

		// Result has the form "0012: text", with the code prefix in every locale.
		return(szRet + szMessage);

	}
	
	public void printStackTrace()
	{
		printStackTrace(System.err);
	}

	/**
	 * 
	 * @param s
	 */
	public void printStackTrace(PrintStream s)
	{
		printStackTrace(new PrintWriter(s, true));
	}


	/**
	 * 
	 * @param s
	 */
	public void printStackTrace(PrintWriter s)
	{
		if(m_bIsClientSide)
		{
			// write() adds no line break, unlike the println() in
			// printStackTraceWithNestedException.
			s.write(m_szStackTrace);
		}
		else
		{
			// Prints only this exception's trace; the nested one is printed by
			// printStackTraceWithNestedException.
			super.printStackTrace(s);
		}
	}


	/**
	 * Prints the stack trace followed by that of the nested exception.
	 */
	public void printStackTraceWithNestedException()
	{
		printStackTraceWithNestedException(System.err);	
	}


	/**
	 * @param s
	 */
	public void printStackTraceWithNestedException(PrintStream s)
	{
		printStackTraceWithNestedException(new PrintWriter(s, true));		
	}

	
	/**
	 * @param s
	 */
	public void printStackTraceWithNestedException(PrintWriter s)
	{
		if(m_bIsClientSide)
		{
			s.println(m_szStackTrace);
		}
		else
		{
			super.printStackTrace(s);		
		}

		if(m_eInternal != null)
		{
			s.println("BEGIN nested exception ");
		
			// Recursion prints the whole chain of nested DsExceptions, each framed by BEGIN/END
			// lines.
			if(m_eInternal instanceof DsException)
			{
				((DsException)m_eInternal).printStackTraceWithNestedException(s);
			}
			else if(m_eInternal instanceof XMLParseException)
			{
				// XML parse errors are printed as their formatted messages instead of a stack
				// trace.
				for(int iIndex = 0; iIndex < ((XMLParseException)m_eInternal).getNumMessages(); iIndex++)
				{
					s.println(((XMLParseException)m_eInternal).formatErrorMessage(iIndex));
				}
			}
			else
			{
				m_eInternal.printStackTrace(s);			
			}
			s.println("END nested exception ");
		}
	}



	/**
	 * Internally used to pass no params.
	 */	
	protected void setParam()
	{
		initOaParamSize(0);	
	}

	/**
	 * Internally used to pass 1 param.
	 */
	protected void setParam(Object a_oParam)
	{
		initOaParamSize(1);
		m_oaParams[0]=a_oParam;
	}

	/**
	 * Internally used to pass 2 params.
	 */	
	protected void setParam(Object a_oParam_1, Object a_oParam_2)
	{
		initOaParamSize(2);	
		m_oaParams[0]=a_oParam_1;
		m_oaParams[1]=a_oParam_2;
	}


	/**
	 * Internally used to pass 3 params
	 */ 
	protected void setParam(Object a_oParam_1, Object a_oParam_2, Object a_oParam_3)
	{
		initOaParamSize(3);
		m_oaParams[0]=a_oParam_1;
		m_oaParams[1]=a_oParam_2;
		m_oaParams[2]=a_oParam_3;
	}

	/**
	 * Internally used to set the parameters.
	 */
	protected void setParam(Object[] a_oaParams)
	{
		// A null array throws NullPointerException here.
		int iSize = a_oaParams.length;
		initOaParamSize(iSize);
		System.arraycopy(a_oaParams, 0, m_oaParams, 0, iSize);
	}

	/**
	 * Internally used to initialize parameters; when a nested exception is set
	 * its message is appended as the last parameter.
	 */		
	private void initOaParamSize(int a_iSize)
	{
		if(m_eInternal!=null)
		{
			// The extra last slot holds the nested message, so the bundle text can refer to it as
			// {n}, where n is the number of explicit params.
			m_oaParams = new Object[a_iSize+1];
			m_oaParams[a_iSize] = m_eInternal.getMessage();
		}
		else
		{
			m_oaParams = new Object[a_iSize];
		}
	}

	/**
	 * Marks this exception as client side with a preset error code, message and stack trace.
	 */	
	public void setClientSideExceptionParams(String a_szErrorCode, String a_szErrorMessage, String a_szStackTrace)
	{
		// From here on, code, message and stack trace come only from these preset values.
		m_bIsClientSide		= true;
		m_szErrorCode 		= a_szErrorCode;
		m_szErrorMessage	= a_szErrorMessage;
		m_szStackTrace		= a_szStackTrace;
	}

}
