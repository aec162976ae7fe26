/*
 * Marks one statically included region of the compilation source as a position range, start
 * inclusive and end exclusive, and nests these regions into a tree. allocateChildren builds the
 * tree from a flat list, and getInclude walks down to the innermost region holding a position.
 * getLineNumber counts newlines in a region's own text and leaves out the text of its children.
 */
package com.dorbevel.server.http;

import java.util.ArrayList;
import java.util.List;

public class JSPStaticInclude
{
  public JSPPageCompilation compilation;
  public String path;
  public int start;
  public int end;
  public List children;

  public JSPStaticInclude(JSPPageCompilation compilation,
			  String path,
			  int start,
			  int end)
  {
    this.compilation = compilation;
    this.path  = path;
    this.start = start;
    this.end   = end;

  }

  /**
   * Moves each include lying strictly inside this range out of the list and into children, then
   * lets it claim its own nested includes from the same list; i-- keeps the loop on the element
   * that slid into the freed slot.
   */
  public void allocateChildren(List includes)
  {
    for (int i=0; i<includes.size(); i++)
    {
      JSPStaticInclude include = (JSPStaticInclude) includes.get(i);

      if ((include.start >= start) && (include.end < end))
      {
        includes.remove(i);
        i--;
	if (children == null)
	  children = new ArrayList();
	children.add(include);

	include.allocateChildren(includes);
      }
    }
  }

  public JSPStaticInclude getInclude(int pos)
  {
    if (children == null)
      return this;
    else
    {
      for (int i=0; i<children.size(); i++)
      {
        JSPStaticInclude include = (JSPStaticInclude) children.get(i);

	if ((include.start <= pos) && (include.end > pos))
	  return include.getInclude(pos);
      }

      return this;
    }
  }

  /**
   * Example: start 0, one child spanning 10 to 30, pos 40. Newlines from 0 to 10 and from 30 to 40
   * are counted, plus one, so the child's lines do not shift the result.
   */
  public int getLineNumber(int pos)
  {
    if (children == null)
      return JSPPageCompilation.getOccurances(compilation.getSource(), start, pos, '\n')+1;
    else
    {
      int count = 0;
      JSPStaticInclude previous = null;

      for (int i=0; i<children.size(); i++)
      {
	JSPStaticInclude include = (JSPStaticInclude) children.get(i);

	if (include.start < pos)
        {
          count += JSPPageCompilation.getOccurances(compilation.getSource(), (previous == null) ? start : previous.end, include.start, '\n');
	  previous = include;
	}
      }

      count += JSPPageCompilation.getOccurances(compilation.getSource(), (previous == null) ? start : previous.end, pos, '\n');

      return count+1;
    }
  }

  public String toString()
  {
    return "include "+path+", "+start+"-"+end;
  }
}
