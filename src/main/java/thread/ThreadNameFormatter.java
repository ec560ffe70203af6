/*
 * Formats a thread as "Thread: " followed by its name, for example "Thread: main".
 */
package thread;

public class ThreadNameFormatter implements ThreadFormatter
{
    @Override
    public String format( Thread t )
    {
        return "Thread: " + t.getName();
    }
}
