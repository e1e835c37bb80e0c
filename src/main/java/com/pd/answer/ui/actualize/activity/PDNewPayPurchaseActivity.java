/*
 * Concrete new-pay purchase screen that adds nothing to the inherited display-layer behaviour.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDNewPayPurchaseActivity;

public class PDNewPayPurchaseActivity extends APDNewPayPurchaseActivity{

}
