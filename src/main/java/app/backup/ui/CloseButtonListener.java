/*
 * Forwards every action event it receives, unchanged, to closePerformed on the BackupListDialog
 * given at construction.
 */
package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {

	private BackupListDialog target;

	CloseButtonListener(BackupListDialog target) {

		this.target = target;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.target.closePerformed(evt);

	}

}
