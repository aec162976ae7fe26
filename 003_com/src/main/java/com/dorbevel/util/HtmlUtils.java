/*
 * Writes an HTML drop-down list into a buffer, with one OPTION per entry of alternative labelled
 * by the displayName at the same index, so displayName must be at least as long as alternative.
 */
package com.dorbevel.util;

public class HtmlUtils {

    public static void appendFormList(
        StringBuffer buffer,
        String listName,
        String[] alternative,
        String[] displayName)
    {
        buffer.append("<SELECT NAME=\"").append(listName).append("\">");

        for (int i = 0; i < alternative.length; i++)
        {
            buffer.append("<OPTION VALUE=\"")
                    .append(alternative[i])
                    .append("\">")
                    .append(displayName[i]);
        }

        buffer.append("</SELECT>");
    }
}
