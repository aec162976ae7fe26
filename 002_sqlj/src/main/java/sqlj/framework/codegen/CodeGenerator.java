package sqlj.framework.codegen;

import java.io.IOException;

import sqlj.util.OutputContext;

/** Writes the Java code that replaces one SQLJ construct (a statement or an iterator declaration). */
public interface CodeGenerator
{
  /**
   * Writes the generated text to out's writer.
   */
  public boolean generate(OutputContext out) throws IOException;
}
