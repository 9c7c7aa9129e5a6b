/*
 * Relays every action event, unchanged, to deleteButtonActionPerformed of the MainFrame given at
 * construction; the owner reference is its only state.
 */
package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which Forward actionPerformed messages.
 */
final class DeleteButtonListener implements ActionListener {

    /**
     * Parent application.
     */
    private MainFrame owner;

    /**
     * Constructor.
     */
    DeleteButtonListener(MainFrame owner) {

        this.owner = owner;
    }

    /**
     * Action Forwarding.
     */
    @Override
    public final void actionPerformed(ActionEvent handler) {

        // The event object is passed through as received.
        owner.deleteButtonActionPerformed(handler);
    }

}
