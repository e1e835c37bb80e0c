/*
 * Stand-in for the servers behind the live classroom, which can't be had here: the socket.io signalling server
 * that AppRTCClient names (setting tutor.signal, by default tutor.server) and the TURN server of Peer's ICE servers
 * (setting tutor.turn, by default turn:<host:port of tutor.server>). Both are relays on the stand-in server's port,
 * reached by the socket.io and libjingle stand-ins through WRelayConnection:
 *   /socket.io/1/  signalling: join{room,id} (answer [null,{"clients":{id:{...}}}]), message{to,...} (forwarded
 *                  to that peer of the room with "from" added), and remove[{id}] to the room when a peer goes;
 *   /turn/1/       relay: send[to, data] delivers data[from, data] to the connection whose address is "to"; a
 *                  PeerConnection's address is its relay connection's id, its ICE ufrag.
 * When a peer joins "classroom<id>" of an online seeded teacher, that teacher (WStandInTeacher) is in the room.
 * Frames are JSON lines, read and written with the app's own framework (VObjectModel/VArrayModel).
 */
package com.wt.tutor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wt.tutor.model.WClassroom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.prilarex.model.VArrayModel;
import org.prilarex.model.VObjectModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

public class WStandInSignal
{
	public static final String PATH_SIGNAL = "/socket.io/1/";
	public static final String PATH_TURN = "/turn/1/";
	/** 心跳间隔 (秒): 流上的空行 */
	private static final int HEARTBEAT = 15;
	/** 关闭时等流写完的最长时间 (毫秒) */
	private static final int CLOSE_WAIT = 2000;
	private static final Pattern CLASSROOM = Pattern.compile("classroom(\\d+)");

	private final WStandInState mState;
	private final WRelay mSignal = new WSignalRelay();
	private final WRelay mTurn = new WTurnRelay();
	/** 房间名 → (peer id → 连接) */
	private final HashMap<String, LinkedHashMap<String, WClient>> mRooms = new HashMap<String, LinkedHashMap<String, WClient>>();
	/** 教室id → 老师 */
	private final ConcurrentHashMap<Long, WStandInTeacher> mTeachers = new ConcurrentHashMap<Long, WStandInTeacher>();
	private volatile boolean mClosed;
	/** 正在写的流 */
	private int mStreams;

	public WStandInSignal(WStandInState state)
	{
		mState = state;
	}

	public void register(HttpServer server)
	{
		server.createContext(PATH_SIGNAL, mSignal);
		server.createContext(PATH_TURN, mTurn);
	}

