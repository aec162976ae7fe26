/*
 * One decoded instruction for the printer; -1 means no jump target or no source line.
 */
package com.dorbevel.bytecode;

public class Opcode
{
   public String name;
   public String extraInfo;
   public int jumpsTo = -1;
   public int sourceLine = -1;           
}
