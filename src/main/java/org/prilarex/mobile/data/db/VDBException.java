/*
 * Unchecked exception for database errors, built from a message or a cause.
 */
package org.prilarex.mobile.data.db;

/**
 * 数据库异常
 * 
 */
public class VDBException extends RuntimeException {
	
	public VDBException(String message) {
		super(message);
	}
	
	public VDBException(Throwable e) {
		super(e);
	}

}
