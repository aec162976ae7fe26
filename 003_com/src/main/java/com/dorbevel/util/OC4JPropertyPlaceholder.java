/*
 * Holds the metadata of one configurable property (name, description, default and current value,
 * type, component and flags) and derives a constant field name and an accessor method name from
 * the dotted name. setName fills fieldName and methodName only while they are still null, so calls
 * to setFieldName or setMethodName must come before setName to take effect. setPrimitiveType
 * reduces the type to a fixed set of spellings, which the two type getters then map to Java source
 * text.
 */
package com.dorbevel.util;

import java.util.StringTokenizer;

public class OC4JPropertyPlaceholder {

	protected String name;
	protected String description;
	protected String defaultValue;
	protected String value;
	/**
	 * Holds one of Boolean, Double, Long, Int or String, which are the spellings setPrimitiveType
	 * stores.
	 */
	protected String primitiveType = "String";
	protected String fieldName = null;
	protected String methodName = null;
	protected String component = "Unknown";
	protected boolean isImmutable = true;
	protected boolean logValueChange = false;
	protected boolean isDeprecated = false;
	protected boolean isInternal = false;


	/************************************************************************************
									Property Settings
	************************************************************************************/
	public String getName() 
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;

		// Compute field name inside the property class that this property represents
		if (fieldName == null)
		{
			// Dots become underscores and the result is upper-cased, so http.port gives HTTP_PORT;
			// a null name fails here with a NullPointerException.
			String fieldName = name.replace('.', '_');
			fieldName = fieldName.toUpperCase();
			setFieldName(fieldName);
		}

		// Compute method name
		if (methodName == null)
		{
			String methodName = "";
			// StringTokenizer skips empty segments, so every token has at least one character for
			// substring(0, 1); a.b..c gives ABC and http.port gives HttpPort.
			StringTokenizer st = new StringTokenizer(name, ".");
			while (st.hasMoreElements()) 
			{
				String component = (String)st.nextElement();
				String firstLetter = component.substring(0, 1).toUpperCase();
				String restOfWord = component.substring(1);
				component = firstLetter + restOfWord;
				methodName = methodName + component;
			}
			setMethodName(methodName);
		}
	}

	public String getDescription() 
	{
		return description;
	}

	public void setDescription(String description)	
	{
		this.description = description;
	}

	public String getDefaultValue() 
	{
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) 
	{
		// The literal text null is stored as a Java null, and a null argument throws a
		// NullPointerException.
		if (defaultValue.equals("null")) 
		{
			defaultValue = null;
		}
		this.defaultValue = defaultValue;
	}

	public String getComponent() 
	{
		return component;
	}

	public void setComponent(String component) 
	{
		this.component = component;
	}

	public String getValue() 
	{
		return value;
	}

	public void setValue(String value) 
	{
		this.value = value;
	}

	public boolean isImmutable() 
	{
		return isImmutable;
	}

	public void setImmutable(boolean immutable) {
		isImmutable = immutable;
	}

	public String getMethodName() 
	{
		return methodName;
	}

	public void setMethodName(String methodName)
	{
		this.methodName = methodName;
	}

	public String getPrimitiveType()
	{
		return primitiveType;
	}

	public String getPrimtiveTypeAsJavaPrimitive()
	{
		// The == checks hold because setPrimitiveType and the field initializer store these same
		// literals; Int maps to int, and Boolean, Double and Long map to their lower-case names.
		if (primitiveType == "Int")
		{
			return "int"; 
		} 
		else if (primitiveType == "String")
		{
			return  "String";
        } 
		else
		{
			return primitiveType.toLowerCase();
		}
	}

	/**
	 * Returns the source text of a type constant on OC4JProperty, not the constant's value.
	 */
	public String getPrimitiveTypeAsConstant()
	{
		if (primitiveType == "Boolean")
		{
			return "OC4JProperty.fBooleanType";
		} 
		else if (primitiveType == "Double")
		{
			return "OC4JProperty.fDoubleType";
		} 
		else if (primitiveType == "Long")
		{
			return "OC4JProperty.fLongType";
		} 
		else if (primitiveType == "Int")
		{
			return "OC4JProperty.fIntegerType";
		} 
		else if (primitiveType == "String")
		{
			return "OC4JProperty.fStringType";
		} 
		else
		{
			throw new RuntimeException("Unknown primitiveType: " + primitiveType);
		}
	}

	public void setPrimitiveType(String primitiveType)
	{
		// Matching ignores case, Integer is stored as Int, and an unknown name throws without
		// changing the field.
		if (primitiveType.equalsIgnoreCase("Boolean"))
		{
			this.primitiveType = "Boolean";
		} 
		else if (primitiveType.equalsIgnoreCase("Double"))
		{
			this.primitiveType = "Double";
		} 
		else if (primitiveType.equalsIgnoreCase("Long"))
		{
			this.primitiveType = "Long";
		} 
		else if (primitiveType.equalsIgnoreCase("Integer"))
		{
			this.primitiveType = "Int";
		} 
		else if (primitiveType.equalsIgnoreCase("String"))
		{
			this.primitiveType = "String";
		} 
		else
		{
			throw new RuntimeException("Unknown primitiveType: " + primitiveType);
		}
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}

	public boolean logValueChange()
	{
		return logValueChange;
	}

	public void setLogValueChange(boolean logValueChange)
	{
		this.logValueChange = logValueChange;
	}

	public boolean isDeprecated()
	{
		return isDeprecated;
	}

	public void setDeprecated(boolean aDeprecated)
	{
		isDeprecated = aDeprecated;
	}

	public boolean isInternal()
	{
		return isInternal;
	}

	public void setInternal(boolean internal)
	{
		isInternal = internal;
	}
}
