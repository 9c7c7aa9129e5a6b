package app.backup.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Adapter which implements KeyAdapter methods.
 */
final class KeyMonitorAdapter extends KeyAdapter {

    /**
     * Parent application.
     */
    private MainFrame owner;

    /**
     * Constructor.
     */
    KeyMonitorAdapter(MainFrame owner) {
        super();

        this.owner = owner;
    }


    /**
     * For keyPressed life cycle.
     * @param keyEvent the key event
     */
    @Override
    public final void keyPressed(KeyEvent keyEvent) {

    }


    /**
     * For keyReleased life cycle.
     * @param keyEvent the key event
     */
    @Override
    public final void keyReleased(KeyEvent keyEvent) {

    }
}
