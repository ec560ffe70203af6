/*
 * Subclass of xlog's DefaultFlattener that adds nothing, marked deprecated.
 */
package app.log;

@Deprecated
public class DeprecatedFlattener extends com.elvishew.xlog.flattener.DefaultFlattener {

}
