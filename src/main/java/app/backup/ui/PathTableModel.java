package app.backup.ui;

import javax.swing.table.DefaultTableModel;

/**
 * A model that prevent editing the table cells.
 */
@SuppressWarnings("serial")
public final class PathTableModel extends DefaultTableModel {

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
