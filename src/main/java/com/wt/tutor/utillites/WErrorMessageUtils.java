/*
 * Shows an error dialog through WShowDialogUtils, with the default dialog text first; error code
 * N5004 swaps the caller's message for a localized ask-to-check-network message.
 */
package com.wt.tutor.utillites;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.comm.request.VReqErrorTable;

public class WErrorMessageUtils {
	public static void errorToCheckedNetwork(int errorCode, String msg, IVActivity activity) {
		if (VReqErrorTable.ERROR_CODE_N5004 == errorCode) {
			WShowDialogUtils.showDialog(activity,
					new String[] { activity.getContext().getString(R.string.txt_dialog_default),
							activity.getContext().getString(R.string.msg_error_network_to_checked) });

		} else {
			// Any other error code shows msg exactly as passed in, including null.
			WShowDialogUtils.showDialog(activity,
					new String[] { activity.getContext().getString(R.string.txt_dialog_default), msg });
		}
	}
}
