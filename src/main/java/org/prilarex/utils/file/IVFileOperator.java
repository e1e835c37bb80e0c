/*
 * Describes a source-to-destination file operation; operate performs it and may throw
 * VFileOperatorException.
 */
package org.prilarex.utils.file;

import java.io.File;

public interface IVFileOperator {
	File getSrcFile();

	File getDestFile();

	String[] getDestDirs();

	String getDestFileExtension();

	String getDestFileName();

	String getDestGenerateFileName();

	void setDestGenerateFileName(String name);

	void operate() throws VFileOperatorException;
}
