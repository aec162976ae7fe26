/*
 * Exception raised by the EJB generator. Each constructor passes an error code, up to three
 * message arguments and an optional cause on to DsException. getResourceBundleName points message
 * lookup at EjbGeneratorExceptionRsrcBundle, whose keys are the codes written as decimal strings.
 */
package oracle.ds.v2.ejbgen;

import oracle.ds.v2.DsException;

/**
 *  An exception raised by the EJB generator.
 */
public class EjbGeneratorException extends DsException 
{
   public EjbGeneratorException() 
   {
      super();
   }

   public EjbGeneratorException(int iCode) 
   {
      super(iCode);
   }

   public EjbGeneratorException(int iCode, Object oArg) 
   {
      super(iCode, oArg);
   }

   public EjbGeneratorException(int iCode, Object oArg, Object oArg1) 
   {
      super(iCode, oArg, oArg1);
   }

   public EjbGeneratorException(int iCode, Object oArg, Object oArg1, Object oArg2) 
   {
      super(iCode, oArg, oArg1, oArg2);
   }

   public EjbGeneratorException(int iCode, Exception e) 
   {
      super(iCode, e);
   }

   public EjbGeneratorException(int iCode, Object oArg, Exception e)
   {
      // The argument order changes here and in the next two constructors: the cause goes to the
      // superclass second, before the message arguments.
      super(iCode, e, oArg);
   }

   public EjbGeneratorException(int iCode, Object oArg, Object oArg1, Exception e)
   {
      super(iCode, e, oArg, oArg1);
   }

   public EjbGeneratorException(int iCode, Object oArg, Object oArg1, Object oArg2,
      Exception e)
   {
      super(iCode, e, oArg, oArg1, oArg2);
   }

   /**
    * Message texts for the codes in EjbGeneratorExceptionConstants are looked up in this bundle.
    */
   public String getResourceBundleName()
   {
      return "oracle.ds.v2.ejbgen.EjbGeneratorExceptionRsrcBundle";
   }
}
