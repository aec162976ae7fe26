/*
 * Generates Java source for a subclass of com.dorbevel.server.ejb.FinderCache that stores one
 * finder call's arguments, with equals and hashCode built over them. The constructor fixes the
 * parameter types and a unique class name. compile() writes fields, a constructor, equals and
 * hashCode into the buffer. getSource exposes that buffer until cleanSource releases it.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.Compilable;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.Vector;

public class FinderCacheCompilation
  implements Compilable
{
  private String name;
  private Method method;
  private ByteString source = new ByteString( 1000 );
  private Class[] parameterTypes;

  public FinderCacheCompilation( Method method, String prefix )
  {
    this.method = method;
    this.parameterTypes = method.getParameterTypes();
    this.name = prefix+ClassCompilation.getNextID();
  }

  public String getName()
  {
    return name;
  }

  public void cleanSource()
  {
    source.reset();
    // The buffer is null after this, so compile and getSource only work before cleanSource is
    // called.
    source = null;
  }

  public ByteString getSource()
  {
    return source;
  }

  public Vector getDependentClasses()
  {
    return null;
  }

  public void compile()
  {
    source.append(
      "public class "+name+
      " extends com.dorbevel.server.ejb.FinderCache\n"+
      "{\n"
    );

    // Each parameter becomes a field named by its position. For (java.lang.String, int) this emits
    // java.lang.String param0; and int param1;, and the constructor below takes the parameters in
    // the same order.
    for(int i = 0; i < parameterTypes.length; i++)
      source.append(getSourceName(parameterTypes[ i ])+" param"+i+";\n");

    source.append("\npublic "+name+"(");

    for( int i = 0; i < parameterTypes.length; i++ )
    {
      if( i > 0 )
        source.append(", ");
      source.append(getSourceName(parameterTypes[i]));
      source.append(" param");
      source.append(String.valueOf(i));
    }

    source.append(")\n{\n");

    for( int i = 0; i < parameterTypes.length; i++ )
      source.append("this.param"+i+" = param"+i+";\n");

    source.append("}\n\n");


    // ----- equals(Object) ----------------------------------------------------
    source.append(
      "public boolean equals(Object otherGeneric)\n"+
      "{\n"+
      "if(otherGeneric instanceof "+name+")\n"+
      "{\n"+
      name+" other = ("+name+")otherGeneric;\n"+
      "return "
    );

      // The same field names feed both the equality and the hash expression, so equals and
      // hashCode cover the same fields.
      String[] fieldNames = new String[ parameterTypes.length ];
      for( int i = 0; i < parameterTypes.length; i++ ) {
        fieldNames[ i ] = "param" + i;
      }

    source.append( ClassUtils.getComparationExpression( "this.", "other.", fieldNames, parameterTypes ) );
    source.append(";\n}else return false;\n}\n\n");


    // ----- hashCode() ----------------------------------------------------
    source.append(
      "public int hashCode()\n"+
      "{\n" +
      "return ");

    source.append( ClassUtils.getHashCodeExpression( "this.", fieldNames, parameterTypes ));
    source.append(";"+
        "}\n"+
      "}\n"
    );
  }

  private static String getSourceName( Class type )
  {
    if( type.isArray() )
      return getSourceName( type.getComponentType() ) + "[]";
    return type.getName();
  }
}
