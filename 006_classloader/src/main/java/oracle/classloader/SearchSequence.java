/*
 * Tries its steps in order: a class or resource lookup returns the first non-null result, while
 * addAllResources lets every step add to the list and visit stops at the first step that returns
 * false. The steps array is copied on construction and in getSteps, so neither side's later
 * changes to an array alter the sequence.
 */
package oracle.classloader;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A search policy made of steps tried in order: the first step that finds a class or resource
 * wins; all steps add to the resources listed.
 */
public class SearchSequence extends SearchPolicy
{
  private final SearchPolicy[] steps;

  public SearchSequence(String name, SearchPolicy[] steps)
  {
    super(name);
    // The copy keeps the caller's later edits to its array out of this sequence.
    this.steps = steps.clone();
  }

  public SearchPolicy[] getSteps()
  {
    return steps.clone();
  }

  /** The names of the single steps, nested sequences flattened. */
  public String[] getSearchStepNames()
  {
    List names = new ArrayList();
    for (int i = 0; i < steps.length; i++)
    {
      // A nested SearchSequence answers with its own flattened names, so nesting of any depth ends
      // up as one list.
      String[] sub = steps[i].getSearchStepNames();
      for (int j = 0; j < sub.length; j++)
        names.add(sub[j]);
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  public boolean doesCheckImports()
  {
    for (int i = 0; i < steps.length; i++)
      if (steps[i].doesCheckImports())
        return true;
    return false;
  }

  public SearchPolicy insert(String policyName, SearchPolicy policy, SearchPolicy position)
  {
    for (int i = 0; i < steps.length; i++)
    {
      // Matches by identity; the new policy goes before position, e.g. steps [A, B, C] with
      // position B (i = 1) give [A, policy, B, C] in a new sequence, this one unchanged.
      if (steps[i] == position)
      {
        SearchPolicy[] result = new SearchPolicy[steps.length + 1];
        System.arraycopy(steps, 0, result, 0, i);
        result[i] = policy;
        System.arraycopy(steps, i, result, i + 1, steps.length - i);
        return new SearchSequence(policyName, result);
      }
    }
    // Reached only when position is not a direct step of this sequence.
    return super.insert(policyName, policy, position);
  }

  protected Class getClass(String className, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
  {
    for (int i = 0; i < steps.length; i++)
    {
      Class result = steps[i].getClass(className, loader, metrics, fromChild);
      if (result != null)
        return result;
    }
    return null;
  }

  public URL findResource(String name, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
  {
    for (int i = 0; i < steps.length; i++)
    {
      URL result = steps[i].findResource(name, loader, metrics, fromChild);
      if (result != null)
        return result;
    }
    return null;
  }

  public void addAllResources(String name, List list, PolicyClassLoader loader, SearchMetrics metrics, boolean fromChild)
    throws IOException
  {
    for (int i = 0; i < steps.length; i++)
      steps[i].addAllResources(name, list, loader, metrics, fromChild);
  }

  public boolean visit(ClassLoaderVisitor visitor, PolicyClassLoader loader, boolean includeParents, boolean fromChild)
  {
    // A false from any step ends the walk and is passed up unchanged.
    for (int i = 0; i < steps.length; i++)
      if (!steps[i].visit(visitor, loader, includeParents, fromChild))
        return false;
    return true;
  }
}
