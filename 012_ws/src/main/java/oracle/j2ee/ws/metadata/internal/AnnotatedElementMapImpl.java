/*
 * Keeps annotated elements keyed by element name, plus a separate list of class names recorded as
 * they are met. Adding an element under a name already present replaces the earlier one.
 */
package oracle.j2ee.ws.metadata.internal;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.j2ee.ws.metadata.AnnotatedElement;
import oracle.j2ee.ws.metadata.AnnotatedElementMap;

public class AnnotatedElementMapImpl implements AnnotatedElementMap {
	private HashMap map = new HashMap();
	private ArrayList clsNames = new ArrayList();
	
	/**
	 * Names keep their insertion order, duplicates included.
	 */
	public void addtEncounteredClassName(String s) {
		clsNames.add(s);
	}
	
	public String[] getEncounteredClassNames() {
		return (String[])clsNames.toArray(new String[clsNames.size()]);
	}

    /**
     * Empties only the element map; the recorded class names stay.
     */
    public void clear() {
        this.map.clear();
    }

    public AnnotatedElement[] getAllAnnotatedElements() {
        return (AnnotatedElement[])this.map.values().toArray(new AnnotatedElement[this.map.size()]);
    }

    public int getAnnotatedElementCount() {
        return this.map.size();
    }

    public AnnotatedElement getAnnotatedElement(String elementName) {
        return (AnnotatedElement)this.map.get(elementName);
    }

    public void addAnnotatedElement(AnnotatedElementImpl element) {
        // The key is the element's name, read once at insertion.
        this.map.put(element.getElementName(), element);
    }

    public boolean hasAnnotatedElement(String elementName) {
        return this.map.containsKey(elementName);
    }
}
