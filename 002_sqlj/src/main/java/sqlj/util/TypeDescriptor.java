package sqlj.util;

/**
 * What a parselet denotes: a class ({@link ClassDescriptor}), an expression
 * ({@link ExpressionDescriptor} and its lvalue kinds) or a whole unit ({@link UnitDescriptor}).
 */
public interface TypeDescriptor
{
}
