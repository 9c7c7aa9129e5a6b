/*
 * Shows the license agreement read-only in a modal window with a single Close button. The
 * constructor builds the label, scroll pane, text area and button, fills the text with the same
 * agreement literal used by BackupEditDialog, lays them out in one column with GroupLayout and
 * packs the window. Both closePerformed and the title-bar close only dispose the dialog; unlike
 * the acceptance dialog, nothing is written and the process keeps running.
 */
package app.backup.ui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

/**
 * A dialog that displays the license agreement.
 */
@SuppressWarnings("serial")
public final class BackupListDialog extends JDialog {

    /**
     * Constructor.
     */
    public BackupListDialog(java.awt.Frame parent, boolean modal) {
        // Passing true makes the dialog modal, so the caller's setVisible(true) returns only after
        // the dialog is closed.
        super(parent, true);

        // Components are created first because the layout calls below reference every field.
        scrollPane = new javax.swing.JScrollPane();
        licenseText = new javax.swing.JTextArea();
        licenseLabel = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog, matching closePerformed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("License Agreement");

        // The 20 by 5 character size only matters as the text area's own preferred size; the
        // scroll pane holding it is fixed by the layout below.
        licenseText.setColumns(20);
        licenseText.setEditable(false);
        licenseText.setRows(5);
        // This literal must be kept in step with the copy in BackupEditDialog when the wording
        // changes.
        licenseText.setText("Copyright (C) 2009 Mario Bianchi.\nAll Rights Reserved.\n\nEND-USER LICENSE AGREEMENT (EULA)\n\nPLEASE READ CAREFULLY: THIS END-USER LICENSE AGREEMENT \n(\"EULA\") IS A LEGAL AGREEMENT BETWEEN YOU (EITHER AN \nINDIVIDUAL OR A SINGLE ENTITY) AND THE AUTHOR (MARIO \nBIANCHI) ABOUT THE SOFTWARE \"BAKABENAKI\" INCLUDING ANY \nOTHER ASSOCIATED SOFTWARE AND DOCUMENTATION.\nTHE TERM \"SOFTWARE\", \"PROGRAM\" OR \"APPLICATION\" MEANS THE \nCOMPUTER SOFTWARE \"BAKABENAKI\" AND RELATED DOCUMENTATION \nDEVELOPED AND COPYRIGHTED BY MARIO BIANCHI.\nTHE FOLLOWING TERMS FOR THE USE OF SOFTWARE APPLY TO YOU \nAS THE END USER.\nBY DOWNLOADING, INSTALLING, COPYING OR USING THE SOFTWARE \nYOU ACCEPT TO BE LEGALLY BOUND BY THE TERMS OF THIS \nAGREEMENT. IF YOU DO NOT AGREE TO THE TERMS OF THIS EULA, \nDO NOT USE OR INSTALL THE SOFTWARE AND DELETE ANY COPIES OF \nTHE SOFTWARE THAT YOU HAVE. IT IS VERY IMPORTANT THAT YOU \nREAD THE FOLLOWING TEXT CAREFULLY.\n\nThis software (BakAbenaki) is considered as FREEWARE for \nany individual/home/personal/industrial use.\nSo it is licensed, not sold and you must not pay for obatin \nthe copy of the program. Please report each violation to \nauthor and/or your consumer protection authorities.\nYou are not allowed to sell, rent or lease the software and \ndocumentation for profit or for other purposes. You are not \nallowed to sublicense this agreement.\nThe software is protected by copyright laws and \ninternationals copyright treaties, as well as other \nintellectual property laws and treaties. It is not required \nto alert the author before using the software. \n\nWith this agreement you agree not to reverse engineer, \ndecompile, disassemble, modify, adapt, translate or any \nother operation to discover the source code of the program.\nThe user obtain only the right to use the program.\nThe software and its documentation are copyrighted and \nownership of Mario Bianchi.\nMoreover the user are agrees to do not remove the notice of \ncopyright or proprietary restrictions in any way from \nthe software.\n\nThe author has the law to modify present agreement in any \nway and in any moment without obbligation of notice and has \nthe law to change the type of the license in future versions\nof the program. Nevertheless the author has no obbligation \nto develop future versions of the program.\n\nIf you fail in the fulfillment of any conditions of this \nagreement the author could terminate this agreement \nimmediately and without notification.\nIf you fail to comply any of the requirements described \nherein, this agreement will terminate automatically.\nIn any case of termination of this agreement you must stop \nto use the program and you must delete each copy of the \nsoftware. The user could terminate this agreement by \nuninstalling and deleting all files of the program.\n\nDISCLAIMER OF WARRANTY. \nTHE SOFTWARE AND ANY RELATED DOCUMENTATION ARE PROVIDED \n\"AS IS\" WITHOUT WARRANTIES OF ANY KIND EITHER EXPRESSED OR \nIMPLIED, INCLUDING AND NOT LIMITED TO, THE IMPLIED \nWARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR \nPURPOSE, AND NON-INFRINGEMENT OF THIRD-PARTY RIGHTS. \nTHE ENTIRE RISK ARISING OUT OF USE OR PERFORMANCE OF THE \nSOFTWARE REMAINS ENTIRELY TO YOU.\n\nLIMITATION OF LIABILITY. \nIN NO EVENT WILL THE AUTHOR BE LIABLE TO YOU OR ANY THIRD \nPARTY FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL OR ANY \nCONSEGUENTIAL DAMAGES, INCLUDING, BUT NOT LIMITED TO, ANY \nDAMAGES RESULTING FROM LOSS OF USE, LOSS OF PRIVACY, LOSS \nOF DATA OR PROFITS, OR OTHER INFORMATION, ARISING OUT OF \nTHE USE OF THE SOFTWARE, EVEN IF THE AUTHOR HAS BEEN ADVISED\nOF THE POSSIBILITY OF SUCH DAMAGES.\nTHE AUTHOR DOES NOT WARRANT THAT THE SOFTWARE IS ERROR FREE \nOR THAT ITS EXECUTION WILL BE UNINTERRUPTED AND DOES NOT \nWARRANT THAT THE SOFTWARE IS COMPATIBLE WITH ANY HARDWARE\nOR SOFTWARE. MOREOVER THE AUTHOR DOES NOT WARRANT THAT ANY \nDEFECTS WILL BE CORRETED.\nTHE USER ASSUME THE ENTIRE COST OF ANY DAMAGE RESULTING FROM\nTHE USE OF THE SOFTWARE.\n\nIf you have any questions regarding this License Agreement, \nplease write to: author@mail.example\n");
        // When setText runs on the event dispatch thread, the default caret moves to the end of
        // the text and the scroll pane follows it to the bottom; moving the caret to 0 keeps the
        // view at the first line when the dialog opens.
        licenseText.setCaretPosition(0);
        scrollPane.setViewportView(licenseText);

        licenseLabel.setText("License:");

        closeButton.setText("Close");
        closeButton.addActionListener(new CloseButtonListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the close button and scroll pane share a CENTER-aligned group, so the
        // button is centered under a scroll pane fixed at 528 pixels; the label is indented by a
        // fixed 10-pixel gap, and a stretchable trailing gap absorbs any extra width when the
        // window is widened.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(closeButton)
                            .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE,
                                          528,
                                          GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(licenseLabel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically there is a fixed 12-pixel top gap, the label, the scroll pane fixed at 288
        // pixels high, then the button and a stretchable bottom gap, so enlarging the window adds
        // empty space instead of enlarging the text.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(licenseLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE,
                                          288,
                                          GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sets the initial window size from these preferred sizes.
        pack();
    }

    /**
     * Close button action: closes the dialog.
     */
    void closePerformed(ActionEvent event) {
        // This only disposes the dialog; the process continues and no state is recorded, in
        // contrast to the acceptance dialog's cancel and next actions.
        dispose();
    }

    /**
     * Close button.
     */
    private javax.swing.JButton closeButton;

    /**
     * License label.
     */
    private javax.swing.JLabel licenseLabel;

    /**
     * Scroll pane.
     */
    private javax.swing.JScrollPane scrollPane;

    /**
     * License text area.
     */
    private javax.swing.JTextArea licenseText;
}
