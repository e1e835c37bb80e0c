/*
 * Posts a request to a fixed address. Without files it sends a URL-encoded "req=" form through
 * VHttpUtil.doPost. With files it writes a multipart/form-data body itself: first a "req" text
 * part holding the raw request string, then one octet-stream part per file entry, then the closing
 * delimiter. After that it reads the response and passes it to taskFinished. A charset problem
 * fails with -5003 and an IO error fails with -5004.
 */
package org.prilarex.comm.request;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.prilarex.comm.VCommConfig;
import org.prilarex.comm.VFileData;
import org.prilarex.comm.VFilesData;
import org.prilarex.utils.net.VHttpUtil;

public class VHttpPostRequester extends AVRequester{

	private String mAddress;
	/**
	 * The header declares the boundary as the long hyphens plus this token. Each delimiter in the
	 * body puts two more hyphens in front, and the last one also adds two after.
	 */
	private final static String STR_BOUNDARY = "7dd1cd141f0e7a";
	/**
	 * Multipart headers and delimiters end lines with CRLF.
	 */
	private final static String STR_END = "\r\n";
	private final static String STR_LONG_HYPHENS = "-----------------------------";
	private final static String STR_SORT_HYPHENS = "--";
	private final static String STR_TEXT = "Content-Disposition: form-data; name=\"%s\"";
	private final static String STR_FILE = "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"";
	
	
	public VHttpPostRequester(String address)
	{
		mAddress = address;
	}
	
	protected void requestContext(VReqContext context) {
		if(context.hasFiles())
		{
			FileInputStream fis = null;
			try {
				String charset = (String)context.getConfig(VCommConfig.CHARSET);
				URL url = new URL(mAddress);
				HttpURLConnection connection = (HttpURLConnection)url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				// The timeout config is in seconds and setReadTimeout takes milliseconds, so 30
				// becomes 30000.
				connection.setReadTimeout(context.getConfig(VCommConfig.REQUEST_TIME_OUT)*1000);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", charset);
				
				connection.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + STR_LONG_HYPHENS + STR_BOUNDARY);
				
				int bufferSize = 4096;
				
				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
				// Opening delimiter: "--", the long hyphens, the token, then CRLF.
				dos.write((STR_SORT_HYPHENS+STR_LONG_HYPHENS+STR_BOUNDARY+STR_END).getBytes(charset));
				// The blank line after the header separates the part's headers from its content.
				dos.write((String.format(STR_TEXT, "req") + STR_END + STR_END).getBytes(charset));
				// Written raw, not URL-encoded, because a multipart part carries its bytes
				// directly.
				dos.write(context.getReqStr().getBytes(charset));
				dos.write(STR_END.getBytes(charset));
				
				if(context.hasFiles())
				{
					// Each entry's key becomes the form field name and the file's path becomes the
					// filename attribute.
					VFilesData files = context.getFiles();
					
					Iterator<Map.Entry<String, VFileData>> iterator = files.iterator();
					while(iterator.hasNext())
					{
						Map.Entry<String, VFileData> entry = iterator.next();
						File file = entry.getValue().getFile();
						
						dos.write((STR_SORT_HYPHENS+STR_LONG_HYPHENS+STR_BOUNDARY+STR_END).getBytes(charset));
						dos.write((String.format(STR_FILE, entry.getKey(), entry.getValue().getFile().getPath()) + STR_END).getBytes(charset));
						dos.write(("Content-Type: application/octet-stream"+STR_END+STR_END).getBytes(charset));
						
						// Copies the file in 4096-byte chunks until read returns -1; a shorter
						// last chunk is written using its actual length.
						fis = new FileInputStream(file);
						byte[] buffer = new byte[bufferSize];
						int length = -1;
						while((length = fis.read(buffer)) != -1){
						    dos.write(buffer, 0, length);
						}
						// CRLF ends the file content before the next delimiter.
						dos.writeBytes(STR_END);
						fis.close();
						// Cleared after closing so the finally block closes only a stream left
						// open when an exception stopped the copy.
						fis = null;
					}
				}
				
				// The closing delimiter carries a trailing "--", which marks the end of the
				// multipart body.
				dos.write((STR_SORT_HYPHENS+STR_LONG_HYPHENS+STR_BOUNDARY+STR_SORT_HYPHENS+STR_END).getBytes(charset));
				dos.flush();
				// The request body is finished and closed before the response is read.
				dos.close();
				
				String resultData = VHttpUtil.readHttpResult(connection, 4096, charset);
				
				taskFinished(context,resultData);
			} catch (UnsupportedEncodingException e) {
				taskFailed(context,VReqErrorTable.ERROR_CODE_N5003,VReqErrorTable.ERROR_DESCRIPTION_N5003 + e.getMessage());
			} catch (IOException e) {
				taskFailed(context,VReqErrorTable.ERROR_CODE_N5004,VReqErrorTable.ERROR_DESCRIPTION_N5004 + e.getMessage());
			}
			finally
			{
				if(fis!=null)
				{
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			try
			{
				// Without files this branch works like the GET requester, but sends the encoded
				// "req" pair through doPost.
				String charset = (String)context.getConfig(VCommConfig.CHARSET);
				String reqStr = URLEncoder.encode(context.getReqStr(),charset);
				HttpURLConnection connection = VHttpUtil.doPost(mAddress,"req="+reqStr,charset,context.getConfig(VCommConfig.REQUEST_TIME_OUT)*1000);
				String resultData = VHttpUtil.readHttpResult(connection, 4096, charset);
				
				taskFinished(context,resultData);
			}
			catch (UnsupportedEncodingException e)
			{
				taskFailed(context,VReqErrorTable.ERROR_CODE_N5003,VReqErrorTable.ERROR_DESCRIPTION_N5003 + e.getMessage());
			}
			catch (IOException e)
			{
				taskFailed(context,VReqErrorTable.ERROR_CODE_N5004,VReqErrorTable.ERROR_DESCRIPTION_N5004 + e.getMessage());
			}
		}
	}
	
}
