package Control;

import app.backup.ui.MainFrame;
import app.copyjob.CopyJob;
import app.copyjob.CopyJobException;
import app.files.FileUtils;

import java.io.File;
import java.util.Date;
import java.util.Vector;

/**
 * Class to coordinate the backup management.
 */
public final class BackupManager
{
    /** BackupWorker on wich the thread of the backup is initialize. */
    private BackupWorker worker=null;

    /** Base directory, i.e "user.home"+"appName" */
    private static String baseDir=null;
    /** Backup directory, i.e "user.home"+"appName"+"backupDirName" */
    private static String backupDir=null;
    /** Acceptance file directory, i.e "user.home"+"appName"+"acceptedDirName" */
    private static String acceptedDir=null;

    /** Name of the application. */
    private static String name="BakAbenaki";
    /** Name of the directory of backup files in the file system. */
    private static String backupDirName="backup";
    /** Name of the files extension. */
    private static String extension=".bck";
    /** Name of the acceptance files directory in the file system. */
    private static String acceptedDirName="accepted";

    /** Singleton instance of the class. */
    private static BackupManager instance=null;

    /** Counter to number of files copied/syncronized. */
    private int copiedCount=0;
    /** Counter to number of files correctly copied. */
    private int correctCount=0;
    /** Counter to number of file skipped. */
    private int skippedCount=0;
    /** Date start backup. */
    private Date startDate = null;
    /** Date end backup. */
    private Date endDate = null;
    /** Backup time */
    private long elapsedTime = 0;

    /**
     * Default constructor.
     */
    private BackupManager()
    {
    }

    /**
     * Reset the counters to 0.
     */
    public final void resetCounters()
    {
        // Only the counters are reset. The dates and the elapsed time keep their values.
        copiedCount = 0;
        correctCount = 0;
        skippedCount = 0;
    }

    /**
     * Incrementation of the number of files copied.
     */
    public final void incrementCopied()
    {
        copiedCount++;
    }

    /**
     * Incrementation of the number of files correctly copied.
     */
    public final void incrementCorrect()
    {
        correctCount++;
    }

    /**
     * Incrementation of the number of skipped files.
     */
    public final void incrementSkipped()
    {
        skippedCount++;
    }

    /**
     * Return the number of files copied.
     */
    public final int getCopiedCount()
    {
        return copiedCount;
    }

    /**
     * Return the number of files correctly copied.
     */
    public final int getCorrectCount()
    {
        return correctCount;
    }

    /**
     * Return the number of file skipped.
     */
    public final int getSkippedCount()
    {
        return skippedCount;
    }

    /**
     * Set the start date.
     */
    public final void setStartDate(Date st){
        this.startDate = st;
    }
    /** Set the end date. */
    public final void setEndDate(Date en){
        endDate = en;
    }

    /** Return the start date. */
    public final Date getStartDate(){
        return startDate;
    }
    /** Return the end date. */
    public final Date getEndDate(){
        return endDate;
    }

    /** Set the backup time. */
    public final void setElapsedTime(long elapsed){
        elapsedTime = elapsed;
    }
    /** Return the backup time. */
    public final long getElapsedTime(){
        return elapsedTime;
    }
    /**
     * Register a source to the backup file.
     * @param backupName The backup name.
     * @param source The name of the source to add to the backup.
     */
    public final void addSource(String backupName, String source)
        throws CopyJobException
    {
        // Get the object file name
        String backupFileName=getBackupFilePath(backupName);
        // Extract the object from file name
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);

