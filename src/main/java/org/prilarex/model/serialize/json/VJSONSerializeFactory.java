/*
 * Gives one shared JSON entry point for both directions; each call builds a fresh VJSONSerializer
 * or VJSONDeserializer and returns its result, so the factory holds no state between calls.
 */
package org.prilarex.model.serialize.json;

import org.prilarex.model.IVModel;
import org.prilarex.model.serialize.IVSerializeFactory;

public class VJSONSerializeFactory implements IVSerializeFactory {
	
	private static final VJSONSerializeFactory INSTANCE = new VJSONSerializeFactory();
	
	public static VJSONSerializeFactory getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Private, so getInstance's shared instance stays the only one.
	 */
	private VJSONSerializeFactory() {}
	
	public String serialize(IVModel obj) {
		VJSONSerializer serializer = new VJSONSerializer();
		return serializer.serialize(obj);
	}

	public String serialize(IVModel obj, Object[] fields) {
		VJSONSerializer serializer = new VJSONSerializer();
		return serializer.serialize(obj, fields);
	}

	public IVModel deserialize(String json) {
		VJSONDeserializer deserializer = new VJSONDeserializer();
		return deserializer.deserialize(json);
	}

	/**
	 * Returns the result typed as the supplied root's type.
	 */
	public <T extends IVModel> T deserialize(String json, T root) {
		VJSONDeserializer deserializer = new VJSONDeserializer();
		return deserializer.deserialize(json, root);
	}
}
