/*
 * Shared identity of field getters and setters; the string mark travels with the numeric mark.
 */
package org.prilarex.model;

/**
 * 字段标识：按索引(isIndexMark)或按名称(mark为名称的hashCode)
 */
public interface IVField {
	void setMark(boolean isIndexMark, int mark, String sMark);

	int getMark();

	boolean isIndexMark();

	String getSMark();
}