        // Register to the job tha source and save it on the file system
        job.addSource(source);
        // The whole job is read, changed in memory and written back. If the write fails the change
        // is lost and only the exception reports it.
        if(!FileUtils.writeObject(backupFileName, job))
            throw new CopyJobException("The backup isn't saved");
    }

    /**
     * Register a destination to the backup file.
     * @param backupName The backup name.
     * @param dest The name of the destination to add to the backup.
     */
    public final void addDestination(String backupName, String dest)
        throws CopyJobException
    {
        // Get the file name
        String backupFileName=getBackupFilePath(backupName);
        // Load the object CopyJob
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);

        // Add the destination and save tha new object on the file system
        job.addDestination(dest);
        if(!FileUtils.writeObject(backupFileName, job))
            throw new CopyJobException("The backup isn't saved");
    }

    /**
     * Create a backup with the given name.
     * @param backupName The name of the backup to create.
     * @exception BackupException If the backup already exists or isn't saved.
     */
    public final void createBackup(String backupName)
        throws BackupException
    {
        // Get the name of the backup file.
        String backupFileName=getBackupFilePath(backupName);
        // Test if the file exists. In case throw an exception.
        if((new File(backupFileName)).exists())
            throw new BackupException("Backup already exists");

        // Define the new object and save it
        CopyJob job=new CopyJob(backupName);
        // The existence check above means an existing backup file is never overwritten by a new
        // empty job.
        if(!FileUtils.writeObject(backupFileName, job))
            throw new BackupException("The backup isn't saved");
    }

    /**
     * Static method to return the backup file name
     */
    public static String getBackupFilePath(String backupName)
    {
        // The path is only usable after getInstance() has set backupDir; before that the string
        // starts with "null". For example, backupDir "/home/u/BakAbenaki/backup" and name "daily"
        // give "/home/u/BakAbenaki/backup/daily.bck".
        return backupDir+System.getProperty("file.separator")+backupName+extension;
    }

    /**
     * Delete a backup with the given name.
     * @param backupName The name of the backup to delete.
     * @exception BackupException If the <code>backupName</code>
     * backup is in progress.
     */
    public final void deleteBackup(String backupName)
        throws BackupException
    {
        // File name backup
        String backupFileName=getBackupFilePath(backupName);
        // A backup is deleted only when its file exists and its saved state is READY.
        if(!(new File(backupFileName)).exists())
        	throw new BackupException("The backup doesn't exist");

        // Read the job object back
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);
        // Extract and test if the jobs is in ready state
        if(!job.getState().equals(job.READY))
            throw new BackupException("Backup is running");

        // Delete the file
        (new File(backupFileName)).delete();
	// The result of delete() is not used. Removal is confirmed by checking again whether the file
	// still exists.
	if((new File(backupFileName)).exists()) throw new BackupException("The backup isn't removed");
    }

    /**
     * Return the backup file directory.
     */
    public static String getBackupDir()
    {
        return backupDir;
    }

    /**
     * Return the base file directory.
     */
    public static String getBaseDir()
    {
        return baseDir;
    }

    /**
     * Return the acceptation file directory.
     */
    public static String getAcceptedDir()
    {
        return acceptedDir;
    }

    /**
     * Return the singleton object instance.
     */
     public static synchronized BackupManager getInstance()
    {
        // If it is null, create it
        if(instance==null)
        {
            instance=new BackupManager();

            // The three static directories are set only when the singleton is first created, so
            // the static getters return null until getInstance() has run once.
            String storeDir=System.getProperty("user.home");

            // Create the base dir
            baseDir=storeDir+System.getProperty("file.separator")+name;
            // Create the backup dir
            backupDir=baseDir+System.getProperty("file.separator")+backupDirName;
            // acceptedDir
            acceptedDir=baseDir+System.getProperty("file.separator")+acceptedDirName;
        }

        return instance;
    }

    /**
     * Returns true if the backup is in executed state.
     */
    private boolean isExecuting(String backupName)
    {
        // GEt the file name
        String backupFileName=getBackupFilePath(backupName);
        // Read the object
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);

        // The state is read from the saved file, not from the worker thread.
        if(job.getState().equals(job.EXECUTION))
            return true;
        else
            return false;
    }

    /**
     * Initialize a <code>backupName</code> backup.
     * @param backupName The name of the backup to initialize.
     */
    public final synchronized void startBackup(String backupName)
        throws BackupException
    {
        // Test if the backup is not running
        if(isExecuting(backupName)==true)
            throw new BackupException("Backup is already running");
        // Only one worker at a time, so the running one can still be stopped
        if(isWorkerRunning())
            throw new BackupException("A backup is already running");

        // Initialize the worker
        worker=new BackupWorker(backupName);
        // The old worker is replaced only when its thread is no longer alive. A finished worker
        // stays in the field until the next start or stop.
        worker.start();
    }

    /**
     * Suspend the <code>backupName</code> backup.
     * @param backupName The name of the backup to suspend.
     * @exception BackupException If the <code>backupName</code>
     * backup is not running.
     */
    public final synchronized void suspendBackup(String backupName)
        throws BackupException, CopyJobException
    {
        // Read the job
        String backupFileName=getBackupFilePath(backupName);
        // The job is read before the state check, so an existing file is needed even when the
        // backup is not running.
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);

	if(!isExecuting(backupName)) throw new BackupException("Backup is not running");

        // Pause the backup worker
        worker.pause();

        // Set the job state to suspend
        job.setState(job.SUSPEND);
        // pause() only sets a flag, and the worker stops at its next check between sources. The
        // saved state and table column 4 show SUSPEND straight away. The write result is not
        // checked here.
        FileUtils.writeObject(backupFileName, job);
        // Update the state in the table
        MainFrame.getInstance().setRowState(backupName, 4, job.SUSPEND);
    }

    /**
     * Return the state (running or suspend) of the backup worker.
     */
    public final boolean isWorkerRunning()
    {
        // This reflects thread liveness, so it returns false once run() has ended, even while the
        // worker field is still set.
        if(worker!=null)
            return worker.isRunning();
        else
            return false;
    }

    /**
     * Stop the <code>backupName</code> backup.
     * @param backupName The name of the backup to stop.
     * @exception BackupException If the <code>backupName</code>
     * backup is not running.
     */
    public final synchronized void stopBackup(String backupName)
        throws BackupException, CopyJobException
    {
        // Validate the status and the arguments
        if(worker==null || worker.isRunning()==false ||
           backupName.equals(worker.getBackupName())==false)
            throw new BackupException("Error in stop backup");

        // Set the stopped:item of the worker to true
        worker.stop();

        // SEt the job state back to ready and save it
        String backupFileName=getBackupFilePath(backupName);
        // stop() only sets a flag, so the thread may still be copying when READY is saved. run()
        // also saves READY when it ends.
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);
        job.setState(job.READY);
        FileUtils.writeObject(backupFileName, job);

        // Clean the backup worker
        worker=null;
    }

    /**
     * Return the backup description.
     */
    public final String describeBackup(String backupName)
    {
        // The text is built with tabs and newlines for the property panel, one line per field and
        // one indented line per source or destination.
        String description="";

        // Get the job object
        String backupFileName=getBackupFilePath(backupName);
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);

        // Get the name from the object job and concatenata the number
        description+="NAME:\t"+job.getName()+"\n";
        // Get the data of creation
        description+="creation date:\t"+job.getCreated()+"\n";
        // Number of execution
        description+="number of execution:\t"+job.getCount()+"\n";
        // Last run date
        description+="date last execution:\t"+job.getLastRun()+"\n";

        // Extract all the sources and destination as an vector
        Vector src=job.getSources();
        Vector dest=job.getDestinations();

        description+="sources number:\t"+src.size()+"\n";
        description+="destinations number:\t"+dest.size()+"\n";

        // Print every source in the list
        description+="\tsources:\n";
        // The loop bounds come from the job's counts, not from the vector sizes printed above.
        for(int i=0;i<job.getSourceCount();i++)
        {
            String item=(String)src.get(i);
            description+="\t\t"+item+"\n";
        }

        // Print every destination in the list
        description+="\tdestinations:\n";
        for(int i=0;i<job.getDestinationCount();i++)
        {
            String item=(String)dest.get(i);
            description+="\t\t"+item+"\n";
        }

        // Return the string description
        return description;
    }

    /**
     * Method called every time that the application is starts, to reset
     * the backups left in the execution or suspend state.
     */
    public static void recoverBackups()
    {
        // Get the file name
        BackupManager backupManager=BackupManager.getInstance();
        // Every file in the backup directory is read as a CopyJob and written back, even when its
        // state is not changed.
        String backupDirName=backupManager.getBackupDir();

        // Get all the backup file and sure
        File[] backups=(new File(backupDirName)).listFiles();

        // SE the return array is valid
        if(backups!=null)
        {
            // Evaluate every backup
            for(int i=0;i<backups.length;i++)
            {
                // Get the file found in the directory
                CopyJob job=(CopyJob)FileUtils.readObject(backups[i].getAbsolutePath());

                // Test if the state is in exectuion. In case is, reset to the original state
                if(job.getState().equals(job.EXECUTION) || job.getState().equals(job.SUSPEND))
                {
                    try
                    {
                        // If the reset fails, the trace is printed and the job is still saved with
                        // its old state.
                        job.setState(job.READY);
                    }
                    catch(CopyJobException e)
                    {
                        e.printStackTrace();
                    }
                }

                // Save the job object
                FileUtils.writeObject(backups[i].getAbsolutePath(),job);
            }
        }
    }

    /**
     * Resume the <code>backupName</code> backup.
     * @param backupName The name of the backup to resume.
     * @exception BackupException If the <code>backupName</code>
     * backup is not suspend.
     */
    public final void resumeBackup(String backupName)
        throws BackupException, CopyJobException
    {
        String backupFileName=getBackupFilePath(backupName);
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);

        // A backup resumes only when its saved state is SUSPEND. resume() clears the pause flag
        // and wakes the waiting thread.
        if(!job.getState().equals(job.SUSPEND)) throw new BackupException("Backup is not suspend");

        worker.resume();

        job.setState(job.EXECUTION);
        FileUtils.writeObject(backupFileName, job);
        MainFrame.getInstance().setRowState(backupName, 4, job.EXECUTION);
    }

    /**
     * Return the name of the backup currently in execution
     * or suspend, else return <code>null</code> value.
     */
    public final String getCurrentBackupName()
    {
        // This returns the name of the last started worker until stopBackup clears the field, even
        // after its thread has ended.
        if(worker!=null)
            return worker.getBackupName();
        else
            return null;
    }
}
