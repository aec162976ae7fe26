/*
 * Wraps an existing ClassFormatError: it keeps that error's message and sets the error as its
 * cause. It appends the annotation's description to the message and hands stack-trace printing to
 * the annotation. With a null annotation it acts as a plain ClassFormatError.
 */
package oracle.classloader.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * A ClassFormatError that carries an annotation describing the loader and code source of the
 * class that could not be defined.
 */
public class AnnotatedClassFormatError extends ClassFormatError
{
  private final ThrowableAnnotation annotation;

  public AnnotatedClassFormatError(ClassFormatError cause, ThrowableAnnotation annotation)
  {
    // cause must not be null, because its message is read here.
    super(cause.getMessage());
    // super(String) leaves the cause unset, so this single initCause call is allowed.
    initCause(cause);
    this.annotation = annotation;
  }

  public ThrowableAnnotation getAnnotation()
  {
    return annotation;
  }

  public String getMessage()
  {
    String message = super.getMessage();
    // A message "bad magic" becomes "bad magic", EOL, then the annotation's description.
    return annotation == null ? message : message + ClassLoadLogger.EOL + annotation.getDescription();
  }

  public void printStackTrace(PrintStream stream)
  {
    if (annotation == null) super.printStackTrace(stream);
    else annotation.printStackTrace(this, stream);
  }

  public void printStackTrace(PrintWriter stream)
  {
    if (annotation == null) super.printStackTrace(stream);
    else annotation.printStackTrace(this, stream);
  }
}
