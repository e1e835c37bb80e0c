package org.prilarex.model.serialize.json;

import org.prilarex.model.serialize.AVSerializer;

/**
 * JSON序列化器，输出VJSONDeserializer可读的JSON
 */
public class VJSONSerializer extends AVSerializer {
}
