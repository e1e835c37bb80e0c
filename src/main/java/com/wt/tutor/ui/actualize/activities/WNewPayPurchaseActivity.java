/*
 * Concrete purchase activity; all of its behavior comes unchanged from AWNewPayPurchaseActivity.
 */
package com.wt.tutor.ui.actualize.activities;

import com.wt.tutor.ui.display.activities.AWNewPayPurchaseActivity;

public class WNewPayPurchaseActivity extends AWNewPayPurchaseActivity {

}
