package oracle.ds.v2.engine;

import oracle.ds.v2.DsException;

/**
 * Main DSERVER Engine Exception class
 * <p>
 * The messages for the numeric error IDs (see
 * {@link DsEngineExceptionConstants}) come from
 * DsEngineExceptionRsrcBundle and its localized variants.
 */

public class DsEngineException extends DsException
{
    /**
    * Constructs a DSERVER engine-specific Exception
    */
    public DsEngineException ()
    {
       // A message ID selects text from the bundle named by getResourceBundleName(), using the
       // current locale's variant where one exists.
       super();
    }

    /**
    * Constructs a DSERVER engine-specific Exception - 1st-level Exception
    *
    * @param oe - the first-level exception
    */
    public DsEngineException (Exception oe)
    {
        // This wraps a lower-level exception that has no numeric message.
        super (oe);
    }

    /**
    * Constructs a DSERVER engine-specific Exception - Numeric message ID
    *
    * @param nMessageID - the numeric message ID, eg: ERR_ADAPTOR_NOT_EXIST.
    *                 See DsEngineExceptionConstants for specific int values.
    */
    public DsEngineException (int nMessageID)
    {
          // The ID is looked up as a string key, for example 1002 as "1002" in the bundle
          // contents.
          super (nMessageID);
    }

    /**
    * Constructs a DSERVER engine-specific Exception - Numeric message ID
    * and an object.
    *
    * @param nMessageID - the numeric message ID, eg: ERR_ADAPTOR_NOT_EXIST.
    *                 See DsEngineExceptionConstants for specific int values.
    * @param o          - an object whose toString() value is substituted into the
    *                 message.
    */
    public DsEngineException (int nMessageID, Object o)
    {
        // o fills placeholder {0} of the message.
        super (nMessageID, o);
    }

    /**
    * Constructs a DSERVER engine-specific Exception - Numeric message ID
    * and 2 objects.
    *
    * @param nMessageID - the numeric message ID, eg: ERR_ADAPTOR_NOT_EXIST.
    *                 See DsEngineExceptionConstants for specific int values.
    * @param o          - an object whose toString() value is substituted into the
    *                 message, set as argument {0}
    * @param o1         - a 2nd object whose toString() value is substituted into the
    *                 message, set as argument {1}.
    */
    public DsEngineException (int nMessageID, Object o, Object o1)
    {
        // o and o1 fill placeholders {0} and {1}, in that order.
        super (nMessageID, o, o1);
    }

    /**
    * Constructs a DSERVER engine-specific Exception - Numeric message ID
    * and 3 objects.
    *
    * @param nMessageID - the numeric message ID, eg: ERR_ADAPTOR_NOT_EXIST.
    *                 See DsEngineExceptionConstants for specific int values.
    * @param o          - an object whose toString() value is substituted into the
    *                 message, set as argument {0}
    * @param o1         - a 2nd object whose toString() value is substituted into the
    *                 message, set as argument {1}.
    * @param o2         - a 3rd object whose toString() value is substituted into the
    *                 message, set as argument {2}.
    */
    public DsEngineException (int nMessageID, Object o, Object o1, Object o2)
    {
      // o, o1 and o2 fill placeholders {0}, {1} and {2}.
      super (nMessageID, o, o1, o2);
    }

    /**
      * Constructs a DSERVER engine-specific Exception - Numeric message ID
    * and an exception.
    *
    * @param nMessageID - the numeric message ID, eg: ERR_ADAPTOR_NOT_EXIST.
    *                 See DsEngineExceptionConstants for specific int values.
    * @param oe         - the first-level exception
    */
    public DsEngineException (int nMessageID, Exception oe)
    {
         // Both the message ID and the cause are kept.
         super (nMessageID, oe);
    }

    /**
    * Constructs a DSERVER engine-specific Exception - Numeric message ID
    * and an exception.
    *
    * @param nMessageID - the numeric message ID, eg: ERR_ADAPTOR_NOT_EXIST.
    *                 See DsEngineExceptionConstants for specific int values.
    * @param oe         - the first-level exception
    * @param o          - an object whose toString() value is substituted into the
    *                 message.
    */
    public DsEngineException (int nMessageID, Object o, Exception oe)
    {
      // The super constructor takes the exception before the substitution objects. The order is
      // swapped here on purpose so the public signature can put the objects first.
      super (nMessageID, oe, o);
    }

    /**
    * Constructs a DSERVER engine-specific Exception - Numeric message ID
    * 1 exception and 2 objects.<P>
    *
    * @param nMessageID - the numeric message ID, eg: ERR_ADAPTOR_NOT_EXIST.
    *                 See DsEngineExceptionConstants for specific int values.
    * @param  oe       - the first-level exception
    * @param  o        - the 1st object (offset 0) to be substituted.
    * @param  o1       - the 2nd object (offset 1) to be substituted.
    */
    public DsEngineException (int nMessageID, Object o, Object o1, Exception oe)
    {
      // The cause is passed ahead of o and o1, which still become {0} and {1}.
      super (nMessageID, oe, o, o1);
    }

    /**
    * Constructs a DSERVER engine-specific Exception - Numeric message ID
    * 1 exception and 3 objects. <P>
    *
    * @param nMessageID - the numeric message ID, eg: ERR_ADAPTOR_NOT_EXIST.
    *                 See DsEngineExceptionConstants for specific int values.
    * @param  o          - 1st object whose toString() value is substituted into the
    *                 message, set as argument {0}
    * @param  o1         - 2nd object whose toString() value is substituted into the
    *                 message, set as argument {1}.
    * @param  o2         - 3rd object whose toString() value is substituted into the
    *                 message, set as argument {2}.
    * @param  oe         - the first-level exception
    */
    public DsEngineException (int nMessageID, Object o, Object o1,
                          Object o2, Exception oe)
    {
      // The cause is moved to second position. o, o1 and o2 keep their order as {0} to {2}.
      super (nMessageID, oe, o, o1, o2);
    }
    /**
    * Return Name of Resource Bundle String Descriptions are in.
    *
    * @return the name of a ResourceBundle inheriting from
    *         java.util.ListResourceBundle (Exception resource name)
    *   LOCALIZED RESOURCE NAME:
    *      "oracle.ds.v2.engine.DsEngineExceptionRsrcBundle"
    */
    public String getResourceBundleName ()
    {
       // This name must match the base bundle class. Localized variants are found by appending a
       // locale suffix such as _de.
       return "oracle.ds.v2.engine.DsEngineExceptionRsrcBundle";
    }
}
// End of Class DsEngineException
