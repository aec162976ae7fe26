/*
 * Checked exception for a failed JSP compilation, carrying the compilation and a position within
 * it; the no-argument constructor leaves the compilation null and the position zero.
 */
package com.dorbevel.server.http;

public class JSPCompilationException
            extends Exception
{
    private JSPPageCompilation compilation;
    private int position;
    
    public JSPCompilationException(String description,
                                   JSPPageCompilation compilation,
                                   int position)
    {
        super(description);
        this.compilation=compilation;
        this.position=position;
    }
    
    public JSPCompilationException()
    {
    }
    
    public JSPPageCompilation getCompilation()
    {
        return compilation;
    }
    
    public int getPosition()
    {
        return position;
    }
}
