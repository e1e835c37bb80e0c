/*
 * An AVListModel of PDUMMessage items, whose createItemModel returns a new PDUMMessage on each
 * call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDUMMessageList extends AVListModel<PDUMMessage>
{
	@Override
	protected PDUMMessage createItemModel()
	{
		return new PDUMMessage();
	}
}
