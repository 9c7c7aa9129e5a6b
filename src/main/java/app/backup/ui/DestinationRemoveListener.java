package app.backup.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DestinationRemoveListener implements ActionListener {

	private BackupEditDialog target;

	DestinationRemoveListener(BackupEditDialog target) {

		this.target = target;

	}

	public final void actionPerformed(ActionEvent evt) {

		this.target.nextPerformed(evt);

	}

}
