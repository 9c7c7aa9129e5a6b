package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DestinationBrowseListener implements ActionListener {

	private BackupEditDialog target;

	DestinationBrowseListener(BackupEditDialog target) {

		this.target = target;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.target.cancelPerformed(evt);

	}

}
