/*
 * Empty deprecated subinterface of xlog's Flattener that declares no methods of its own.
 */
package app.log;

import com.elvishew.xlog.flattener.Flattener;

@Deprecated
public interface LogFlattener extends Flattener {

}
