package thread;

import formatter.ObjectFormatter;

/**
 * Fixes the formatted type to Thread, so callers can ask for a thread-only formatter.
 */
public interface ThreadFormatter extends ObjectFormatter<Thread>
{

}
