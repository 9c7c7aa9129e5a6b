/*
 * Builds the directory paths, creates the base and backup directories when absent, then shows an
 * edit dialog if the accepted directory is missing, otherwise the main frame.
 */
package Control;

import app.backup.ui.MainFrame;
import app.backup.ui.BackupEditDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFrame;

/**
 * Class to start the application.
 */
public class BakAbenakiMain
{
    public static void main(String args[])
    {
        // Called first because the static directory paths stay null until the singleton is
        // created.
        BackupManager.getInstance();
        String baseDir = BackupManager.getBaseDir();
        String backupDir = BackupManager.getBackupDir();

        if(!new File(baseDir).exists())
            new File(baseDir).mkdir();

        // Must follow the base directory step, since mkdir creates only the last path element.
        if(!new File(backupDir).exists())
            new File(backupDir).mkdir();

        if(!new File(BackupManager.getAcceptedDir()).exists())
        {
            BackupEditDialog dialog = new BackupEditDialog(new JFrame(), true);
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension size = dialog.getSize();
            // Centers the dialog: a 400x300 dialog on a 1920x1080 screen lands at 760,390.
            dialog.setLocation(dim.width/2-size.width/2, dim.height/2-size.height/2);
            dialog.setVisible(true);
            dialog.getOwner().dispose();
        }
        else
            MainFrame.getInstance().setVisible(true);
    }
}
