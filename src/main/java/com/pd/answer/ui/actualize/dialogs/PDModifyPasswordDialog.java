/*
 * Supplies the inherited password dialog with the student returned by PDGlobal.getSelfStudent().
 */
package com.pd.answer.ui.actualize.dialogs;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.display.dialogs.APDModifyPasswordDialog;

public class PDModifyPasswordDialog extends APDModifyPasswordDialog {

	@Override
	public PDStudent getStudent() {
		return PDGlobal.getSelfStudent();
	}
}
