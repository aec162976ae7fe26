package oracle.classloader.util;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A snapshot of the current thread's stack, taken when a class-loading problem is found. The
 * "caller" is the first frame that is not part of class-loading machinery (this package's loader,
 * java.lang.ClassLoader and its JDK subclasses, Class, reflection); the frame just above it tells
 * whether the caller asked dynamically (Class.forName or loadClass) or the JVM resolved a
 * dependency.
 */
public class ExecutionStack
{
  /**
   * RETAIN_CLASS_REFERENCE is needed for getDeclaringClass on the frames.
   */
  private static final StackWalker WALKER =
    StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  private final List<StackWalker.StackFrame> frames;
  private final int callerIndex;

  public ExecutionStack()
  {
    // Frames run from innermost to outermost. skip(1) drops this constructor's own frame.
    frames = WALKER.walk(s -> s.skip(1).collect(Collectors.toList()));
    // If every frame is machinery, the outermost frame is taken as the caller.
    int index = frames.size() - 1;
    for (int i = 0; i < frames.size(); i++)
    {
      if (!isMachinery(frames.get(i).getDeclaringClass()))
      {
        index = i;
        break;
      }
    }
    // An empty stack gives index -1, which is clamped to 0. getCallerClass then returns
    // Object.class for it.
    callerIndex = Math.max(index, 0);
  }

  private static boolean isMachinery(Class c)
  {
    // This also covers ClassLoader subclasses outside the name prefixes below.
    if (ClassLoader.class.isAssignableFrom(c) || c == Class.class || c == ExecutionStack.class)
      return true;
    String name = c.getName();
    return name.startsWith("oracle.classloader.") || name.startsWith("jdk.internal.")
        || name.startsWith("java.lang.reflect.") || name.startsWith("sun.reflect.")
        || name.startsWith("java.security.") || name.startsWith("java.lang.invoke.");
  }

  /** The class whose code started the class-loading activity. */
  public Class getCallerClass()
  {
    return frames.isEmpty() ? Object.class : frames.get(callerIndex).getDeclaringClass();
  }

  private StackWalker.StackFrame calledByCaller()
  {
    // The frame at callerIndex - 1 is the method the caller invoked directly. With the caller at
    // index 0 there is none.
    return callerIndex > 0 ? frames.get(callerIndex - 1) : null;
  }

  /** True if the caller called Class.forName. */
  public boolean didCallerInvokeClassForName()
  {
    StackWalker.StackFrame f = calledByCaller();
    return f != null && f.getDeclaringClass() == Class.class && f.getMethodName().equals("forName");
  }

  /** True if the caller called a loader's loadClass method. */
  public boolean didCallerInvokeLoadClass()
  {
    StackWalker.StackFrame f = calledByCaller();
    // Any loader subclass counts, as long as the invoked method is named loadClass.
    return f != null && ClassLoader.class.isAssignableFrom(f.getDeclaringClass())
        && f.getMethodName().equals("loadClass");
  }

  /**
   * A dynamic request (Class.forName, loadClass) expects ClassNotFoundException; a dependency the
   * JVM resolves gets NoClassDefFoundError instead.
   */
  public boolean mustThrowClassNotFound()
  {
    return didCallerInvokeClassForName() || didCallerInvokeLoadClass();
  }

  /** Appends the frames from the caller down, one "\tat frame" line each. */
  public void appendStackTrace(StringBuffer buffer)
  {
    // Machinery frames inside the caller are left out, so the trace starts at the caller.
    for (int i = callerIndex; i < frames.size(); i++)
      buffer.append("\tat ").append(frames.get(i).toStackTraceElement()).append(ClassLoadLogger.EOL);
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    appendStackTrace(buffer);
    return buffer.toString();
  }
}
