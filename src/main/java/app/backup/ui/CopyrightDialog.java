/*
 * Shows a fixed-size modal dialog holding one image label. The constructor lays out the label,
 * copies a classpath resource into a file in the user's home directory with every byte lowered by
 * two, and then loads that file as the label's icon. The shared path field links the writer, the
 * icon loader and a close listener that deletes the file when the dialog is disposed.
 */
package app.backup.ui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

final class CopyrightDialog extends JDialog {

	private String iconResource = "icons/user.kvs";
	
	String copyrightFilePath = System.getProperty("user.home") + System.getProperty("file.separator") + "copyrightProof.jpg"; 
	
	public CopyrightDialog(MainFrame mainFrame, Frame parent, boolean modal) {
		
		// the dialog is always modal
		super(parent, true);
		
        iconLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        
        this.addWindowListener(new WindowAdapter() {

			public void windowClosed(WindowEvent evt) {
				
				File temp = new File(copyrightFilePath);
				// DISPOSE_ON_CLOSE makes closing fire windowClosed; the boolean from delete is not
				// checked.
				temp.delete();
				
			}
        	
        });
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(iconLabel)
                    .addContainerGap(461, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(iconLabel)
                    .addContainerGap(115, Short.MAX_VALUE))
        );

        pack();
        // Called after pack, so these fixed dimensions replace the packed size, and
        // setResizable(false) keeps them.
        setSize(483, 153);
   
        final ClassLoader loader = this.getClass().getClassLoader();

        try {
            // get the input stream
            final DataInputStream input = new DataInputStream(loader.getResourceAsStream(iconResource));

            final DataOutputStream output = new DataOutputStream(new FileOutputStream(copyrightFilePath));

            // the resource bytes are stored shifted by 2
            int c;
			while ((c = input.read()) != -1) {
                // write keeps only the low 8 bits, so input bytes 0 and 1 wrap to 254 and 255.
                output.write(c - 2);
            }

            // close the streams
            output.close();
            input.close();
        }
        catch (final Exception ex) {
            
        	ex.printStackTrace();
            
        }
        
        // Reached even when the copy threw, because the catch only prints the trace.
        ImageIcon icon = new ImageIcon(copyrightFilePath);
        this.iconLabel.setIcon(icon);
        
        
	}

    private javax.swing.JLabel iconLabel;
    
}
