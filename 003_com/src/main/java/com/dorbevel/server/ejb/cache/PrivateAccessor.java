package com.dorbevel.server.ejb.cache;

import java.lang.reflect.Field;

/**
 * Class implements reflection access to private member of an object.
 */
public class PrivateAccessor {
	
	/*------------------
	 | business methods 
	 ------------------*/

	/**
	 * This method returns the field object of the private field given by the
	 * parameter.
	 * @param anObject
	 *		  an object that contains the private field.
	 * @param aFieldName
	 *		  the name of the private field.
	 * @return
	 *		  the Field object of the private field, or null if not found.
	 */
	static public Field getPrivateField(Object anObject, String aFieldName) 
		throws IllegalAccessException {
		// Only fields declared on the object's own class are searched; inherited fields are not
		// found and give null.
		Field[] fields = anObject.getClass().getDeclaredFields();
		
        for(int i = 0; i < fields.length; i++) {
            if(aFieldName.equals(fields[i].getName())) {
                // Lifts the access check so a private field can be read through Field.get.
                fields[i].setAccessible(true);
				return fields[i];
            }
		}
		return null;
	}

	/**
	 * This method extracts the value for a private 
	 * member from a given object.
	 * @param anObject
	 *		  the object containing the member.
	 * @param aFieldName
	 *		  the name of the field which value to extract.
	 * @return
	 *		  the value of the field.
	 */
	 static public Object getPrivateFieldValue(Object anObject, String aFieldName) 
		throws IllegalAccessException {
		 Field aField = getPrivateField(anObject, aFieldName);
		 
		 // if field not found, return null.
		 Object aValue = null;
		 
		 // A missing field yields null, the same result as a field that holds null.
		 if(aField != null) {
			 aValue = aField.get(anObject);
		 }
		 
		 return aValue;
	 }
	 
}
