package app;

import app.backup.ui.MainFrame;

/**
 * Singleton to write the log lines to the main frame.
 */
public final class LogFacade
{
    /** Singleton instance of the class. */
    private static LogFacade instance=null;

    /**
     * Return the singleton object instance.
     */
    public static synchronized LogFacade getInstance()
    {
        if(instance==null)
            instance=new LogFacade();

        return instance;
    }

    /**
     * Append the line to the log area of the main frame.
     */
    public final void log(String line)
    {
        MainFrame.getInstance().appendLog(line);
    }
}
