/*
 * Handles mouse movement for a MainFrame with an empty mouseMoved, so moves trigger nothing; drag
 * events fall through to MouseMotionAdapter's empty default.
 */
package app.backup.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Adapter which overrides the MouseMotionAdapter methods.
 */
final class MouseMoveAdapter extends MouseMotionAdapter {

    /**
     * Parent application.
     */
    private MainFrame owner;

    /**
     * Constructor.
     */
    MouseMoveAdapter(MainFrame owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void mouseMoved(MouseEvent listener) {
    }

}
