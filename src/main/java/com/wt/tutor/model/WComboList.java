/*
 * List model whose items are each created as a new, empty WCombo.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WComboList extends AVListModel<WCombo>
{
	@Override
	protected WCombo createItemModel()
	{
		return new WCombo();
	}
}
