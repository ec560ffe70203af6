/*
 * Narrows the xLog Formatter to Thread values, so all thread formatters share one type.
 */
package thread;

import com.elvishew.xlog.formatter.Formatter;

public interface ThreadFormatter extends Formatter<Thread>
{

}
