package com.oracle.server.ejb.container.codegen;

import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.CompilerProperties;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import oracle.aurora.ncomp.java.AmbiguousClass;
import oracle.aurora.ncomp.java.Environment;
import oracle.aurora.ncomp.java.Identifier;
import oracle.aurora.ncomp.java.Imports;
import oracle.aurora.ncomp.javac.ExpressionStack;
import oracle.aurora.ncomp.javac.SourceClass;
import oracle.aurora.ncomp.javac.SourceField;
import oracle.aurora.ncomp.javac.SourcePrintStream;
import oracle.aurora.ncomp.javac.StatementStack;
import oracle.aurora.ncomp.tree.ArrayAccessExpression;
import oracle.aurora.ncomp.tree.AssignExpression;
import oracle.aurora.ncomp.tree.BooleanExpression;
import oracle.aurora.ncomp.tree.CompoundStatement;
import oracle.aurora.ncomp.tree.CompoundStatementSplicer;
import oracle.aurora.ncomp.tree.DeclarationStatement;
import oracle.aurora.ncomp.tree.DoubleExpression;
import oracle.aurora.ncomp.tree.Expression;
import oracle.aurora.ncomp.tree.ExpressionStatement;
import oracle.aurora.ncomp.tree.FloatExpression;
import oracle.aurora.ncomp.tree.IdentifierExpression;
import oracle.aurora.ncomp.tree.IntExpression;
import oracle.aurora.ncomp.tree.MethodExpression;
import oracle.aurora.ncomp.tree.NewArrayExpression;
import oracle.aurora.ncomp.tree.NewInstanceExpression;
import oracle.aurora.ncomp.tree.NullExpression;
import oracle.aurora.ncomp.tree.Statement;
import oracle.aurora.ncomp.tree.StringExpression;
import oracle.aurora.ncomp.tree.Syntax;

public class JasperUtils implements JasperConstants {
  public static Statement NO_OP_STATEMENT =
    new CompoundStatement(0, new StatementStack(0).toArray());

  static Environment env = new Environment();

  /**
   * Suffixes are shared by all callers and never reset, so gensym("tmp") yields tmp0, then tmp1;
   * the increment is not synchronized.
   */
  static int gensymSuffixCounter = 0;

  public static String gensym(String prefix) {
    return prefix + gensymSuffixCounter++;
  }

  /**
   * Produces a declaration of a String array sized to values.length, followed by one assignment
   * per element, spliced into the enclosing block without braces.
   */
  public static Statement makeStringArrayInit(oracle.aurora.ncomp.java.Identifier varName, String [] values) {
    StatementStack bag = new StatementStack(10);
    bag.push
      (new DeclarationStatement
       (0, 0,
        new ArrayAccessExpression
          (0, new IdentifierExpression(0, oracle.aurora.ncomp.java.Identifier.lookup("String")), null),
        new ExpressionStack(1).push
          (new AssignExpression
            (0, new IdentifierExpression(0, varName),
             new NewArrayExpression(0, new IdentifierExpression(0, oracle.aurora.ncomp.java.Identifier.lookup("String")),
                                    new ExpressionStack(1).push
                                      (Syntax.make(values.length)).toArray()
             )
           )
         ) .toArray()
       )
      );
    for (int i=0; i<values.length; i++) {
      bag.push
        (new ExpressionStatement
         (0, new AssignExpression
           (0,
            new ArrayAccessExpression
            (0, new IdentifierExpression(0, varName), Syntax.make(i)),
            Syntax.make(values[i])
           )
          )
      );
    }
    return new CompoundStatementSplicer(0, bag.toArray());
  }

  /** Generates code to initialize an array with the given values.

      @param varName An identifier for the array to initialize.
      @param values A list of Identifiers, which must be inserted into the array.
      @param method The method so we know what type the args should be in the array.
   */

