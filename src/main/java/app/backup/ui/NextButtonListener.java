/*
 * Forwards every action event it receives, unchanged, to nextPerformed on the BackupEditDialog
 * given at construction.
 */
package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextButtonListener implements ActionListener {

	private BackupEditDialog target;

	NextButtonListener(BackupEditDialog target) {

		this.target = target;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.target.nextPerformed(evt);

	}

}
