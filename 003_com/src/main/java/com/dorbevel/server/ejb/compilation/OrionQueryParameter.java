/*
 * Resolves one parameter reference of a custom finder query during its compilation. A numeric
 * reference, like the N of $N, is checked against the finder method's parameter count and recorded
 * as a zero-based index in the compilation's preparedArgs. Any other reference is taken as a
 * dotted path and resolved to a container-managed field. The resolved field and the bean context
 * that owns it are left in the public fields. makeParametersForQLFinder builds one such parameter
 * for each parameter of an EJB QL query.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.FinderMethod;
import com.dorbevel.server.ejb.deployment.PrimaryKeyContext;
import com.sun.ejb.ejbql.QueryParam;
import com.sun.enterprise.deployment.QueryDescriptor;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OrionQueryParameter
{
  public String name;

  /**
   * Set only for path references. It holds the last field the path resolves to.
   */
  public ContainerManagedField field;
  public PrimaryKeyContext context;
  /**
   * Set only for numeric references, and kept one-based.
   */
  public int queryParameterID;

  public OrionQueryParameter(String variable, CustomFinderMethodCompilation compilation)
    throws CompilationException
  {
    try
    {
      queryParameterID = Integer.parseInt(variable);
      // Valid numbers run from 1 to the parameter count. With three method parameters, $2 is
      // accepted and adds index 1, while $0 and $4 are rejected.
      if(queryParameterID < 1 || queryParameterID - 1 >= compilation.method.getParameterTypes().length)
      {
        throw new CompilationException("Illegal $number in finder query: $" + queryParameterID);
      }
      else
      {
        compilation.preparedArgs.add(new Integer(queryParameterID - 1));
      }
    }
    catch(NumberFormatException e)
    {
      // A non-numeric reference is resolved against the bean first.
      context = compilation.bean;

      int dotIndex = variable.indexOf('.');
      String subVar = variable;
      if(dotIndex >= 0)
      {
        subVar = variable.substring(0,dotIndex);
      }

      field = context.getContainerManagedField(subVar,context);
      if(field == null)
      {
        // If the first segment is not a field, it is tried as the name of an entity bean in the
        // same package. A bare bean name resolves to that bean's primary key, and a name with a
        // dot resolves the next segment as one of that bean's fields.
        BeanDescriptor descriptor = compilation.bean.getPackage().getBean(subVar);
        if(descriptor instanceof EntityBeanDescriptor)
        {
          context = (EntityBeanDescriptor) descriptor;

          if(dotIndex < 0)
          {
            field = context.getPrimaryKey();
            return;
          }

          dotIndex = variable.indexOf('.', subVar.length()+1);
          subVar = variable.substring(subVar.length()+1, dotIndex<0 ? variable.length() : dotIndex);
          field = context.getContainerManagedField(subVar,context);
        }
      }

      // The error message lists the valid fields of the bean being searched at this point, which
      // may be the other bean.
      if(field == null)
      {
        Set fields = context.getContainerManagedFields();
        String fieldString = "";
        if (fields != null)
        {
          fieldString = ", valid fields are: ";
          Iterator iterator = fields.iterator();
          while (iterator.hasNext())
          {
            fieldString += ((ContainerManagedField) iterator.next()).getName();
            if (iterator.hasNext())
            {
              fieldString += ", ";
            }
          }
        }
        throw new CompilationException("Field "+subVar+" used in finder query not found in bean" + fieldString);
      }

      // persistence type 4: EJB reference
      if(field.getPersistenceType() == ContainerManagedField.PERSISTENCE_ENTITY_REFERENCE)
      {
        field = field.getEJBReferenceField();
      }

      // Each remaining segment must name a subfield of a property- or field-mapped field. Entity
      // reference fields are replaced by their EJB reference field at each step.
      while(dotIndex >= 0)
      {
        if(field.getPersistenceType() != ContainerManagedField.PERSISTENCE_PROPERTIES &&
           field.getPersistenceType() != ContainerManagedField.PERSISTENCE_FIELDS)
        {
          throw new CompilationException("Unable to process query: "+subVar + " was not a property/field mapped field (invalid '.' use)");
        }

        int lastDotEnd = dotIndex + 1;
        dotIndex = variable.indexOf('.', lastDotEnd);

        subVar = variable.substring(lastDotEnd, dotIndex>=0 ? dotIndex : variable.length());

        if(field.getPropertyField(subVar) == null)
        {
          throw new CompilationException("Unable to process query: field "+field.getName() + " does not have a subproperty/field named " + subVar);
        }

        field = field.getPropertyField(subVar);

        if(field.getPersistenceType() == ContainerManagedField.PERSISTENCE_ENTITY_REFERENCE)
        {
          field = field.getEJBReferenceField();
        }
      }
    }
  }

  /**
   * Only the side effect matters here, since each constructor call appends to preparedArgs. The
   * constructor rejects values below 1, so getParamIndex is expected to be one-based. The method
   * returns quietly for non-finder methods and for finders not built from a query.
   */
  public static void makeParametersForQLFinder(CustomFinderMethodCompilation compilation)
    throws CompilationException
  {

    FinderMethod finder = compilation.getFinder();
    if (finder == null)
    {
      // not finder method
      return;
    }
    
    QueryDescriptor qd = finder.getQueryDescriptor();
    if (qd == null)
    {
      // not generated from a query
      return;
    }
    
    List queryParams = qd.getEjbQlRuntimeInfo().getQueryParams();
    
    Iterator iter = queryParams.iterator();
    while (iter.hasNext())
    {
      QueryParam next = (QueryParam) iter.next();
      int idx = next.getParamIndex();
      
      new OrionQueryParameter(idx + "", compilation);
    }
  }
    
}
