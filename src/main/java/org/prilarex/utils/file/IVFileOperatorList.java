/*
 * Contract for an indexed collection of file operators with an operate step that can throw
 * VFileOperatorException.
 */
package org.prilarex.utils.file;

public interface IVFileOperatorList {
	public void add(IVFileOperator operator);
	
	public IVFileOperator get(int index);
	
	public int count();
	
	public void operate() throws VFileOperatorException;
	
	public String getDestGenerateFileName();
}
