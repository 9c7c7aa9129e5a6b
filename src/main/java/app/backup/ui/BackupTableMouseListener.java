/*
 * Passes each mouse click to backupTableMouseClicked of the MainFrame given at construction;
 * presses, releases and the other mouse events fall to the empty MouseAdapter defaults.
 */
package app.backup.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Adapter which Forward mouseClicked messages.
 */
final class BackupTableMouseListener extends MouseAdapter {

    /**
     * Parent application.
     */
    private MainFrame owner;

    /**
     * Constructor.
     */
    BackupTableMouseListener(MainFrame owner) {

        this.owner = owner;
    }

    /**
     * Mouse Forwarding.
     */
    @Override
    public final void mouseClicked(MouseEvent handler) {

        owner.backupTableMouseClicked(handler);
    }

}
