/*
 * Hands every action event it receives to acceptPerformed of the BackupEditDialog given at
 * construction, keeping no other state.
 */
package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AcceptRadioListener implements ActionListener {

	private BackupEditDialog target;

	AcceptRadioListener(BackupEditDialog target) {

		this.target = target;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.target.acceptPerformed(evt);

	}

}
