package app.files;

import Control.BackupManager;
import Control.BackupWorker;

import app.LogFacade;
import app.backup.ui.MainFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;

/**
 * Static file helpers for copying trees, testing path ancestry and reading or writing serialized
 * objects.
 */
public final class FileUtils {
    /**
	 * System file separator
	 */
	private static String separator = System.getProperty("file.separator");
	
	/**
	 * This method copies all the content of the source directory to the 
	 * destination directory if they both exist
	 * 
	 * @param source source directory
	 * @param destination destination directory
	 * @param backupName passed on to each file copy
	 * @param worker checked for pause and stop requests after each entry
	 */
	public static void copyDirectory(File source, String destination, String backupName, BackupWorker worker) {
		File dest = new File(destination);
	    // Nothing is copied unless both sides already exist as directories.
	    if(source.exists() && source.isDirectory() && dest.exists() && dest.isDirectory()) {
	    	File[] files;
		    
		    // listFiles gives null on an I/O error, and then this level copies nothing.
		    if ( (files = source.listFiles() ) != null) {
		    	for(int i=0; i < files.length; i++) {
			    	if(files[i].isFile()) {
			    		String filepath = destination + separator + files[i].getName();
			    		FileUtils.copyFile(files[i].getAbsolutePath(), filepath, backupName);
			    	}
			    	else if(files[i].isDirectory()) {
			    		String directorypath = destination + separator + files[i].getName();
			    		File newDir = new File(directorypath);
			    		// The mkdir result is ignored. If the directory cannot be made, the
			    		// recursive call's exists check skips that subtree.
			    		newDir.mkdir();
			    		FileUtils.copyDirectory(files[i], directorypath, backupName, worker);
			    	}
			    	
					// Pause and stop are checked after each entry, and a pause is polled every 2
					// seconds.
					while (worker.isPaused()) {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (worker.isStopped()) {
						// This leaves only the current level. Each enclosing level checks again
						// after its recursive call returns.
						break;
					}
			    }
		    }
		}
	}
	
	/**
	 * Copies a file into the destination directory, if that directory exists
	 * 
	 * @param source source filepath
	 * @param destination destination directory
	 * @param backupName passed on to the file copy
	 */
	public static void copyToDirectory(String source, String destination, String backupName) {
		// Only existence is checked here, not whether it is a directory.
		if (!new File(destination).exists()) return;
		File file = new File(source);
		String destfile = destination + separator + file.getName();
		FileUtils.copyFile(source, destfile, backupName);
	}

	/**
	 * Method that performs the "copy" operation between two files.
	 * 
	 * @param source source filepath
	 * @param destination destination filepath
	 * @param backupName not used
	 */
	private static void copyFile(String source, String destination, String backupName) {
		// FileOutputStream truncates its file when opened, so copying a file onto itself would
		// empty it before it is read.
		if (source.equals(destination)) {
			String message = "ERROR: \""+source+"\"\t->\t\""+destination+"\"\n";
			message += "\tsource filepath is equal to destination filepath";
			LogFacade.getInstance().log(message);
			System.out.println(message);
			return;
		}
		FileChannel in = null, out = null;

		try {
			// create a FileInputStream from source
			in = new FileInputStream(source).getChannel();
			// create a FileOutputStream from destination
			// If a file with the destination pathname doesn't exist, it will be created.
			// If the file with destination pathname exists, it will be overwritten.
			out = new FileOutputStream(destination).getChannel();

			long offset = 0, bytesWritten = 0;
			// Size is read once. An empty source skips the loop and leaves an empty destination.
			long size = in.size();
			
			// transfers bytes from this channel's file to the given writable byte channel.
			while (offset < size) {
				// Each call moves at most 24 MiB (25,165,824 bytes) and may move fewer, so a 60
				// MiB file takes at least three calls.
				bytesWritten = in.transferTo(offset, 24L * 1024 * 1024,	out);
				offset += bytesWritten;
			}
			// close streams
			in.close();
			out.close();
			
		} catch (Exception e) {
			String message = "ERROR: \""+source+"\"\t->\t\""+destination+"\"\n";
			message += "\t"+e.getMessage();
			LogFacade.getInstance().log(message);
			// update bar
			BackupManager.getInstance().incrementCopied();
			MainFrame.getInstance().setExaminedCount(Integer.toString(BackupManager.getInstance().getCopiedCount()));
			BackupManager.getInstance().incrementSkipped();
			MainFrame.getInstance().setIncorrectCount(Integer.toString(BackupManager.getInstance().getSkippedCount()));
			e.printStackTrace();
			return;
		}
		// update bar
		BackupManager.getInstance().incrementCopied();
		MainFrame.getInstance().setExaminedCount(Integer.toString(BackupManager.getInstance().getCopiedCount()));
		// update bar
		BackupManager.getInstance().incrementCorrect();
		MainFrame.getInstance().setCorrectCount(Integer.toString(BackupManager.getInstance().getCorrectCount()));
		// update log, if enabled
		if (!MainFrame.getInstance().isShowOnlyErrors()) {
			String message = source+" -> "+destination+"\tOK";
			LogFacade.getInstance().log(message);
		}
	}
	
	/**
	 * True only for a strict ancestor, since equal paths return false. Absolute paths are compared
	 * as text without resolving "..".
	 */
	public static boolean isAncestor(String parent, String child) {
		File parentFile = new File(parent);
		File childFile = new File(child);
		while((childFile = childFile.getParentFile()) != null) {
			if (childFile.getAbsolutePath().equals(parentFile.getAbsolutePath())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Synchronized on the class, so writes and reads through these methods never overlap. Returns
	 * false on any failure.
	 */
	public static synchronized boolean writeObject(String path, Object obj) {
	       ObjectOutputStream out;
	       FileOutputStream fout = null;
	       try {
	           fout = new FileOutputStream(path);
	       } catch (FileNotFoundException e) {
	           e.printStackTrace();
	           return false;
	       }
	       try {
	           out = new ObjectOutputStream(fout);
	           out.writeObject(obj);
	           out.close();
	           fout.close();
	       } catch (IOException e) {
	           e.printStackTrace();
	           return false;
	       }
	       return true;
	   }

	    /**
	     * Returns null when the file is missing or cannot be read.
	     */
	    public static synchronized Object readObject(String path) {
	        FileInputStream fin = null;
	        Object tmp = null;
	        try {
	            fin = new FileInputStream(path);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	            return tmp;
	        }
	        ObjectInputStream in;
	        try {
	            in = new ObjectInputStream(fin);
	            tmp = in.readObject();
	            in.close();
	            fin.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        }
	        return tmp;
	    }
}