	/** 关闭: 各老师关闭教室 (协议100), 然后结束所有流 */
	public void close()
	{
		for (WStandInTeacher teacher : mTeachers.values())
		{
			teacher.close();
		}
		mClosed = true;
		mSignal.closeAll();
		mTurn.closeAll();
		// 等各流写完排队的行 (如协议100), 服务器才关连接
		long end = System.currentTimeMillis() + CLOSE_WAIT;
		synchronized (this)
		{
			while (mStreams > 0 && System.currentTimeMillis() < end)
			{
				try
				{
					wait(Math.max(1, end - System.currentTimeMillis()));
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	private synchronized void streamStarted()
	{
		mStreams++;
	}

	private synchronized void streamEnded()
	{
		mStreams--;
		notifyAll();
	}

	/** 教室的老师; 还没有人进入该教室时为 null */
	public WStandInTeacher getTeacher(long classroomId)
	{
		return mTeachers.get(classroomId);
	}

	/** 等到有人进入教室、老师就位 (测试用); 超时返回 null */
	public WStandInTeacher waitForTeacher(long classroomId, long timeoutMillis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		WStandInTeacher teacher;
		while ((teacher = mTeachers.get(classroomId)) == null && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
		}
		return teacher;
	}

	/** 教室的白板数据 [笔画, 图片, 页, 角度] (协议5016); 老师还没上线时是空白板 */
	public Object[] getBoardData(long classroomId)
	{
		WStandInTeacher teacher = mTeachers.get(classroomId);
		return teacher == null ? WStandInTeacher.emptyBoard() : teacher.getBoardData();
	}

	// ------------------------------ 老师用 ------------------------------

	/** 老师辅导学生用去的秒数从其答疑时间里扣除 (测试也用它让学生只剩一点时间) */
	public void charge(long studentId, long seconds)
	{
		synchronized (mState)
		{
			mState.chargeTime(studentId, seconds);
		}
	}

	WClient addLocalSignal(WClient client)
	{
		return mSignal.add(client);
	}

	WClient addLocalTurn(WClient client)
	{
		return mTurn.add(client);
	}

	/** 老师 (或任何本地连接) 发出一帧, 与远端连接发出的一样处理 */
	void emitSignal(WClient client, VObjectModel frame)
	{
		mSignal.frame(client, frame);
	}

	void emitTurn(WClient client, VObjectModel frame)
	{
		mTurn.frame(client, frame);
	}

	void dropLocal(WClient signal, WClient turn)
	{
		mSignal.drop(signal);
		mTurn.drop(turn);
	}

	static String serialize(VObjectModel frame)
	{
		return VJSONSerializeFactory.getInstance().serialize(frame);
	}

	static VObjectModel event(String name, VArrayModel args)
	{
		VObjectModel frame = new VObjectModel();
		frame.put("event", name);
		frame.put("args", args);
		return frame;
	}

	// ------------------------------ 连接 ------------------------------

	/** 中继上的一个连接: 远端的流, 或服务器内的老师 */
	abstract static class WClient
	{
		final String mId;
		/** 信令: 所在房间与 peer id */
		String mRoom;
		String mPeerId;

		WClient(String id)
		{
			mId = id;
		}

		abstract void deliver(String line);

		void end()
		{
		}
	}

	/** 远端连接: 发给它的行排队, 由它的流 (GET) 写出 */
	private static class WStreamClient extends WClient
	{
		private static final String END = "\u0000end";
		private final LinkedBlockingQueue<String> mOut = new LinkedBlockingQueue<String>();

		WStreamClient()
		{
			super(UUID.randomUUID().toString().replace("-", ""));
		}

		void deliver(String line)
		{
			mOut.add(line);
		}

		void end()
		{
			mOut.add(END);
		}
	}

	/** 一个中继: 握手, 流, 收帧; 子类处理帧与连接的离开 */
	private abstract class WRelay implements HttpHandler
	{
		private final ConcurrentHashMap<String, WClient> mClients = new ConcurrentHashMap<String, WClient>();

		WClient add(WClient client)
		{
			mClients.put(client.mId, client);
			return client;
		}

		WClient get(String id)
		{
			return mClients.get(id);
		}

		void drop(WClient client)
		{
			if (client != null && mClients.remove(client.mId) != null)
			{
				left(client);
				client.end();
			}
		}

		void closeAll()
		{
			for (WClient client : new ArrayList<WClient>(mClients.values()))
			{
				mClients.remove(client.mId);
				client.end();
			}
		}

		abstract void frame(WClient client, VObjectModel frame);

		abstract void left(WClient client);

		public void handle(HttpExchange exchange) throws IOException
		{
			String path = exchange.getRequestURI().getPath();
			String base = exchange.getHttpContext().getPath();
			String rest = path.length() > base.length() ? path.substring(base.length()) : "";
			String method = exchange.getRequestMethod();
			try
			{
				if (mClosed)
				{
					send(exchange, 503, "closed");
				}
				else if (rest.isEmpty() && "POST".equals(method))
				{
					readAll(exchange.getRequestBody());
					WClient client = add(new WStreamClient());
					send(exchange, 200, client.mId + ":" + HEARTBEAT * 4 + ":" + HEARTBEAT * 4 + ":xhr-streaming");
				}
				else if (rest.startsWith("stream/"))
				{
					WClient client = mClients.get(rest.substring("stream/".length()));
					if (!(client instanceof WStreamClient))
					{
						send(exchange, 404, "no such client");
					}
					else if ("GET".equals(method))
					{
						stream(exchange, (WStreamClient)client);
					}
					else if ("close".equals(exchange.getRequestURI().getRawQuery()))
					{
						readAll(exchange.getRequestBody());
						drop(client);
						send(exchange, 200, "ok");
					}
					else
					{
						String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
						for (String line : body.split("\n"))
						{
							if (!line.trim().isEmpty())
							{
								frame(client, VJSONSerializeFactory.getInstance().deserialize(line, new VObjectModel()));
							}
						}
						send(exchange, 200, "ok");
					}
				}
				else
				{
					send(exchange, 404, "not found: " + path);
				}
			}
			catch (RuntimeException e)
			{
				send(exchange, 400, "bad frame: " + e);
			}
		}

		/** 把排队的行写到流上, 直到连接结束 */
		private void stream(HttpExchange exchange, WStreamClient client) throws IOException
		{
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, 0);
			OutputStream os = exchange.getResponseBody();
			streamStarted();
			try
			{
				for (;;)
				{
					String line = client.mOut.poll(HEARTBEAT, TimeUnit.SECONDS);
					if (WStreamClient.END.equals(line))
					{
						break;
					}
					os.write(((line == null ? "" : line) + "\n").getBytes(StandardCharsets.UTF_8));
					os.flush();
				}
				os.close();
			}
			catch (InterruptedException e)
			{
				exchange.close();
			}
			catch (IOException e)
			{
				// 客户端已断开
				drop(client);
				exchange.close();
			}
			finally
			{
				streamEnded();
			}
		}
	}

	/** 信令: join, message, leave; 连接离开时 remove */
	private class WSignalRelay extends WRelay
	{
		void frame(WClient client, VObjectModel frame)
		{
			if (!frame.has("event"))
			{
				return; // 对服务器请求的回答: 服务器不请求回答
			}
			String event = frame.getString("event");
			VArrayModel args = frame.has("args") ? frame.getArrayModel("args") : new VArrayModel();
			if ("join".equals(event))
			{
				VObjectModel join = args.getObjectModel(0);
				String room = join.getString("room");
				teacherFor(room);
				String clients = join(client, room, join.getString("id"));
				if (frame.has("ack"))
				{
					// socket.io 的回答 (err, room): err 为 null, 框架的模型写不出 null 元素
					client.deliver("{\"ack\":" + frame.getInt("ack") + ",\"args\":[null," + clients + "]}");
				}
			}
			else if ("message".equals(event))
			{
				message(client, args.getObjectModel(0));
			}
			else if ("leave".equals(event))
			{
				left(client);
			}
		}

		void left(WClient client)
		{
			String room;
			String peerId;
			ArrayList<WClient> others = new ArrayList<WClient>();
			synchronized (mRooms)
			{
				room = client.mRoom;
				peerId = client.mPeerId;
				client.mRoom = null;
				client.mPeerId = null;
				LinkedHashMap<String, WClient> members = room == null ? null : mRooms.get(room);
				if (members == null || members.get(peerId) != client)
				{
					return;
				}
				members.remove(peerId);
				others.addAll(members.values());
			}
			VObjectModel gone = new VObjectModel();
			gone.put("id", peerId);
			VArrayModel args = new VArrayModel();
			args.add(gone);
			String line = serialize(event("remove", args));
			for (WClient other : others)
			{
				other.deliver(line);
			}
		}
	}

	/** 进入房间, 返回房间描述 {"clients":{id:{audio,video,data}}} (不含自己) */
	private String join(WClient client, String room, String peerId)
	{
		mSignal.left(client);
		WClient replaced;
		VObjectModel clients = new VObjectModel();
		synchronized (mRooms)
		{
			LinkedHashMap<String, WClient> members = mRooms.get(room);
			if (members == null)
			{
				members = new LinkedHashMap<String, WClient>();
				mRooms.put(room, members);
			}
			replaced = members.get(peerId);
			for (Map.Entry<String, WClient> member : members.entrySet())
			{
				if (!member.getKey().equals(peerId))
				{
					VObjectModel ability = new VObjectModel();
					ability.put("audio", true);
					ability.put("video", false);
					ability.put("data", true);
					clients.put(member.getKey(), ability);
				}
			}
		}
		if (replaced != null && replaced != client)
		{
			// 同一个 peer id 再次进入 (旧连接还没断): 旧的离开
			mSignal.left(replaced);
		}
		synchronized (mRooms)
		{
			mRooms.get(room).put(peerId, client);
			client.mRoom = room;
			client.mPeerId = peerId;
		}
		VObjectModel description = new VObjectModel();
		description.put("clients", clients);
		return serialize(description);
	}

	/** 转发给房间里的 to (没有 to 时给房间里的其他人), 加上 from */
	private void message(WClient client, VObjectModel message)
	{
		ArrayList<WClient> targets = new ArrayList<WClient>();
		synchronized (mRooms)
		{
			LinkedHashMap<String, WClient> members = client.mRoom == null ? null : mRooms.get(client.mRoom);
			if (members == null)
			{
				return;
			}
			if (message.has("to"))
			{
				WClient target = members.get(message.getString("to"));
				if (target != null)
				{
					targets.add(target);
				}
			}
			else
			{
				for (WClient member : members.values())
				{
					if (member != client)
					{
						targets.add(member);
					}
				}
			}
			message.put("from", client.mPeerId);
		}
		VArrayModel args = new VArrayModel();
		args.add(message);
		String line = serialize(event("message", args));
		for (WClient target : targets)
		{
			target.deliver(line);
		}
	}

	/** 教室房间的老师: 教室存在且老师在线时, 老师在房间里 */
	private WStandInTeacher teacherFor(String room)
	{
		Matcher matcher = CLASSROOM.matcher(room);
		if (!matcher.matches())
		{
			return null;
		}
		long classroomId = Long.parseLong(matcher.group(1));
		WStandInTeacher teacher = mTeachers.get(classroomId);
		if (teacher != null)
		{
			return teacher;
		}
		WClassroom classroom = null;
		synchronized (mState)
		{
			for (WClassroom each : mState.getClassroomList(null, 0, Integer.MAX_VALUE))
			{
				if (each.getId() == classroomId)
				{
					classroom = each;
				}
			}
		}
		if (classroom == null || classroom.getTeacher().getOnlineStatus() != 1)
		{
			return null;
		}
		synchronized (mTeachers)
		{
			teacher = mTeachers.get(classroomId);
			if (teacher == null)
			{
				teacher = new WStandInTeacher(this, classroom, room);
				mTeachers.put(classroomId, teacher);
				join(teacher.getSignalClient(), room, teacher.getPeerId());
			}
		}
		return teacher;
	}

	/** TURN: send[to, data] → 给 to 的 data[from, data] */
	private class WTurnRelay extends WRelay
	{
		void frame(WClient client, VObjectModel frame)
		{
			if (!frame.has("event") || !"send".equals(frame.getString("event")))
			{
				return;
			}
			VArrayModel args = frame.getArrayModel("args");
			WClient target = get(args.getString(0));
			if (target == null)
			{
				return; // 没有这个中继地址: 丢弃, 像UDP一样
			}
			VArrayModel data = new VArrayModel();
			data.add(client.mId);
			data.add(args.getObjectModel(1));
			target.deliver(serialize(event("data", data)));
		}

		void left(WClient client)
		{
		}
	}

	// ------------------------------ HTTP ------------------------------

	private static byte[] readAll(InputStream is) throws IOException
	{
		try (InputStream in = is)
		{
			return in.readAllBytes();
		}
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException
	{
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
