package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListActionListener implements ActionListener {

	private BackupListDialog target;

	ListActionListener(BackupListDialog target) {

		this.target = target;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.target.closePerformed(evt);

	}

}
