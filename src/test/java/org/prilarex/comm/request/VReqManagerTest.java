/*
 * Tests how VReqManager.request reaches its listener. A requester name that was never added ends
 * in taskFailed with code -5005. With a VHttpPostRequester registered under "h", each request is
 * posted as a form field req holding URL-encoded JSON of a VReqData, and the JSON reply becomes
 * taskSucceed with its first argument or taskFailed with the server's code and text. A JDK
 * HttpServer on a free loopback port answers these requests.
 */
package org.prilarex.comm.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.comm.VRespData;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

import com.sun.net.httpserver.HttpServer;

public class VReqManagerTest {
	/** Records what reaches the listener: "succeed:<first arg>" or "failed:<code>:<description>". */
	private static class Recorder extends AVReqTaskListener {
		/**
		 * Capacity 1 suits one result per request; a second result would make add throw
		 * IllegalStateException.
		 */
		final BlockingQueue<String> results = new ArrayBlockingQueue<String>(1);

		@Override
		protected void taskSucceed(VReqResultContext context) {
			results.add("succeed:" + context.getStringArg(0));
		}

		@Override
		protected void taskFailed(int code, String description, VReqResultContext context) {
			results.add("failed:" + code + ":" + description);
		}

		String next() throws InterruptedException {
			// Gives null after 10 seconds, which fails the test instead of letting it hang.
			return results.poll(10, TimeUnit.SECONDS);
		}
	}

	@Test
	public void unknownRequesterEndsInTaskFailed5005() throws Exception {
		Recorder recorder = new Recorder();
		new VReqManager().request("nobody", 5036, new VArgsBuilder().add(1), recorder);
		String result = recorder.next();
		assertTrue(result, result.startsWith("failed:-5005:"));
	}

	@Test
	public void httpPostRequesterSendsReqFieldAndHandsBackResponse() throws Exception {
		final BlockingQueue<String> received = new ArrayBlockingQueue<String>(2);
		// Port 0 lets the system choose a free port, which is read back from getAddress when the
		// requester is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// Takes everything after "req=" as the field's value, so "req=%7B…" decodes to "{…".
			String json = URLDecoder.decode(body.substring(body.indexOf("req=") + 4), "UTF-8");
			received.add(json);
			VReqData req = VJSONSerializeFactory.getInstance().deserialize(json, new VReqData());
			String name = req.getArgs().getString(0);
			// The argument "ok" gets a success reply "hello ok"; anything else gets error 2001
			// with 帐号密码不匹配 (account and password do not match).
			VRespData resp = "ok".equals(name)
					? VCommUtil.createRespData(req, new VArgsBuilder().add("hello " + name).getArgsModel(), null)
					: VCommUtil.createRespData(req, 2001, "帐号密码不匹配");
			byte[] out = VJSONSerializeFactory.getInstance().serialize(resp).getBytes(StandardCharsets.UTF_8);
			// The exact content length is sent before the body is written.
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		try {
			VReqManager manager = new VReqManager();
			manager.add("h", new VHttpPostRequester("http://127.0.0.1:" + server.getAddress().getPort() + "/"));

			Recorder ok = new Recorder();
			manager.request("h", 5036, new VArgsBuilder().add("ok"), ok);
			assertEquals("succeed:hello ok", ok.next());
			// poll without waiting suffices: the handler adds the body before it answers, and
			// ok.next() has already seen that answer.
			VReqData sent = VJSONSerializeFactory.getInstance().deserialize(received.poll(), new VReqData());
			assertEquals(5036, sent.getProtocol());

			Recorder bad = new Recorder();
			manager.request("h", 5036, new VArgsBuilder().add("bad"), bad);
			assertEquals("failed:2001:帐号密码不匹配", bad.next());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
