package sqlj.javac;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.mesg.JavacErrors;
import sqlj.util.ClassDescriptor;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

/* SqljTypeNode represents a grammar non-terminal that defines a 
 * single SQLJ identifier as a type.
 */
public class SqljTypeNode
extends SimpleNode
implements ErrorConstants
{
   JavaParserImpl parser;
   ErrorLog       errorLog;
   Parselet       jsnode;
   
   SqljTypeNode(int i) { super(i); }

   /**
    * Reports at this node's start position through the error log when one is set, otherwise
    * through the parser. With neither set, the message is dropped.
    */
   final void Error(String msg)
   {
      if (errorLog != null)
         errorLog.addEntry(new JSError(msg), getBeginLine(), getBeginColumn());
      else if (parser != null)
         parser.Error(msg);
   }

   final void Error(int m) { Error(JavacErrors.get(m)); }

   final void Error(int m, String a1) {
      Error(JavacErrors.get(m, a1));
   }


   /**
    * Both fields are set before the name lookup so that later Error calls reach the parser's log.
    * Returns 0 on success, and 1 when the descriptor is not a ClassDescriptor or loading the class
    * hits a circularity.
    */
   protected int setName(JavaParserImpl parser)
   {
      this.parser = parser;
      this.errorLog = parser.getErrorLogger();
      
      try {
         setName(((ClassDescriptor)getDescriptor()).getReflection().getName());
         return 0;
      }
      catch (ClassCircularityError e) {
         return 1;
      }
      catch (ClassCastException e) {
         return 1;
      }
   }

                          
   /**
    * Lookup a variable declaration among the fields of this type,
    * falling back to the enclosing scopes.
    * @param name  the name to lookup.
    * @return      the type of the declaration.
    */
   public JSClass lookupVarDecl(String name, int context, int expectedKind, NameNode node)
   {
      if (jsnode != null) 
      {
         ClassDescriptor desc = ((ClassDescriptor)getDescriptor());
         if (desc != null) {
            JSClass type = desc.getReflection();
            if (type != null) { 
               JSField[] fields = type.resolveField(name, type);
               // Several matching fields report an error and still fall back to the enclosing
               // scopes. A field whose type is null falls back the same way.
               if (fields.length >= 1) {
                  if (fields.length > 1) {
                     Error(12);
                  }
                  else if (fields[0].getType() == null) {
                     // incomplete field: fall-through to default return statement.
                  }
                  else {
                     return fields[0].getType();
                  }
               }
            }
         }

      }
      // fall-through
      return super.lookupVarDecl(name, context, expectedKind, node);
   }

   
   /**
    * Caches the descriptor taken from jsnode on the first call, so jsnode must be set by then.
    */
   public TypeDescriptor getDescriptor()
   {
      if (desc == null)
         desc = jsnode.getDescriptor();
      return desc;
   }

   
   /**
    * Type scope includes SQL
    */
   public boolean hasSQL() { return true; }
}
