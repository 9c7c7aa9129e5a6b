package app;

import Control.BackupException;
import Control.BackupManager;
import app.copyjob.CopyJobException;

/**
 * Singleton through which the user interface reaches the backup manager.
 */
public final class ControlFacade
{
    /** Singleton instance of the class. */
    private static ControlFacade instance=null;

    /**
     * Return the singleton object instance.
     */
    public static synchronized ControlFacade getInstance()
    {
        // Synchronized, so two first calls on different threads still create only one instance.
        if(instance==null)
            instance=new ControlFacade();

        return instance;
    }

    /** Create the backup. */
    public final void createBackup(String backupName) throws BackupException
    {
        // The facade holds no state. Each call fetches the BackupManager instance and passes the
        // name through unchanged, so its exceptions reach the caller as thrown.
        BackupManager.getInstance().createBackup(backupName);
    }

    /** Add a source to the backup. */
    public final void addSource(String backupName, String source) throws CopyJobException
    {
        BackupManager.getInstance().addSource(backupName, source);
    }

    /** Add a destination to the backup. */
    public final void addDestination(String backupName, String destination) throws CopyJobException
    {
        BackupManager.getInstance().addDestination(backupName, destination);
    }

    /** Delete the backup. */
    public final void deleteBackup(String backupName) throws BackupException
    {
        BackupManager.getInstance().deleteBackup(backupName);
    }

    /** Start the backup. */
    public final void startBackup(String backupName) throws BackupException
    {
        BackupManager.getInstance().startBackup(backupName);
    }

    /** Stop the backup. */
    public final void stopBackup(String backupName) throws BackupException, CopyJobException
    {
        BackupManager.getInstance().stopBackup(backupName);
    }

    /** Suspend the backup. */
    public final void suspendBackup(String backupName) throws BackupException, CopyJobException
    {
        BackupManager.getInstance().suspendBackup(backupName);
    }

    /** Resume the backup. */
    public final void resumeBackup(String backupName) throws BackupException, CopyJobException
    {
        BackupManager.getInstance().resumeBackup(backupName);
    }
}