  public static Statement makeObjectArrayInit(oracle.aurora.ncomp.java.Identifier varName, Identifier [] values,
      Method method) {
    // An empty argument list declares the variable as null instead of a zero-length array.
    if (values.length==0) // Then we initialize with null
      return new DeclarationStatement
       (0, 0,
        new ArrayAccessExpression
          (0, new IdentifierExpression(0, oracle.aurora.ncomp.java.Identifier.lookup("Object")), null),
        new ExpressionStack(1).push
          (new AssignExpression
              (0, new IdentifierExpression(0, varName), new NullExpression(0))
         ) .toArray()
       );

    StatementStack bag = new StatementStack(10);
    bag.push
      (new DeclarationStatement
       (0, 0,
        new ArrayAccessExpression
          (0, new IdentifierExpression(0, oracle.aurora.ncomp.java.Identifier.lookup("Object")), null),
        new ExpressionStack(1).push
          (new AssignExpression
            (0, new IdentifierExpression(0, varName),
             new NewArrayExpression(0, new IdentifierExpression(0, oracle.aurora.ncomp.java.Identifier.lookup("Object")),
                                    new ExpressionStack(1).push
                                      (Syntax.make(values.length)).toArray()
             )
           )
         ) .toArray()
       )
      );
    // Translate arguments to their primitively wrapped forms
    Class[] classes = method.getParameterTypes();
    // Values are matched to method parameters by position, so values must not be longer than the
    // method's parameter list.
    for (int i=0; i<values.length; i++) {
      /* If the parameter is a primitive type, use a wrapper.
         Note: primitives are always filled in the i-th parameter.      */
      Identifier temp;
      // Primitive arguments are rewritten to a wrapping expression so they can be stored in the
      // Object array.
      if (classes[i].isPrimitive()){
        String temptemp = ClassUtils.convertFromPrimitive(classes[i].getName(),values[i].toString());
        temp = Identifier.lookup(temptemp);
      }else{
        temp = values[i];
      }
      bag.push
        (new ExpressionStatement
         (0, new AssignExpression
           (0,
            new ArrayAccessExpression
            (0, new IdentifierExpression(0, varName), Syntax.make(i)),
            new IdentifierExpression(0, temp)
           )
          )
        );
    }
    return new CompoundStatementSplicer(0, bag.toArray());
  }

  /** Produces an identifier referring to the correct 'this' reference. */

  public static Identifier makeHomeReference(boolean home) {
    // A home uses its own instance; otherwise the generated code reaches the home through
    // getMyHome().
    return Identifier.lookup(home ? "this" : "this.getMyHome()");
  }

  /** Pull out the fields from the class. */

  public static SourceField extractFields(SourceClass cl) {
    return  (SourceField)cl.detachAllFields();
  }

  /** Append the field list in tail onto the end of the field list in head. */

  public static oracle.aurora.ncomp.java.FieldDefinition appendFields(oracle.aurora.ncomp.java.FieldDefinition head,
                                       oracle.aurora.ncomp.java.FieldDefinition tail) {
    // Either list may be null; the other is returned unchanged.
    if (null == tail) return head;
    if (null == head) return tail;
    oracle.aurora.ncomp.java.FieldDefinition last = head;
    while (null != last.getNextField()) last = last.getNextField();
    // Nodes of tail are linked one at a time, so tail ends up shared with head, not copied.
    while (null != tail) {
      last.setNextField(tail);
      last = tail;
      tail = tail.getNextField();
    }
    return head;
  }

  /** Add the imports to the new class.

  @param cl The class to add the imports to.
  @param classes List of fully qualified class names.
  @param packages List of packages.

  */

  public static SourceClass addImportsToClass(SourceClass cl, String [] classes, String [] packages) {
    Imports imports = cl.getImports();
    // A class with no imports gets a fresh Imports object, which is stored back at the end.
    if (imports == null) imports = new Imports();
    if (null != classes) {
      for (int i=0; i<classes.length; i++) {
        try {
          imports.addClass(Identifier.lookup(classes[i]));
        }
        catch (AmbiguousClass ac) {
          // An ambiguous import is not recoverable during generation, so it surfaces as an
          // unchecked exception naming the class.
          throw new RuntimeException("AmbiguousClass: "+classes[i]);
        }
      }
    }
    if (null != packages) {
      for (int i=0; i<packages.length; i++) {
        String pkg = packages[i];
        // Package imports are given as "java.util.*" or "java.util"; the trailing ".*" is removed
        // so both register the same package.
        if (pkg.endsWith(".*")) pkg = pkg.substring(0,pkg.length()-2);

        imports.addPackage(Identifier.lookup(pkg));
      }
    }
    cl.setImports(imports);
    return cl;
  }

  public static String removePackageFromDottedClassName(String fullyQualifiedClassName) {
    int lastDot = fullyQualifiedClassName.lastIndexOf(".");
    // A name without a dot has no package and comes back unchanged; "a.b.C" yields "C", while
    // "a.b." is rejected.
    if (-1 == lastDot) return fullyQualifiedClassName;
    if (lastDot+1 >= fullyQualifiedClassName.length())
      throw new IllegalArgumentException("Bad class name: " +
                                         fullyQualifiedClassName +
                                         "; ends in a dot");
    return fullyQualifiedClassName.substring(lastDot+1, fullyQualifiedClassName.length());
  }

