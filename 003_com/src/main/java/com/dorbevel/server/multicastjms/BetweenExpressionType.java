/*
 * Recognises a command when its lower-cased text starts with the name, which is lower-cased once
 * at construction. Matching is therefore case-insensitive: the name "Between" matches the command
 * "BETWEEN a AND b".
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.parser.Expression;
import com.dorbevel.parser.ExpressionParser;
import com.dorbevel.parser.ExpressionType;

public class BetweenExpressionType implements ExpressionType
{
    protected String name;

    public BetweenExpressionType(String name)
    {
        this.name=name.toLowerCase();
    }

    public boolean implies(String command)
    {
        // Lower-casing the command as well as the name makes the startsWith check ignore case on
        // both sides.
        command=command.toLowerCase();

        return command.startsWith(name);
    }

    public Expression parse(ExpressionParser parser,
                            String command,
                            Expression enclosing,
                            Expression lastKnown)
    throws CompilationException
    {
        return null;
    }
}
