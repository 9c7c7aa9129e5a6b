/*
 * Forwards every action event it receives, unchanged, to aboutItemActionPerformed on the MainFrame
 * given at construction.
 */
package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutItemListener implements ActionListener {

	private MainFrame owner;

	AboutItemListener(MainFrame owner) {

		this.owner = owner;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.owner.aboutItemActionPerformed(evt);

	}

}
