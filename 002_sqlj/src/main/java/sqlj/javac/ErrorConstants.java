package sqlj.javac;

/** Numbers of the messages in sqlj.mesg.JavacErrorsText that the syntax tree reports. */
interface ErrorConstants
{
}
