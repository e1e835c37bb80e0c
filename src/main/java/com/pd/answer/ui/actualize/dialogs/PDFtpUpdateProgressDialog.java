/*
 * Adds nothing to APDFtpUpdateProgressDialog; all behaviour comes from it.
 */
package com.pd.answer.ui.actualize.dialogs;

import com.pd.answer.ui.display.dialogs.APDFtpUpdateProgressDialog;

public class PDFtpUpdateProgressDialog extends APDFtpUpdateProgressDialog {
}
