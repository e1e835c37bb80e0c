/*
 * Supplies a new, empty PDSuggest for each item the base list creates.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDSuggestList extends AVListModel<PDSuggest> {
	protected PDSuggest createItemModel() {
		return new PDSuggest();
	}
}
