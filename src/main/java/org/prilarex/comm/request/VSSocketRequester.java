/*
 * Sends each request over a new TCP connection to a fixed host and port. It writes the request
 * text and then the raw bytes of each attached file, reads one text reply and reports it through
 * taskFinished. Encoding errors and I/O errors go to taskFailed with separate error codes. The
 * socket, and any file stream still open, are closed in finally.
 */
package org.prilarex.comm.request;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Iterator;
import java.util.Map;

import org.prilarex.comm.VCommConfig;
import org.prilarex.comm.VFileData;
import org.prilarex.comm.VFilesData;
import org.prilarex.utils.net.VSocketUtil;

/**
 * Socket请求器
 */
public class VSSocketRequester extends AVRequester {
	
	
	private String mHost;
	
	private int mPort;
	
	
	public VSSocketRequester(String host, int port) {
		this.mHost = host;
		this.mPort = port;
	}
	
	
	@Override
	protected void requestContext(VReqContext context) {
		Socket socket = null;
		DataInputStream dis = null;
		DataOutputStream dos = null;
		FileInputStream fis = null;
		
		// The same charset encodes the request and decodes the reply.
		String charset = context.getConfig(VCommConfig.CHARSET);
		
		try {
			socket = new Socket(mHost, mPort);
			// The config value is in seconds; for example, 30 becomes a 30000 ms read timeout.
			socket.setSoTimeout(context.getConfig(VCommConfig.REQUEST_TIME_OUT) * 1000);
			
			dos = new DataOutputStream(socket.getOutputStream());
			dis = new DataInputStream(socket.getInputStream());
			
			VSocketUtil.writeTextNotReturn(dos, context.getReqStr(), charset);
			
			if (context.hasFiles()) {
				// One buffer is reused for every file.
				byte[] buffer = new byte[4096];
				
				VFilesData filesData = context.getFiles();
				
				Iterator<Map.Entry<String, VFileData>> iterator = filesData.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, VFileData> entry = iterator.next();
					fis = new FileInputStream(entry.getValue().getFile());
					
					int len = 0;
					
					// Only the first len bytes hold data from this read.
					while ((len = fis.read(buffer)) > 0) {
						//注意：不能使用dos.write(buffer)!!!
						VSocketUtil.writeBytesNotReturn(dos, buffer, len);
					}
					
					fis.close();
					// Cleared so finally closes only a stream left open by an exception partway
					// through a file.
					fis = null;
				}
			}
			
			// Blocks until the reply arrives or the read timeout expires.
			String respStr = VSocketUtil.readText(dis, charset);
			
			taskFinished(context, respStr);
		} catch (UnsupportedEncodingException e) {
			// This catch must come before IOException because UnsupportedEncodingException is a
			// subclass of it.
			taskFailed(context, VReqErrorTable.ERROR_CODE_N5003, VReqErrorTable.ERROR_DESCRIPTION_N5003 + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			
			taskFailed(context, VReqErrorTable.ERROR_CODE_N5004, VReqErrorTable.ERROR_DESCRIPTION_N5004 + e.getMessage());
		} finally {
			// Closing the socket also closes its input and output streams.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
}
