/*
 * Runs the selector filter self-test of TestContent and passes only when its captured console
 * output ends with success.
 */
package com.dorbevel.server.jms.filter;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testsupport.Console;

public class TestContentTest
{
   @Test
   public void everySelectorExpressionOfTheSelfTestEvaluatesAsExpected() throws Exception
   {
      String out = Console.run(() -> TestContent.main(new String[0]));
      assertTrue(out, out.trim().endsWith("success"));
   }
}
