package oracle.classloader.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.SharedCodeSource;

/**
 * A MissingClass instance is used to record the fact that a
 * NoClassDefFoundError was thrown.
 */
public class MissingClass extends DependentClass
{
  private String missingClassName;    // name of the missing class
  private MissingClass next; // linked list of MissingClass objects
  private List candidateCodeSources; // non-visited code sources that contain the class

  // thread specific data: head of linked list of MissingClass objects
  private static ThreadLocal list = new ThreadLocal();

  /**
   * Create new MissingClass instance
   *
   * @param t NoClassDefFoundError thrown
   * @param dependentClassName dependent class that caused the NCDFE
   * @param dependentClassLoader loader that was used to load the depend class
   * @param dependentClassCodeSource codesource holding the depend class
   * @param dependentClassOrigin origin of the dependent class
   */
  public MissingClass(NoClassDefFoundError t,
                      String dependentClassName,
                      PolicyClassLoader dependentClassLoader,
                      String dependentClassCodeSource,
                      String dependentClassOrigin,
                      ExecutionStack stack)
  {
    super(dependentClassName, dependentClassLoader, dependentClassCodeSource,
          dependentClassOrigin, stack);
    // Error messages give internal names with slashes, as in a/b/C, which become a.b.C. A null
    // message becomes the placeholder text "unknown!".
    String s = t.getMessage();
    if (s == null) s = "unknown!";
    else s = s.replace('/', '.');
    this.missingClassName = s;
  }


  public MissingClass(String missingClassName,
                      PolicyClassLoader initiatingLoader,
                      ExecutionStack stack)
  {
    super(initiatingLoader, stack);
    this.missingClassName = missingClassName;
  }


  /**
   * Describe the missing class, naming the dynamic load method if the
   * caller used Class.forName() or loadClass().
   */
  protected String createDescription(LocalizedText text,
                                     String dependentClassName,
                                     String dependentClassLoaderName,
                                     String dependentClassCodeSource,
                                     String dependentClassOrigin,
                                     String initiatingClassLoaderName)
  {
    String dynamicLoadMethod = null;
    ExecutionStack stack = getExecutionStack();
    if (stack != null)
    {
      // Class.forName is checked before loadClass, so a stack that shows both is described as
      // Class.forName().
      if (stack.didCallerInvokeClassForName())
        dynamicLoadMethod = "Class.forName()";
      else if (stack.didCallerInvokeLoadClass())
        dynamicLoadMethod = "loadClass()";
    }

    if (dynamicLoadMethod == null)
      return(text.getText("missing.class",
                          new Object[]{missingClassName,
                                       dependentClassName,
                                       dependentClassLoaderName,
                                       dependentClassCodeSource,
                                       dependentClassOrigin}));

    return(text.getText("missing.class.dynamic",
                        new Object[]{missingClassName,
                                     dependentClassName,
                                     dependentClassLoaderName,
                                     dependentClassCodeSource,
                                     dependentClassOrigin,
                                     initiatingClassLoaderName,
                                     dynamicLoadMethod}));
  }


  /**
   * Get the analysis text for a missing class. If one or more class loaders
   * have defined this class, describe the class loaders.
   *
   * @param text text resource object
   * @param initiatingLoader class loader that caused the missing class
   * @return string describing the situation
   */
  protected String getAnalysis(LocalizedText text,
                               PolicyClassLoader dependentLoader,
                               PolicyClassLoader initiatingLoader)
  {
    // This call also fills candidateCodeSources, which the loop below reads; the two calls must
    // stay in this order.
    if (!isMissingClassAvailableElsewhere(initiatingLoader))
      return(text.getText("missing.class.not.available"));

    StringBuffer buffer = new StringBuffer();
    buffer.append(text.getText("missing.class.available"));
    int count = 1;
    Iterator iterator = candidateCodeSources.iterator();
    while (iterator.hasNext())
    {
      SharedCodeSource codeSource = (SharedCodeSource) iterator.next();
      buffer.append(text.getText("numbered.code.source",
                                 Integer.toString(count++),
                                 codeSource.toString()));

      PolicyClassLoader[] subscribersArray =
        codeSource.getSubscribers().getSubscribers();
      // A code source whose subscriber slots are all null is reported as unused, not listed by
      // loader.
      if (ArrayUtils.countNonNull(subscribersArray, subscribersArray.length) ==
          0)
      {
        buffer.append(text.getText("code.source.not.used"));
      }
      else
      {
        for (int i = 0; i < subscribersArray.length; i++)
        {
          PolicyClassLoader subscriber = subscribersArray[i];
          if (subscriber != null)
          {
            // The main loader using the boot code source is reported as the boot case, without a
            // per-loader comment.
            if ((subscriber == ClassLoaderQuery.getMainLoader()) &&
                (codeSource == ClassLoaderQuery.getBootCodeSource()))
            {
              buffer.append(text.getText("code.source.boot"));
              continue;
            }

            String comment = getCommentFor(subscriber, text, initiatingLoader);
            buffer.append(text.getText("code.source.used.by",
                                       subscriber.getUniqueName(), comment));
          }
        }
      }
    }

    return(buffer.toString());
  }


