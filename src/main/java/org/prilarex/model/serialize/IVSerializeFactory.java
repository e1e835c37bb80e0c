/*
 * Joins the serializer and deserializer contracts into one type, adding no members.
 */
package org.prilarex.model.serialize;

public interface IVSerializeFactory extends IVSerializer, IVDeserializer {

}
