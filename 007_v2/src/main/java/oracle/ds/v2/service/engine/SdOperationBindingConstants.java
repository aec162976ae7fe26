/*
 * Typed keys for sd:OPERATION values. The private constructor limits them to NAME, INPUT and
 * OUTPUT, whose attribute paths @name, @input and @output use the same names as SdXmlConstants'
 * NAME, OP_INPUT and OP_OUTPUT.
 */
package oracle.ds.v2.service.engine;

import oracle.ds.v2.service.SdConstants;

public class SdOperationBindingConstants extends SdConstants
{
  private SdOperationBindingConstants(String constantName)
  {
    super(constantName);
  }

  public static final SdOperationBindingConstants NAME = new SdOperationBindingConstants("@name");
  public static final SdOperationBindingConstants INPUT = new SdOperationBindingConstants("@input");
  public static final SdOperationBindingConstants OUTPUT = new SdOperationBindingConstants("@output");
}