  private String getCommentFor(PolicyClassLoader subscriber,
                               LocalizedText text,
                               PolicyClassLoader initiatingLoader)
  {
    /*
     * Add a comment when:
     * 1. The subscriber loader is shared and the initiating loader is an
     *    application loader or the main loader.
     * 2. The caller used Class.forName() and the subscriber is the thread
     *    context loader.
     * 3. The subscriber is a descendant of the initiating loader.
     */
    String comment = "";
    // Only one comment applies; a shared subscriber never gets the thread-context or child-loader
    // comment, even when the initiating loader is neither an application loader nor the main
    // loader.
    if (subscriber.isSharedLoader())
    {
      if (initiatingLoader.isApplicationLoader())
      {
        String appName = ClassLoadEnvironment.
                         getApplicationName(initiatingLoader);
        comment = text.getText("missing.app.class.shared.loader", appName);
      }
      else if (initiatingLoader == ClassLoaderQuery.getMainLoader())
      {
        comment = text.getText("missing.main.class.shared.loader",
                               initiatingLoader.getName());
      }
    }
    else if ((this.getExecutionStack() != null &&
         this.getExecutionStack().didCallerInvokeClassForName()) &&
        (Thread.currentThread().getContextClassLoader() == subscriber))
    {
      comment = text.getText("missing.class.for.name.thread.context");
    }
    else if (ClassLoaderQuery.isAncestor(initiatingLoader, subscriber))
    {
      comment = text.getText("missing.class.child.loader",
                             subscriber.getUniqueName(),
                             initiatingLoader.getUniqueName());
    }

    return(comment);
  }


  /**
   * Test if the missing class could be found in a code source that
   * is presently unused by any loaders in the loader hierarchy.
   */
  private boolean isMissingClassAvailableElsewhere(PolicyClassLoader initiatingLoader)
  {
    List visitedList = ClassLoaderQuery.findLoadersVisitedBy(initiatingLoader);
    SharedCodeSource[] allPossibleCodeSources =
      ClassLoaderQuery.findCodeSourcesNotVisitedBy(visitedList);

    candidateCodeSources = getCandidateCodeSources(allPossibleCodeSources);
    return(candidateCodeSources.size() > 0);
  }

  /**
   * Get the candidate code sources that contain the missing class. This
   * method assumes no loaders have visited the code sources taken in as input.
   */
  final private List getCandidateCodeSources(SharedCodeSource[] allPossibleCodeSources)
  {
    List list = new ArrayList();
    // Turns the dotted name into a resource path, for example a.b.C becomes a/b/C.class.
    String resource = new StringBuffer().
      append(missingClassName.replace('.', '/')).append(".class").toString();

    for (int i = 0; i < allPossibleCodeSources.length; i++)
    {
      SharedCodeSource codeSource = allPossibleCodeSources[i];
      try
      {
        if (codeSource.containsResource(resource))
        {
          list.add(codeSource);
        }
      }
      catch (IOException ioe)
      {
        // A code source that cannot be read is logged and skipped, so one bad archive does not
        // stop the search.
        ClassLoadLogger.log(Level.WARNING,
                            new StringBuffer().
                            append("IOException ").
                            append(ioe.getMessage()).
                            append(" processing ").
                            append(codeSource).
                            toString());
      }
    }

    return(list);
  }

  /**
   * Get indicator telling caller if ClassNotFoundException must be thrown or
   * not.
   *
   * @return true if ClassNotFoundException must be thrown, else false if
   * the class will be loaded. 
   */
  public boolean mustThrowClassNotFound()
  {
    // Throws NullPointerException when this record was made without an execution stack.
    return(getExecutionStack().mustThrowClassNotFound());
  }


  /**
   * Store a MissingClass in the thread specific list
   */
  public void store()
  {
    // The list is per thread, so no locking is needed. Appending walks to the tail, which keeps
    // insertion order and takes time in proportion to the list length.
    MissingClass head = (MissingClass) list.get();
    if (head == null)
    {
      list.set(this);
    }
    else
    {
      MissingClass m = head;
      MissingClass last = head;
      while (m != null)
      {
        last = m;
        m = m.next;
      }

      // The appended record's own next is not cleared, so storing a record that is already linked
      // would splice its tail in as well.
      last.next = this;
    }
  }


  /**
   * Removes and returns only the first match for the name, in insertion order, or null if there is
   * none. Duplicates stay queued for later calls.
   */
  public static MissingClass remove(String className)
  {
    MissingClass m = (MissingClass) list.get();
    MissingClass previous = null;
    MissingClass found = null;
    while (m != null)
    {
      // A null className throws NullPointerException if the list is not empty.
      if (m.missingClassName.equals(className))
      {
        MissingClass next = m.next;
        if (previous == null)
          list.set(next); // first entry in the list
        else
          previous.next = next;

        found = m;
        break;
      }
      else
      {
        previous = m;
        m = m.next;
      }
    }

    return(found);
  }
}
