package app.backup.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Adapter which Forward keyTyped messages.
 */
final class SecretKeyListener extends KeyAdapter {

    /**
     * Parent application.
     */
    private MainFrame owner;

    /**
     * Constructor.
     */
    SecretKeyListener(MainFrame owner) {

        this.owner = owner;
    }

    /**
     * Key Forwarding.
     */
    @Override
    public final void keyTyped(KeyEvent handler) {

        // Only typed keys reach the frame; KeyAdapter leaves pressed and released events empty.
        owner.handleSecretKey(handler);
    }

}
