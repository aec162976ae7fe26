package com.dorbevel.server.ejb.cache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Copies bean state field by field through reflection, caching the field list for each class.
 */
public class CloneAndCopyManager
{

  Map classToFields = Collections.synchronizedMap(new HashMap());

  /**
   *  Clone src. Create a new instance of src via using
   *  src.getClass.newInstance(), then call shallowCopy to set the fields
   *
   * @param  src                        the source object to copy the state from
   * @return                            a new instance whose state is the same as src
   * @exception  IllegalAccessException
   * @exception  InstantiationException
   */
  protected Object shallowClone(Object src)
      throws IllegalAccessException, InstantiationException
  {

    // Needs a public no-argument constructor on the source class.
    Object clone = src.getClass().newInstance();

    // copy src into target.
    return shallowCopy(src, clone);
  }

  /**
   *  Given a src object and target object, copy the state from src into target
   *
   * @param  src                        Source object to copy the state from
   * @param  target                     Target object. state is copied into this object
   * @return                            same as target
   * @exception  IllegalAccessException
   * @exception  InstantiationException
   */
  protected Object shallowCopy(Object src, Object target)
      throws IllegalAccessException, InstantiationException
  {

    // Check-then-initialize outside the lock, so two threads may both build the list; the last put
    // wins and the two lists are equal.
    if (classToFields.get(src.getClass()) == null)
    {
      initializeFields(src.getClass());
    }

    Field[] fields = (Field[]) classToFields.get(src.getClass());

    // careful, target can be locked
    synchronized (target)
    {
      // set all the values
      for (int i = 0; i < fields.length; i++)
      {
        // copy only the fields that are not final
        // and do not implement EntityContext
        fields[i].set(target, fields[i].get(src));
      }

    }

    return target;

  }

  /**
   *  Initialize Fields. Collate the relevant fields
   * <br/>
   *  This is to keep a list of the fields that are relevant, hence we can do a quick set.
   *  This keeps us from having to see whether a field is final or not every time we see it.
   *
   * @param  aClass  Class to collate the fields of
   */
  private void initializeFields(Class aClass)
  {
    synchronized (classToFields)
    {
      Field[] fields = getAllFieldsHelper(aClass);
      Set filteredFields = new HashSet();
      for (int i = 0; i < fields.length; i++)
      {

        Field aField = fields[i];

        // copy only the fields that are not final & are not EntityContext
        if (!Modifier.isFinal(aField.getModifiers()) && !aField.getType().getName().equals("javax.ejb.EntityContext"))
        {
          if (!aField.isAccessible())
          {
            aField.setAccessible(true);
          }
          filteredFields.add(aField);

        }
      }

      Field[] tempFields = new Field[filteredFields.size()];
      filteredFields.toArray(tempFields);
      classToFields.put(aClass, tempFields);
    }
  }

  /**
   *  Get All Fields. Utility method to get all the fields from a Class and its inherited Classes.
   *
   * @param  aClass  Class
   * @return         Fields (non-static as well)
   */
  private Field[] getAllFieldsHelper(Class aClass)
  {
    ArrayList fieldsList = new ArrayList();
    for (Class tempClass = aClass; tempClass != null; tempClass = tempClass.getSuperclass())
    {
      // Stops below java.lang.Object; fields of every other superclass are included, static ones
      // too.
      if (tempClass.getName().equals("java.lang.Object"))
      {
        break;
      }

      Field[] tempFields = tempClass.getDeclaredFields();
      for (int i = 0; i < tempFields.length; i++)
      {
        fieldsList.add(tempFields[i]);
      }
    }


    Field[] tempFields = new Field[fieldsList.size()];
    fieldsList.toArray(tempFields);

    return tempFields;
  }
}
