/*
 * Concrete subclass with an empty body, so all of its behavior comes from AWAddThreeHoursDialog.
 */
package com.wt.tutor.ui.actualize.dialogs;

import com.wt.tutor.ui.display.dialogs.AWAddThreeHoursDialog;

public class WAddThreeHoursDialog extends AWAddThreeHoursDialog {

}
