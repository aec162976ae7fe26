/*
 * Parses the text of one markup tag into a name, key=value properties and bare valueless
 * attributes, and prints such a tag back out. The static getTag walks the string once with a
 * single index, splitting on spaces, tabs, CR and LF, and builds an HtmlTag from what it finds;
 * the accessors and toString then read the stored map and list. Values may be double-quoted,
 * single-quoted or bare. For example, <input type="text" checked/> gives name input, property
 * type=text, attribute checked and the stand-alone flag.
 */
package com.dorbevel.server.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HtmlTag {

    private String     name;
    /**
     * Property names mapped to their String values; may be null, and every reader in this class
     * treats null as having no properties.
     */
    private Map        mappings;
    /**
     * Names that appeared without a value, which getTag adds in the order they appear; may be null
     * like mappings.
     */
    private List       attributes;
    /**
     * True when the tag ended with '/', which toString writes back just before the '>'.
     */
    private boolean    standAlone;
    private String     charSet;

    /**
     * Keeps the given map and list themselves, so later changes the caller makes to them show
     * through this tag.
     */
    public HtmlTag(String name, Map mappings, List attributes, boolean standAlone) {
        this.name = name;
        this.mappings = mappings;
        this.attributes = attributes;
        this.standAlone = standAlone;
        this.charSet = charSet;
    }

    public boolean isStandAlone() {
        return standAlone;
    }

    public String getName() {
        return name;
    }

    /**
     * Yields Map.Entry objects, or an empty iterator when the map is null, so callers need no null
     * check.
     */
    public Iterator getPropertyIterator() {
        if (mappings != null)
            return mappings.entrySet().iterator();
        else
            return java.util.Collections.EMPTY_LIST.iterator();
    }

    public Iterator getAttributeIterator() {
        if (attributes != null)
            return attributes.iterator();
        else
            return java.util.Collections.EMPTY_LIST.iterator();
    }

    public String getProperty(String key) {
        if (mappings == null)    
            return null;
        
        // Case-sensitive lookup; returns null both for a missing key and when there is no map at
        // all.
        return (String) mappings.get(key);
    }
    
    /**
     * Scans every entry and returns the value of the first key that matches ignoring case, in the
     * map's iteration order; with the HashMap that getTag builds, keys differing only in case have
     * no fixed winner.
     */
    public String getIgnoreCaseProperty(String key) {
        if (mappings == null)
            return null;
        
        Iterator iterator = this.mappings.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String property  = (String) entry.getKey();
            String value     = (String) entry.getValue();
            if (property.equalsIgnoreCase(key)) {
                return value;
            }
        }

        return null;
    }

    /**
     * True when the name is either a valueless attribute or a property key, compared
     * case-sensitively; the property's value is not looked at.
     */
    public boolean isDefined(String name) {
        if (this.attributes != null && this.attributes.contains(name))
            return true;
        
        if (this.mappings != null && this.mappings.keySet().contains(name))
            return true;

        return false;
    }
    
    /**
     * Writes the name, then each property as key="value", then each bare attribute, then / if
     * stand-alone. Values go out as stored, and property order follows the map, so a parsed tag
     * need not print back in its original order.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append('<');
        buffer.append(this.name);
        
        if (this.mappings != null) {
            Iterator iterator = this.mappings.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                buffer.append(' ');
                
                buffer.append((String) entry.getKey());
                buffer.append("=\"");
                buffer.append((String) entry.getValue());
                buffer.append('"');
            }
        }
        
        if (this.attributes != null) {
            Iterator iterator = this.attributes.iterator();
            while (iterator.hasNext()) {
                buffer.append(' ');
                buffer.append((String) iterator.next());
            }
        }

        if (this.isStandAlone()) {
            buffer.append('/');
        }
        
        buffer.append('>');
                
        return buffer.toString();
    }

    /**
     * The leading < and trailing > are optional. An empty string gives an empty name with an empty
     * map and list, while any other input leaves map and list null when nothing was put in them.
     * The first valueless token becomes the name, later ones become attributes, and a repeated key
     * keeps its last value.
     */
    public static HtmlTag getTag(String string) {
        String  name        = null;
        boolean standAlone  = false;
        Map     mappings    = null;
        List    attributes  = null;
        int     length;
        int     ptr         = 0;
        int     start;
        int     end;
        String  value;

        length = string.length();
        
        if (length == 0) {
            return new HtmlTag("", new HashMap(), new ArrayList(), false);
        }

        // At most one bracket is dropped at each end; from here on length is the exclusive end of
        // the text to scan.
        if (string.charAt(ptr) == '<')    { ptr++; }
        if (string.charAt(length - 1) == '>') { length--; }
        
        // The slash test comes after the > is dropped, so both <br/> and br/ mark a stand-alone
        // tag named br.
        if (length >= 1 && string.charAt(length - 1) == '/') {
            standAlone = true;
            length--;
        }
        
        while (ptr < length) {
            while (ptr < length &&
                    (string.charAt(ptr) == ' '  ||
                     string.charAt(ptr) == '\n' || 
                     string.charAt(ptr) == '\r' ||
                     string.charAt(ptr) == '\t')) 
                { ptr++; }
                
            // A token runs up to whitespace or '=', so in a=1 the key a stops right at the sign.
            start = ptr;
            while (ptr < length &&
                    (string.charAt(ptr) != ' '  &&
                     string.charAt(ptr) != '\n' && 
                     string.charAt(ptr) != '\r' &&
                     string.charAt(ptr) != '\t' &&
                     string.charAt(ptr) != '=')) 
                { ptr++; }
                    
            end = ptr;
                    
            while (ptr < length &&
                    (string.charAt(ptr) == ' '  ||
                     string.charAt(ptr) == '\n' || 
                     string.charAt(ptr) == '\r' ||
                     string.charAt(ptr) == '\t')) 
                { ptr++; }
            
            // Whitespace may sit on either side of '=', so type = "text" reads the same as
            // type="text".
            if (ptr < length && string.charAt(ptr) == '=') {

                String key = string.substring(start, end);
                value      = null;
                
                if (ptr < length)
                    ptr++;

                while (ptr < length &&
                        (string.charAt(ptr) == ' '  ||
                         string.charAt(ptr) == '\n' || 
                         string.charAt(ptr) == '\r' ||
                         string.charAt(ptr) == '\t')) 
                    { ptr++; }


                boolean q = false;
                
                // Inside quotes, a quote preceded by a backslash does not end the value, and the
                // backslash stays in the stored value.
                if (ptr < length && string.charAt(ptr) == '"') {
                    ptr++;
                    start = ptr;
                    while (ptr < length &&
                            (string.charAt(ptr-1) == '\\' ||
                             string.charAt(ptr) != '"')) {
                        // skip over an embedded <%= ... %> expression
                        if (string.charAt(ptr) == '<'
                                && ptr < length - 2
                                && string.charAt(ptr+1) == '%'
                                && string.charAt(ptr+2) == '=') {
                                    // Moves to the '>' of the closing %> and one past it, so
                                    // quotes or spaces inside the expression do not end the value.
                                    while (ptr < length
                                            && (string.charAt(ptr) != '>'
                                            || string.charAt(ptr-1) != '%')
                                            )   ptr++;
                                    if (ptr < length) ptr++;
                        } else   ptr++;
                    }

                    // end is the closing quote, or length when no closing quote was found; ptr
                    // then steps past that quote.
                    end = ptr;
                    ptr++;
                } else if (ptr < length
                        && string.charAt(ptr) == '\'') {
                    ptr++;
                    start = ptr;
                    while (ptr < length &&
                            (string.charAt(ptr-1) == '\\' ||
                             string.charAt(ptr) != '\'')) {
                        // skip over an embedded <%= ... %> expression
                        if (string.charAt(ptr) == '<'
                                && ptr < length - 2
                                && string.charAt(ptr+1) == '%'
                                && string.charAt(ptr+2) == '=') {
                                    while (ptr < length
                                            && (string.charAt(ptr) != '>'
                                            || string.charAt(ptr-1) != '%')
                                            )   ptr++;
                                    if (ptr < length) ptr++;
                        } else   ptr++;
                    }

                    end = ptr;
                    ptr++;
                } else {
                    // An unquoted value ends at the next whitespace, so x a=b c yields name x,
                    // property a=b and attribute c.
                    start = ptr;
                    while (ptr < length &&
                            (string.charAt(ptr) != ' '  &&
                             string.charAt(ptr) != '\n' &&
                             string.charAt(ptr) != '\r' &&
                             string.charAt(ptr) != '\t'
                           ))
                    {
                        if (string.charAt(ptr) == '<'
                            && ptr < length - 2
                            && string.charAt(ptr+1) == '%'
                            && string.charAt(ptr+2) == '=') {
                                while (ptr < length
                                        && (string.charAt(ptr) != '>'
                                        || string.charAt(ptr-1) != '%')
                                        )   ptr++;
                                if (ptr <= length) ptr++;
                        } else
                            ptr++;
                    }

                    end = ptr;
                }

                // When '=' is the last character, as in x a=, start equals length and the key gets
                // an empty value.
                value = start < length ? string.substring(start, end) : "";
                
                if (mappings == null)
                    mappings = new HashMap();
                
                mappings.put(key, value);
            } else if (start < end) {
                if (name == null) {
                    name = string.substring(start, end);
                } else {
                    if (attributes == null)
                        attributes = new ArrayList();
                    attributes.add(string.substring(start, end));
                }
            }
        }
        
        // Input with no valueless token, such as a=1 alone, still gets an empty name rather than
        // null.
        if (name == null) {
            name = "";
        }
            
        return new HtmlTag(name, mappings, attributes, standAlone);
    }
}
