/*
 * List model holding PDInvitation_codes entries; the createItemModel hook returns a new
 * PDInvitation_codes instance every time it is called.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class PDInvitation_codesList extends AVListModel<PDInvitation_codes> {

	public PDInvitation_codesList() {
	}

	@Override
	protected PDInvitation_codes createItemModel() {
		return new PDInvitation_codes();
	}
}