  // Splices the statements of a compound statement into the enclosing block.
  public static Statement removeExtraBrackets(Statement s) {
    // Other statement kinds are returned as they are.
    if (s instanceof CompoundStatement)
      s = new CompoundStatementSplicer(0, ((CompoundStatement)s).getStatements());

    return s;
  }

  /**
   * Yields, for example, "getName(int, java.lang.String)" when the prefix is "get" and the method
   * is name(int, String).
   */
  public static String makeMethodSignatureString(String prefix, Method method) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(null == prefix ?
                  method.getName() :
                  addMethodPrefix(prefix, method.getName()));
    buffer.append("(");
    Class [] arguments = method.getParameterTypes();
    for (int i=0; i<arguments.length; i++) {
      if (i>0) buffer.append(", ");
      buffer.append(getSourceTypeString(arguments[i]));
    }
    buffer.append(")");
    return buffer.toString();
  }

  /** Adds a prefix to a method name, capitalizing the first letter of the method name. */

  public static String addMethodPrefix(String prefix, String method) {
    // The method name must be non-empty: prefix "get" with "name" gives "getName".
    return prefix+Character.toUpperCase(method.charAt(0))+method.substring(1);
  }

  /** Returns the JVM notation for the given class.

    @param c The object class
   */

  public static String getJVMTypeString(Class c) {
    return getJVMTypeString(c.getName());
  }

  /** Returns the JVM notation for the given class reflection string,
    with '$' replaced by '.'.

    @param cn The class name
   */

  public static String getJVMTypeString(String cn) {
    StringBuffer out = new StringBuffer();
    ClassUtils.appendCodedNotation( out, cn );
    // Nested classes print with a dot in place of '$', so Outer$Inner becomes Outer.Inner.
    return out.toString().replace('$','.');
  }

   /** Returns the source notation for the given class.

    @param c The object class
   */
   public static String getSourceTypeString(Class c) {

     return getSourceTypeString(c.getName());
   }


   /** Returns the source notation for the given class reflection string.

    @param cn The class name
   */
   public static String getSourceTypeString(String cn) {
     return ClassUtils.getSourceNotation(cn, 0, true);
   }

  /** Returns true if the given type is a primitive or the boxed
      representation of a primitive.

      @param type The class to query about
   */

  public static boolean isPrimitiveOrBoxed(Class type) {
    // A primitive or a wrapper maps to a primitive type; anything else does not.
    return (ClassUtils.getPrimitiveType(type).isPrimitive());

  }

  /** Returns the name of a primitive type, or the source expression
   * &quot;<var>type</var>.class&quot; for a non-primitive type.
   *
   * @param type The class or primitive type.
   */

  public static String getPrimitiveOrBoxedName(Class type) {
    if (type.isPrimitive()) {
      return ClassUtils.getPrimitiveTypeName(type);
    }
    else {
      return (getSourceTypeString(type) + ".class");
    }
  }

  /** Based on the arguemnt class type computes the expression representing
      the default value for that type.  E.g., boolean -> "false", double -> "0", etc...

      @param type The class type to compute a default expression about

   */
   public static Expression getDefaultValueExpression(Class type) {
    // Only the three non-integral primitives need their own literal; int, long, short, byte and
    // char accept an int zero, and every reference type defaults to null.
    if (type.isPrimitive() && !type.isArray()) {
      if (type == Boolean.TYPE) return new BooleanExpression(0, false);
      else if (type == Float.TYPE) return new FloatExpression(0, 0.0f);
      else if (type == Double.TYPE) return new DoubleExpression(0, 0.0);
      return new IntExpression(0);            // zero ok for int, long, short, byte
    } else {
      return new NullExpression(0);
    }
  }

  /** Encodes the given Expression denoting a primitive value
      using an appropriate primitive class wrapper.    */
  public static Expression maybeBoxValue(Class type, Identifier var) {
    // Boxing generates "new Wrapper(var)" using the wrapper class name for the primitive type.
    if (!type.isPrimitive()) return new IdentifierExpression(0, var);
    else return new NewInstanceExpression(0,
      new IdentifierExpression(0, Identifier.lookup( ClassUtils.getNonPrimitiveType(type).getName() )),
      new ExpressionStack(1).push
        ( new IdentifierExpression(0, var) )
      .toArray()
    );
  }

  /**
   * Generates an expression converting the variable <code>v</code> from
   * <code>fromType</code> to <code>toType</code>.
   *
   * If <code>toType</code> is assignable from <code>fromType</code>, the variable
   * reference is returned as is.  Otherwise a conversion expression is generated.
   * @param v Name of a variable of type <code>fromType</code>.
   * @param toType Type to convert value to.
   * @param fromType Type to convert value from.
   * @return An expression which will return a conversion value of the variable.
    */
  public static Expression makeConversionExpression(String v, Class toType,
                                                       Class fromType) {
    // Equal or assignable types need no conversion, so the variable is referenced directly.
    if (toType != fromType && !toType.isAssignableFrom(fromType))
    {
      // The first row whose target type matches is used, so the order of CONVERTERS decides which
      // converter applies.
      for (int i=0; i<CONVERTERS.length; i++)
        if (CONVERTERS[i][0]==toType)
          return ((Converter)CONVERTERS[i][1]).convert(v, fromType);

      throw new IllegalArgumentException("Cannot convert from "+fromType+" to "+toType);
    } else {
      return new IdentifierExpression(0, Identifier.lookup(v));
    }
  }


  /**
   * Each row pairs a target type with its converter; targets cover every primitive and every
   * wrapper type.
   */
  private static Object [][] CONVERTERS = new Object [][] {
    { Integer.TYPE, new ConverterToPrimitive("Integer", "intValue") },
    { Float.TYPE, new ConverterToPrimitive("Float", "floatValue") },
    { Long.TYPE, new ConverterToPrimitive("Long", "longValue") },
    { Double.TYPE, new ConverterToPrimitive("Double", "doubleValue") },
    { Byte.TYPE, new ConverterToPrimitive("Byte", "byteValue") },
    { Short.TYPE, new ConverterToPrimitive("Short", "shortValue") },
    { Boolean.TYPE, new ConverterToPrimitive("Boolean", "booleanValue") },
    { Character.TYPE, new ConverterToPrimitiveCharacter() },
    { java_lang_Integer_CLASS, new ConverterToBox("Integer", "int") },
    { java_lang_Float_CLASS, new ConverterToBox("Float", "float") },
    { java_lang_Long_CLASS, new ConverterToBox("Long", "long") },
    { java_lang_Double_CLASS, new ConverterToBox("Double", "double") },
    { java_lang_Byte_CLASS, new ConverterToBox("Byte", "byte") },
    { java_lang_Short_CLASS, new ConverterToBox("Short", "short") },
    { java_lang_Character_CLASS, new ConverterToBox("Character", "char") },
    { java_lang_Boolean_CLASS, new ConverterToBooleanBox() },
  };

  /** Generates a debugging message statment in the code, only in debug mode. */
  public static Statement codeGenDebug(String msg) {
    // Outside debug builds this returns null, so callers must tolerate a null statement.
    if (!CompilerProperties.getBuildDebug()) return null;
    else return new ExpressionStatement
      (0, new MethodExpression
        (0,
          new StringExpression(0, "CODE GEN COMMENT:"),
          Identifier.lookup("equals"),
          new ExpressionStack(1).push
            (Syntax.make(msg)) .toArray()
        )
     );
  }

  public static Statement codeGenDebugSection(String msg, Statement section) {
    // Outside debug builds the section is returned unwrapped, with no markers.
    if (!CompilerProperties.getBuildDebug()) return section;
    else
      return removeExtraBrackets
      (new CompoundStatement
       (0,
        new StatementStack(6).push
        ( codeGenDebug("START: "+msg)
        ).push
        ( new ExpressionStatement(0, null)
        ).push
        ( section
        ).push
        ( new ExpressionStatement(0, null)
        ).push
        ( codeGenDebug("END: "+msg)
        ).push
        ( new ExpressionStatement(0, null)
        ).toArray()
      )
    );
  }

  /** Prints <i>contents</i> to <i>ps</i>. */
  public static void print(Vector contents, SourcePrintStream ps) {
      Enumeration iter = contents.elements();
      while (iter.hasMoreElements()) {
          Syntax next = (Syntax)iter.nextElement();
          // Null entries, such as absent debug statements, are skipped when printing.
          if (next!=null) next.print(ps);
      }
  }

}
