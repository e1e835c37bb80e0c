/*
 * Sends the request string as a URL-encoded "req" query parameter by HTTP GET to a fixed address,
 * and hands the response text to taskFinished. Requests carrying files fail at once with -5002. A
 * charset problem fails with -5003 and an IO error fails with -5004.
 */
package org.prilarex.comm.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.prilarex.comm.VCommConfig;
import org.prilarex.utils.net.VHttpUtil;

public class VHttpGetRequester extends AVRequester{

	private String mAddress;
	
	public VHttpGetRequester(String address)
	{
		mAddress = address;
	}
	
	protected void requestContext(VReqContext context) {
		
		if(context.hasFiles())
		{
			taskFailed(context,VReqErrorTable.ERROR_CODE_N5002,VReqErrorTable.ERROR_DESCRIPTION_N5002);
			return;
		}
		
		try
		{
			// The same charset encodes the parameter and decodes the response.
			String charset = (String)context.getConfig(VCommConfig.CHARSET);
			String reqStr = URLEncoder.encode(context.getReqStr(),charset);
			// The configured timeout is multiplied by 1000 before it is passed on; a value of 30
			// becomes 30000.
			HttpURLConnection connection = VHttpUtil.doGet(mAddress, "req="+reqStr, charset, context.getConfig(VCommConfig.REQUEST_TIME_OUT)*1000);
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
