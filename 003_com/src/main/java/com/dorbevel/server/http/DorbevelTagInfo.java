/*
 * Holds the descriptive values of one custom tag: its name, handler class name, body-content
 * setting, info text, owning tag library archive, extra-info object and attribute descriptors. The
 * package-private constructor stores every argument as given, and the getters hand the same
 * references back. The two methods that take TagData ignore it.
 */
package com.dorbevel.server.http;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class DorbevelTagInfo {

    private TagAttributeInfo[] attributeInfo;
    private String bodyContent;
    private String infoString;
    private String tagClassName;
    private TagExtraInfo tagExtraInfo;
    private TagLibraryArchive tagLibrary;
    private String tagName;

    /**
     * The order of the parameters differs from the order of the assignments, so callers must pass
     * tagName first and attributeInfo last. The array is stored by reference.
     */
    DorbevelTagInfo(String tagName,
                    String tagClassName,
                    String bodyContent,
                    String infoString,
                    TagLibraryArchive taglib,
                    TagExtraInfo tagExtraInfo,
                    TagAttributeInfo[] attributeInfo) {
        this.bodyContent = bodyContent;
        this.infoString = infoString;
        this.tagClassName = tagClassName;
        this.tagName = tagName;
        this.tagExtraInfo = tagExtraInfo;
        this.tagLibrary = taglib;
        this.attributeInfo = attributeInfo;
    }

    /**
     * Get the bodycontent-attribute in the tag
     *
     * @return a <code>String</code> value
     */
    public String getBodyContent() {
        return this.bodyContent;
    }

    public String getInfoString() {
        return this.infoString;
    }

    public String getTagClassName() {
        return this.tagClassName;
    }

    public TagExtraInfo getTagExtraInfo() {
        return this.tagExtraInfo;
    }

    public TagLibraryArchive getTagArchive() {
        return tagLibrary;
    }

    public String getTagName() {
        return this.tagName;
    }

    /**
     * Returns null for any TagData, so this class supplies no variable descriptors.
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        return null;
    }

    /**
     * Returns true for any TagData, including null.
     */
    public boolean isValid(TagData data) {
        return true;
    }
}
