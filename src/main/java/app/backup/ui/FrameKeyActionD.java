package app.backup.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Adapter which Forward keyTyped messages.
 */
final class FrameKeyActionD extends KeyAdapter {

    /**
     * Parent application.
     */
    private MainFrame owner;

    /**
     * Constructor.
     */
    FrameKeyActionD(MainFrame owner) {

        this.owner = owner;
    }

    /**
     * Key Forwarding.
     */
    @Override
    public final void keyTyped(KeyEvent handler) {

        owner.handleSecretKey(handler);
    }

}
