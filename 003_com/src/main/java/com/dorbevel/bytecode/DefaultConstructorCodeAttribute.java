/*
 * Emits a fixed body: load object local 0, invokespecial the parent class's INIT method with
 * descriptor ()V, then return.
 */
package com.dorbevel.bytecode;

import com.dorbevel.util.ByteString;

import java.io.IOException;

public class DefaultConstructorCodeAttribute extends CodeAttribute
{
   private ByteString parent;
   
   public DefaultConstructorCodeAttribute(ByteString parent)
   {
      this.parent = parent;
   }

   protected void writeCode(CodeOutputStream out) throws IOException
   {
      out.writeLoadObject(0);
      out.writeInvokeSpecialMethod(parent, CodeOutputStream.INIT, new ByteString("()V"), 0);
      out.writeReturn();
   }
}
