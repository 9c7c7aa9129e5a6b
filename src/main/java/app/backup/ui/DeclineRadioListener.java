/*
 * Forwards every action event it receives, unchanged, to declinePerformed on the BackupEditDialog
 * given at construction.
 */
package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeclineRadioListener implements ActionListener {

	private BackupEditDialog target;

	DeclineRadioListener(BackupEditDialog target) {

		this.target = target;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.target.declinePerformed(evt);

	}

}
