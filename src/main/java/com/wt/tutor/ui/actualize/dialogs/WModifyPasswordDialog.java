/*
 * Ties the inherited password-change dialog to the student that WGlobal holds at the moment of
 * each call.
 */
package com.wt.tutor.ui.actualize.dialogs;

import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.display.dialogs.AWModifyPasswordDialog;

public class WModifyPasswordDialog extends AWModifyPasswordDialog {
    @Override
    public WStudent getStudent() {
        return WGlobal.getStudent();
    }
}
