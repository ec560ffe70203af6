package app.log;

import com.elvishew.xlog.flattener.d;

/**
 * Adds no members, so any implementation only needs the parent interface's methods.
 */
@Deprecated
public interface LogFlattener extends d {

}
