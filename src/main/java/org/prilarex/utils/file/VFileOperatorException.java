/*
 * Unchecked exception carrying a message, thrown when a file operation fails.
 */
package org.prilarex.utils.file;

public class VFileOperatorException extends RuntimeException {

	public VFileOperatorException(String msg) {
		super(msg);
	}

}
