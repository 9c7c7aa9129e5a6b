package Control;

import app.LogFacade;
import app.backup.ui.MainFrame;
import app.copyjob.CopyJob;
import app.copyjob.CopyJobException;
import app.files.FileUtils;

import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.Vector;

/**
 * Class to execute a backup on another thread.
 */
public final class BackupWorker implements Runnable
{
    /** Thread on wich run the worker. */
    private Thread thread=null;
    /** Name of the backup to be executed. */
    private String backupName=null;
    /** Boolean to define if the backup is suspended.*/
    private boolean paused=false;
    /** Boolean to define if the backup is stopped.*/
    private boolean stopped=false;

    /**
     * String Constructor for the backup worker.
     */
    public BackupWorker(String s)
    {
        backupName=s;
        // The thread is created but not started. A Thread can be started only once, so each worker
        // serves one run.
        thread=new Thread(this);
    }

    /**
     * Get the name of the worker backup.
     */
    public final String getBackupName()
    {
        return backupName;
    }

    /**
     * Run the worker and execute the backup.
     */
    public final void run()
    {
        // Get the file name
        String backupFileName=BackupManager.getBackupFilePath(backupName);
        // Read the job object
        CopyJob job=(CopyJob)FileUtils.readObject(backupFileName);
        // Get an intial vector of the files
        Vector source=job.getSources();
        // Same for the final destination
        Vector destinations=job.getDestinations();

        // Flag to partial execution
        boolean partialExecution=true;
        /* Test if the all the destination place are in place
           and in case is present an empty windows */
        for(int i=0;i<destinations.size();i++)
        {
            // All destinations are checked before any state or UI change. If one is missing, the
            // run only logs and returns, so the state, the end date and the timing stay untouched.
            String destination=(String)destinations.get(i);
            // Test
            if(!(new File(destination)).exists())
            {
                String s="Destination \""+destination+"\" is not present";
                LogFacade.getInstance().log(s);

                // In case if is not present, end the process
                return;
            }
        }
        // Update the frame for the running backup
        MainFrame.getInstance().setRunningState();
        MainFrame.getInstance().setProgressIndeterminate(true);
        // Incrementation of the backup count
        job.increment();
        // Get the last run parameter and save on the job file
        job.setLastRun(new Date());	System.out.println("Settaggio di "+job.getLastRun());
	try
        {
            // If the state change fails, the trace is printed and copying still goes ahead.
            job.setState(job.EXECUTION);
        }
        catch(CopyJobException e)
        {
            e.printStackTrace();
        }
        // EXECUTION is saved before copying so isExecuting() and the UI see the run as active.
        FileUtils.writeObject(backupFileName, job);
        MainFrame.getInstance().setRowState(backupName, 4, job.EXECUTION);

        // Start the evaluation for each destination
        for(int i=0;i<destinations.size();i++)
        {
            // Once a destination is missing, partialExecution stays false, so this and every later
            // destination are skipped while the loop continues.
            String destination=(String)destinations.get(i);
            // Recheck if the destination are present, in case
            if(!(new File(destination)).exists())
            {
                // Disabled the partial execution
                partialExecution=false;
                String s="Destination \""+destination+"\" is not present";
                LogFacade.getInstance().log(s);
            }

            // If the partial execution is still valid
            if(partialExecution)
            {
                // Evaluate every source
                for(int k=0;k<source.size();k++)
                {
                    String s=(String)source.get(k);
                    // Test the onr after onther if there are all present
                    if(!(new File(s)).exists())
                    {
                        s="Source \""+s+"\" is not present";
                        LogFacade.getInstance().log(s);
                    }
                    // In case is a file or directory, copy it
                    else
                    {
                        if(new File(s).isFile())
                        {
                            FileUtils.copyToDirectory(s, destination, backupName);
                        }
                        else if(new File(s).isDirectory())
                        {
                            String name=(new File(s)).getName();
                            // A directory source is copied into a folder of the same name. For
                            // example, "/data/photos" to "/mnt/b" gives "/mnt/b/photos". The
                            // result of mkdir() is not checked.
                            String dirDestination=destination+System.getProperty("file.separator")+name;

                            (new File(dirDestination)).mkdir();
                            FileUtils.copyDirectory(new File(s), dirDestination, backupName, this);
                        }
                    }

                    // Test if the is a signal to stop or suspend the worker
                    synchronized(this)
                    {
                        // Pause and stop are seen only after a whole source has been copied. The
                        // while loop waits again if the thread wakes while paused is still true.
                        while(paused)
                        {
                            try
                            {
                                wait();
                            }
                            catch(InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // This leaves the source loop only. The check after it leaves the
                        // destination loop.
                        if(stopped)
                            break;
                    }
                }
            }

            // Test if the worker has been stopped
            if(stopped)
                break;
        }

        // Record the end date and the elapsed time
        BackupManager.getInstance().setEndDate(new Date());
        MainFrame.getInstance().setFinishedAt(BackupManager.getInstance().getEndDate().toString());
        // This needs a start date set before the run. The time is in milliseconds.
        long elapsedTime=BackupManager.getInstance().getEndDate().getTime() - BackupManager.getInstance().getStartDate().getTime();
        BackupManager.getInstance().setElapsedTime(elapsedTime);

        // Approximate the elapsed time in seconds
        long secondsElapsedTime = BackupManager.getInstance().getElapsedTime() / 1000;
        // Define a variable to helf the generation of the string format
        String totalTime = null;
        // Seconds are not zero-padded. For example, 45 gives 45", 125 gives 2':5", 3725 gives
        // 1h:2':5" and 90061 gives 1days 1h:1':1".
        if(secondsElapsedTime < 60){ // less than a minutes
            totalTime= ""+ Long.toString(secondsElapsedTime)+"\"";
        }
        else if(secondsElapsedTime >= 60 && secondsElapsedTime < 3600){ // between a minutes and an hour
            // Define the number of minutes and seconds
            int minutes = (int) secondsElapsedTime/60;
            int seconds = (int) secondsElapsedTime%60;
            // Genearet the string format
            totalTime = minutes + "':" + seconds + "\"";
        }
        else if(secondsElapsedTime >= 3600 && secondsElapsedTime < 86400){ // between an hour and a day
            // Define the number of hours, minutes and seconds
            int hours =  (int) secondsElapsedTime/3600;
            int minutes = (int) (secondsElapsedTime%3600)/60;
            int seconds = (int) (secondsElapsedTime%3600)%60;
            // Generate the string format
            totalTime = hours + "h:"+ minutes + "':"+ seconds + "\"";
        }
        else if(secondsElapsedTime >= 86400){ // more than a day
            // Define the number of days, hours, minutes and seconds
            int days = (int)secondsElapsedTime/86400;
            int hours = (int) (secondsElapsedTime%86400)/3600;
            int minutes = (int) (secondsElapsedTime%86400)%3600/60;
            int seconds = (int) (secondsElapsedTime%86400)%3600%60;
            // GEnerate the string format
            totalTime = days + "days " +hours + "h:"+minutes + "':"+ seconds + "\"";
        }

        MainFrame.getInstance().setTotalTime(totalTime);

        try
        {
            // READY is saved when the run ends, whether it finished or was stopped.
            job.setState(job.READY);
        }
        catch(CopyJobException e)
        {
            e.printStackTrace();
        }
        FileUtils.writeObject(backupFileName, job);

        // Reload the table
        MainFrame.getInstance().reloadTable();
        // Reload the description
        String str = BackupManager.getInstance().describeBackup(backupName);
        MainFrame.getInstance().setPropertyText(str);
        MainFrame.getInstance().setSelectedState();
        MainFrame.getInstance().setProgressIndeterminate(false);
        Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Stop the thread.
     */
    public final synchronized void stop()
    {
        stopped=true;
        paused=false;
        // Clearing paused and notifying lets a paused worker wake up and leave at the stop check.
        notify();
    }

    /**
     * Start the thread.
     */
    public final synchronized void start()
    {
        thread.start();
    }

    /**
     * Suspend the thread.
     */
    public final synchronized void pause()
    {
        // No notify is needed here. The worker reads the flag at its next check.
        paused=true;
    }

    /**
     * Resume the thread.
     */
    public final synchronized void resume()
    {
        paused=false;
        notify();
    }

    /**
     * Get the status of the thread.
     */
    public final synchronized boolean isRunning()
    {
        return thread.isAlive();
    }

    /**
     * Get the pause state of the thread.
     */
    public final synchronized boolean isPaused()
    {
        return paused;
    }

    /**
     * Get the stop state of the thread.
     */
    public final synchronized boolean isStopped()
    {
        return stopped;
    }
}
