/*
 * Prefixes each model's simple class name and a colon before its brackets; nested models get the
 * prefix too, since setModelValue calls these overrides.
 */
package org.prilarex.model.serialize;

import org.prilarex.model.IVModel;

public class VToStringSerializer extends AVSerializer {

	@Override
	public String serialize(IVModel model) {
		getBuilder().append(model.getClass().getSimpleName());
		getBuilder().append(":");
		return super.serialize(model);
	}

	@Override
	public String serialize(IVModel model, Object[] fields) {
		getBuilder().append(model.getClass().getSimpleName());
		getBuilder().append(":");
		return super.serialize(model, fields);
	}
}
