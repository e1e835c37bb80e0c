/*
 * Download callbacks: a file path on success, or the exception on failure.
 */
package org.prilarex.mobile.data.file;

public interface IVDownloadListener {
	void downloaderReadFile(String path);

	void downloaderFailed(Exception e);
}
