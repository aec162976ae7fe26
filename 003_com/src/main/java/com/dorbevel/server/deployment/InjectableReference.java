package com.dorbevel.server.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;

import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A named dependency of a component that the container can inject: into a field (target 0), a
 * setter (target 1) or whichever exists (any other value), named by the target name, of the
 * target class (the reference's Java type).
 */
public class InjectableReference extends AbstractDescribable implements Serializable {
    /**
     * ANY is the default target, and parseInjectionTarget always resets a reference to it.
     */
    public static final int FIELD = 0, PROPERTY = 1, ANY = -1;

    private int target = ANY;
    private String targetName;
    private String targetClass;

    public InjectableReference() {
    }

    public InjectableReference(String name) {
        setName(name);
    }

    /**
     * Does not set the name; it stays unset until setName is called.
     */
    public InjectableReference(int target, String targetName, String targetClass) {
        this.target = target;
        this.targetName = targetName;
        this.targetClass = targetClass;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }

    /** Reads an injection-target element: its target name is taken; it may name a field or a property. */
    protected void parseInjectionTarget(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            // Only the target name is read, so other children such as the class are skipped. A
            // later injection-target-name overwrites an earlier one.
            if ("injection-target-name".equals(children.item(i).getNodeName())) {
                targetName = XMLUtils.getStringValue(children.item(i));
                target = ANY;
            }
        }
    }
}
