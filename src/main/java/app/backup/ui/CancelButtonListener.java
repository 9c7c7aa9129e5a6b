/*
 * Forwards every action event it receives, unchanged, to cancelPerformed on the BackupEditDialog
 * given at construction.
 */
package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

	private BackupEditDialog target;

	CancelButtonListener(BackupEditDialog target) {

		this.target = target;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.target.cancelPerformed(evt);

	}

}
