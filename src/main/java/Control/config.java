package Control;

import java.io.File;

/**
 * Class for the licence acceptance file.
 */
public final class config
{
    /**
     * Create the acceptance directory with its parents.
     */
    public static void prepare()
    {
        new File(BackupManager.getAcceptedDir()).mkdirs();
    }

    /**
     * Return the path of the file that marks the licence as accepted.
     */
    public static String getLicenseFilePath()
    {
        return BackupManager.getAcceptedDir()+System.getProperty("file.separator")+"license";
    }
}
