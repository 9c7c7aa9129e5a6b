/*
 * Presents a modal license-acceptance step that must be passed before the main window appears. The
 * constructor creates every component, sets texts and initial states, registers one listener per
 * control, arranges everything with GroupLayout, packs the window and finally loads the header
 * image. The four Performed methods hold the reactions: the radio handlers switch the Next button
 * on or off, Cancel disposes the dialog and terminates the process, and Next creates an acceptance
 * marker file through Control.config before opening MainFrame. Next starts disabled and decline
 * starts selected, so the dialog cannot be completed without an explicit accept.
 */
package app.backup.ui;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * A License Agreement dialog. 
 */
@SuppressWarnings("serial")
public class BackupEditDialog extends JDialog {

    /**
     * Constructor.
     */
    public BackupEditDialog(java.awt.Frame parent, boolean modal) {
        // Passing true to JDialog makes the dialog modal, so while it is shown, input to the
        // parent frame is blocked.
        super(parent, true);

        // All components are created before any property or layout call, because the layout code
        // below references every field and would fail on a null one.
        acceptGroup = new ButtonGroup();
        acceptRadio = new JRadioButton();
        declineRadio = new JRadioButton();
        titleLabel = new JLabel();
        instructionLabel = new JLabel();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();
        cancelButton = new JButton();
        nextButton = new JButton();
        scrollPane = new JScrollPane();
        licenseText = new JTextArea();
        iconLabel = new JLabel();

        // DISPOSE_ON_CLOSE means closing the window from its title bar only releases the dialog;
        // unlike cancelPerformed it does not exit the process, and unlike nextPerformed it does
        // not open MainFrame.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("License Agreement");
        // The dialog is not resizable, so the size computed by pack() below stays fixed.
        setResizable(false);

        // Both radio buttons join one ButtonGroup, so selecting one deselects the other and the
        // pair always reflects a single choice.
        acceptGroup.add(acceptRadio);
        acceptRadio.setText("I accept the agreement");
        acceptRadio.addActionListener(new AcceptRadioListener(this));

        acceptGroup.add(declineRadio);
        // Decline is preselected, so on first display Next is disabled and the user must actively
        // choose accept.
        declineRadio.setSelected(true);
        declineRadio.setText("I do not accept the agreement");
        declineRadio.addActionListener(new DeclineRadioListener(this));

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        titleLabel.setText("License Agreement");

        instructionLabel.setText("Please read the following license agreement and click Next to continue.");

        cancelButton.setLabel("Cancel");
        cancelButton.addActionListener(new CancelButtonListener(this));

        // Next starts disabled to match the preselected decline button; acceptPerformed and
        // declinePerformed toggle it afterwards.
        nextButton.setEnabled(false);
        nextButton.setLabel("Next >");
        nextButton.addActionListener(new NextButtonListener(this));

        licenseText.setColumns(20);
        // The text area is read-only, so the agreement can be scrolled and selected but not
        // altered.
        licenseText.setEditable(false);
        licenseText.setRows(5);
        // The agreement is embedded as one literal with explicit newlines; the same text appears
        // in BackupListDialog, so a wording change must be made in both places.
        licenseText.setText("Copyright (C) 2009 Mario Bianchi.\nAll Rights Reserved.\n\nEND-USER LICENSE AGREEMENT (EULA)\n\nPLEASE READ CAREFULLY: THIS END-USER LICENSE AGREEMENT \n(\"EULA\") IS A LEGAL AGREEMENT BETWEEN YOU (EITHER AN \nINDIVIDUAL OR A SINGLE ENTITY) AND THE AUTHOR (MARIO \nBIANCHI) ABOUT THE SOFTWARE \"BAKABENAKI\" INCLUDING ANY \nOTHER ASSOCIATED SOFTWARE AND DOCUMENTATION.\nTHE TERM \"SOFTWARE\", \"PROGRAM\" OR \"APPLICATION\" MEANS THE \nCOMPUTER SOFTWARE \"BAKABENAKI\" AND RELATED DOCUMENTATION \nDEVELOPED AND COPYRIGHTED BY MARIO BIANCHI.\nTHE FOLLOWING TERMS FOR THE USE OF SOFTWARE APPLY TO YOU \nAS THE END USER.\nBY DOWNLOADING, INSTALLING, COPYING OR USING THE SOFTWARE \nYOU ACCEPT TO BE LEGALLY BOUND BY THE TERMS OF THIS \nAGREEMENT. IF YOU DO NOT AGREE TO THE TERMS OF THIS EULA, \nDO NOT USE OR INSTALL THE SOFTWARE AND DELETE ANY COPIES OF \nTHE SOFTWARE THAT YOU HAVE. IT IS VERY IMPORTANT THAT YOU \nREAD THE FOLLOWING TEXT CAREFULLY.\n\nThis software (BakAbenaki) is considered as FREEWARE for \nany individual/home/personal/industrial use.\nSo it is licensed, not sold and you must not pay for obatin \nthe copy of the program. Please report each violation to \nauthor and/or your consumer protection authorities.\nYou are not allowed to sell, rent or lease the software and \ndocumentation for profit or for other purposes. You are not \nallowed to sublicense this agreement.\nThe software is protected by copyright laws and \ninternationals copyright treaties, as well as other \nintellectual property laws and treaties. It is not required \nto alert the author before using the software. \n\nWith this agreement you agree not to reverse engineer, \ndecompile, disassemble, modify, adapt, translate or any \nother operation to discover the source code of the program.\nThe user obtain only the right to use the program.\nThe software and its documentation are copyrighted and \nownership of Mario Bianchi.\nMoreover the user are agrees to do not remove the notice of \ncopyright or proprietary restrictions in any way from \nthe software.\n\nThe author has the law to modify present agreement in any \nway and in any moment without obbligation of notice and has \nthe law to change the type of the license in future versions\nof the program. Nevertheless the author has no obbligation \nto develop future versions of the program.\n\nIf you fail in the fulfillment of any conditions of this \nagreement the author could terminate this agreement \nimmediately and without notification.\nIf you fail to comply any of the requirements described \nherein, this agreement will terminate automatically.\nIn any case of termination of this agreement you must stop \nto use the program and you must delete each copy of the \nsoftware. The user could terminate this agreement by \nuninstalling and deleting all files of the program.\n\nDISCLAIMER OF WARRANTY. \nTHE SOFTWARE AND ANY RELATED DOCUMENTATION ARE PROVIDED \n\"AS IS\" WITHOUT WARRANTIES OF ANY KIND EITHER EXPRESSED OR \nIMPLIED, INCLUDING AND NOT LIMITED TO, THE IMPLIED \nWARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR \nPURPOSE, AND NON-INFRINGEMENT OF THIRD-PARTY RIGHTS. \nTHE ENTIRE RISK ARISING OUT OF USE OR PERFORMANCE OF THE \nSOFTWARE REMAINS ENTIRELY TO YOU.\n\nLIMITATION OF LIABILITY. \nIN NO EVENT WILL THE AUTHOR BE LIABLE TO YOU OR ANY THIRD \nPARTY FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL OR ANY \nCONSEGUENTIAL DAMAGES, INCLUDING, BUT NOT LIMITED TO, ANY \nDAMAGES RESULTING FROM LOSS OF USE, LOSS OF PRIVACY, LOSS \nOF DATA OR PROFITS, OR OTHER INFORMATION, ARISING OUT OF \nTHE USE OF THE SOFTWARE, EVEN IF THE AUTHOR HAS BEEN ADVISED\nOF THE POSSIBILITY OF SUCH DAMAGES.\nTHE AUTHOR DOES NOT WARRANT THAT THE SOFTWARE IS ERROR FREE \nOR THAT ITS EXECUTION WILL BE UNINTERRUPTED AND DOES NOT \nWARRANT THAT THE SOFTWARE IS COMPATIBLE WITH ANY HARDWARE\nOR SOFTWARE. MOREOVER THE AUTHOR DOES NOT WARRANT THAT ANY \nDEFECTS WILL BE CORRETED.\nTHE USER ASSUME THE ENTIRE COST OF ANY DAMAGE RESULTING FROM\nTHE USE OF THE SOFTWARE.\n\nIf you have any questions regarding this License Agreement, \nplease write to: author@mail.example\n");
        // The text area becomes the scroll pane's view, so the long agreement scrolls inside the
        // fixed-height area set in the vertical layout.
        scrollPane.setViewportView(licenseText);

        iconLabel.setText("icon");

        // GroupLayout needs separate horizontal and vertical groups, and every component must
        // appear in both; a component added to only one axis makes layout fail.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the content sits between container gaps in one leading-aligned column. The
        // separators and scroll pane stretch from preferred widths of 524 and 520, the buttons are
        // right-aligned with Next before Cancel, the radio buttons use fixed widths of 197 and
        // 208, and the icon sits left of the title and instruction labels with a flexible right
        // gap preferring 165. The scroll pane column ends with a fixed 14-pixel gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(bottomSeparator, GroupLayout.DEFAULT_SIZE,
                                      524,
                                      Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(nextButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(acceptRadio, GroupLayout.PREFERRED_SIZE,
                                          197,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(declineRadio, GroupLayout.PREFERRED_SIZE,
                                          208,
                                          GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(iconLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(titleLabel)
                            .addComponent(instructionLabel))
                        .addContainerGap(165, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE,
                                          520,
                                          Short.MAX_VALUE)
                            .addComponent(topSeparator, GroupLayout.DEFAULT_SIZE,
                                          520,
                                          Short.MAX_VALUE))
                        .addGap(14, 14, 14))))
        );

        // linkSize gives both buttons the width of the wider one, so "Next >" and "Cancel" render
        // at equal width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, nextButton});

        // Vertically the order is header, top separator, license text, the two radio buttons,
        // bottom separator and buttons. The header group is non-resizable (false), and the
        // stretchable gap between title and instruction lets the instruction line drop to line up
        // with the icon's height. Separators are fixed at 10 pixels and the scroll pane at 264, so
        // the text area does not grow; the two buttons share a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(iconLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(titleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE)
                        .addComponent(instructionLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(topSeparator, GroupLayout.PREFERRED_SIZE,
                              10,
                              GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE,
                              264,
                              GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(acceptRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(declineRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bottomSeparator, GroupLayout.PREFERRED_SIZE,
                              10,
                              GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(nextButton))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        // pack sizes the window to the layout's preferred sizes; with resizing disabled this
        // becomes the final size.
        pack();
        
        // The image is loaded through the class loader, so its path is resolved from the root of
        // the classpath rather than relative to this package.
        ClassLoader loader = getClass().getClassLoader();
        // Clearing the text leaves only the image in the label.
        iconLabel.setText("");
        iconLabel.setIcon(new ImageIcon(loader.getResource("icons/bakabenaki_license.jpg")));
    }

    /**
     * Accept radio button action: enables the Next button.
     */
    void acceptPerformed(ActionEvent event) {
        // Selecting accept enables Next; this is the only place in this class that turns it on.
        nextButton.setEnabled(true);
    }

    /**
     * Not Accept radio button action: disables the Next button.
     */
    void declinePerformed(ActionEvent event) {
        // Switching back to decline disables Next again, so it can only be pressed while accept is
        // selected.
        nextButton.setEnabled(false);
    }

    /**
     * Cancel button action: closes the dialog and exits the application.
     */
    void cancelPerformed(ActionEvent event) {
        // The dialog is disposed first; System.exit(1) then ends the whole JVM with a nonzero
        // status, so no code after this call runs.
        dispose();
        System.exit(1);
    }

    /**
     * Next button action: records the acceptance and shows the main frame.
     */
    void nextPerformed(ActionEvent event) {
        // Any IOException from the configuration or the file creation is caught and logged, and
        // execution still falls through to open MainFrame.
        try {
            Control.config.prepare();
            Control.config.prepare();
            // The marker path comes from the configuration; createNewFile below makes an empty
            // file only if none exists and returns false otherwise, so an existing marker causes
            // no error.
            String path = Control.config.getLicenseFilePath();
            // the file marks the license as accepted
            new File(path).createNewFile();
        } catch (IOException e) {
            // The failure is logged at SEVERE with a null message, so only the exception's own
            // text and stack trace describe it.
            Logger.getLogger(BackupEditDialog.class.getName()).log(Level.SEVERE, null, e);
        }
        // This dialog is disposed before the main frame is shown, so the two windows are not
        // visible together.
        dispose();
        // MainFrame is reached through its static getInstance accessor and made visible; this
        // happens whether or not the marker file was written.
        MainFrame.getInstance().setVisible(true);
    }

    /**
     * Button group for radio buttons.
     */
    private ButtonGroup acceptGroup;

    /**
     * Cancel button.
     */
    private JButton cancelButton;

    /**
     * Next button.
     */
    JButton nextButton;

    /**
     * Dialog Icon.
     */
    private JLabel iconLabel;

    /**
     * Dialog text.
     */
    private JLabel instructionLabel;

    /**
     * Bold Dialog text.
     */
    private JLabel titleLabel;

    /**
     * Accept radio button.
     */
    private JRadioButton acceptRadio;

    /**
     * Not Accept radio button.
     */
    private JRadioButton declineRadio;

    /**
     * Scroll panel.
     */
    private JScrollPane scrollPane;

    /**
     * Top separator.
     */
    private JSeparator topSeparator;

    /**
     * Bottom separator.
     */
    private JSeparator bottomSeparator;

    /**
     * Scrollable text area with License Agreement.
     */
    private JTextArea licenseText;

}
