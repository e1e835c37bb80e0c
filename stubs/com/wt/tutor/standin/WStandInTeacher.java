/*
 * Stand-in for the teacher at the other end of a classroom (the teacher's app, which can't be had here), inside the
 * stand-in server. It is a peer of the room "classroom<id>" on the signalling relay and has its own address on the
 * TURN relay (WStandInSignal): it answers a student's offer with plain SDP, checks connectivity, and then speaks
 * the classroom's data-channel messages (board_webrtc.md) as VReqData JSON, with the app's own models:
 *   0 (student info)      -> the student joins the roster; the teacher sends the roster (2) to every student;
 *   3 (hand up)           -> status 1, roster; after tutor.teacher.accept ms (default 300, <0: never by itself)
 *                            and when nobody else is being tutored, status 2 (tutoring starts), roster, and the
 *                            teacher draws a stroke (1) on the board;
 *   13 (hand down)        -> status 0 (ends the tutoring), roster; the next raised hand is taken;
 *   tutoring ends (hand down, endTutoring, the student leaving) -> its seconds come off the student's time left;
 *   4 (chat)              -> the teacher answers with a chat (4) of its own;
 *   board (1,10,20-24,300,301,400) -> kept on the teacher's board, which protocol 5016 returns;
 *   a student leaving     -> roster without that student; close() -> room closed (100) to every student.
 * Tests read what it received (getReceived, waitForReceived) and drive it (beginTutoring, endTutoring, sendChat,
 * sendBoard, closeRoom).
 */
package com.wt.tutor.standin;

import com.wt.tutor.model.WBoardData;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WMessage;
import com.wt.tutor.model.WPath;
import com.wt.tutor.model.WPoint;
import com.wt.tutor.model.WPointList;
import com.wt.tutor.model.WWebRTCStudent;
import com.wt.tutor.model.WWebRTCStudentList;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.VArrayModel;
import org.prilarex.model.VObjectModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

public class WStandInTeacher
{
	/** 老师接受举手前等待的毫秒数; 小于0时只由 beginTutoring 开始辅导 */
	public static final String KEY_ACCEPT = "tutor.teacher.accept";
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_HAND_UP = 1;
	public static final int STATUS_TUTORING = 2;

	public static final int PROTOCOL_STUDENT_INFO = 0;
	public static final int PROTOCOL_STROKE = 1;
	public static final int PROTOCOL_ROSTER = 2;
	public static final int PROTOCOL_HAND_UP = 3;
	public static final int PROTOCOL_CHAT = 4;
	public static final int PROTOCOL_HAND_DOWN = 13;
	public static final int PROTOCOL_PHOTO = 20;
	public static final int PROTOCOL_PAGE = 21;
	public static final int PROTOCOL_CLEAR_ALL = 300;
	public static final int PROTOCOL_CLEAR = 301;
	public static final int PROTOCOL_ROTATE = 400;
	public static final int PROTOCOL_ROOM_CLOSED = 100;

	/** 一个学生的连接 */
	private static class WSession
	{
		final String mPeerId;
		String mAddress;
		String mLabel;
		boolean mConnected;
		WWebRTCStudent mStudent;
		long mTutorStart;

		WSession(String peerId)
		{
			mPeerId = peerId;
		}
	}

	/** 收到的一条数据通道消息 */
	public static class WReceived
	{
		public final String peerId;
		public final VReqData reqData;

		WReceived(String peerId, VReqData reqData)
		{
			this.peerId = peerId;
			this.reqData = reqData;
		}
	}

	private final WStandInSignal mSignal;
	private final WClassroom mClassroom;
	private final String mPeerId;
	private final long mAcceptDelay = Long.getLong(KEY_ACCEPT, 300);
	private final ScheduledExecutorService mThread;
	private final WStandInSignal.WClient mSignalClient;
	private final WStandInSignal.WClient mTurnClient;
	/** peer id → 学生, 按进入的顺序 */
	private final LinkedHashMap<String, WSession> mSessions = new LinkedHashMap<String, WSession>();
	private final ArrayList<WReceived> mReceived = new ArrayList<WReceived>();
	private WBoardData mPaths = new WBoardData();
	private WBoardData mPhotos = new WBoardData();
	private WBoardData mAngles = new WBoardData();
	private int mPage;
	private boolean mClosed;

	WStandInTeacher(WStandInSignal signal, WClassroom classroom, String room)
	{
		mSignal = signal;
		mClassroom = classroom;
		mPeerId = "teacher_" + classroom.getTeacher().getId();
		mThread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
		{
			public Thread newThread(Runnable r)
			{
				Thread thread = new Thread(r, "standin-" + mPeerId);
				thread.setDaemon(true);
				return thread;
			}
		});
		mSignalClient = signal.addLocalSignal(new WLocalClient(mPeerId + "_signal", false));
		mTurnClient = signal.addLocalTurn(new WLocalClient(mPeerId + "_relay", true));
	}

	/** 老师在中继上的连接: 收到的行交给老师的线程 */
	private class WLocalClient extends WStandInSignal.WClient
	{
		private final boolean mTurn;

		WLocalClient(String id, boolean turn)
		{
			super(id);
			mTurn = turn;
		}

		void deliver(final String line)
		{
			execute(new Runnable()
			{
				public void run()
				{
					VObjectModel frame = VJSONSerializeFactory.getInstance().deserialize(line, new VObjectModel());
					if (mTurn)
					{
						relayFrame(frame);
					}
					else
					{
						signalFrame(frame);
					}
				}
			});
		}
	}

	private void execute(Runnable runnable)
	{
		if (!mThread.isShutdown())
		{
			mThread.execute(runnable);
		}
	}

	WStandInSignal.WClient getSignalClient()
	{
		return mSignalClient;
	}

	public String getPeerId()
	{
		return mPeerId;
	}

	public WClassroom getClassroom()
	{
		return mClassroom;
	}

	// ------------------------------ 测试读取 ------------------------------

	/** 收到的所有数据通道消息 */
	public synchronized List<WReceived> getReceived()
	{
		return new ArrayList<WReceived>(mReceived);
	}

	/** 等到收到 count 条协议为 protocol 的消息, 返回其中最后一条; 超时返回 null */
	public synchronized WReceived waitForReceived(int protocol, int count, long timeoutMillis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		for (;;)
		{
			WReceived last = null;
			int found = 0;
			for (WReceived received : mReceived)
			{
				if (received.reqData.getProtocol() == protocol)
				{
					found++;
					last = received;
				}
			}
			long left = end - System.currentTimeMillis();
			if (found >= count)
			{
				return last;
			}
			if (left <= 0)
			{
				return null;
			}
			wait(left);
		}
	}

	/** 当前名单 (协议2的内容) */
	public synchronized WWebRTCStudentList getRoster()
	{
		WWebRTCStudentList roster = new WWebRTCStudentList();
		for (WSession session : mSessions.values())
		{
			if (session.mStudent != null)
			{
				roster.add(session.mStudent);
			}
		}
		return roster;
	}

	/** 学生在名单上的状态, 不在名单上为 -1 */
	public synchronized int getStatus(long studentId)
	{
		WSession session = findStudent(studentId);
		return session == null ? -1 : session.mStudent.getWebRTCStatus();
	}

	/** [笔画等, 图片, 页, 旋转角度], 即协议5016的结果 */
	public synchronized Object[] getBoardData()
	{
		return new Object[] { copy(mPaths), copy(mPhotos), mPage, copy(mAngles) };
	}

	static Object[] emptyBoard()
	{
		return new Object[] { new WBoardData(), new WBoardData(), 0, new WBoardData() };
	}

	private static WBoardData copy(WBoardData board)
	{
		WBoardData copy = new WBoardData();
		copy.addAll(board);
		return copy;
	}

	// ------------------------------ 测试驱动 ------------------------------

	public synchronized void beginTutoring(long studentId)
	{
		WSession session = findStudent(studentId);
		if (session != null && tutored() == null)
		{
			session.mStudent.setWebRTCStatus(STATUS_TUTORING);
			session.mTutorStart = System.currentTimeMillis();
			sendRoster();
			drawGreeting();
		}
	}

	public synchronized void endTutoring(long studentId)
	{
		WSession session = findStudent(studentId);
		if (session != null && session.mStudent.getWebRTCStatus() == STATUS_TUTORING)
		{
			session.mStudent.setWebRTCStatus(STATUS_IDLE);
			charge(session);
			sendRoster();
			acceptNext();
		}
	}

	public synchronized void sendChat(String content)
	{
		WMessage message = new WMessage();
		message.setSenderName(mClassroom.getTeacher().getName());
		message.setTime(new SimpleDateFormat("HH:mm").format(new Date()));
		message.setContent(content);
		message.setIsTeacher(true);
		sendToAll(VCommUtil.createReqData(PROTOCOL_CHAT, new VArgsBuilder().add(message)));
	}

	/** 老师在白板上画/翻页/清除: 发给所有学生并记在白板上 */
	public synchronized void sendBoard(VReqData reqData)
	{
		keepOnBoard(reqData);
		sendToAll(reqData);
	}

	/** 关闭教室: 协议100 */
	public synchronized void closeRoom()
	{
		sendToAll(VCommUtil.createReqData(PROTOCOL_ROOM_CLOSED, (VArgsBuilder)null));
	}

	/** 服务器停止: 关闭教室并离开 */
	synchronized void close()
	{
		if (mClosed)
		{
			return;
		}
		closeRoom();
		mClosed = true;
		mSignal.dropLocal(mSignalClient, mTurnClient);
		mThread.shutdown();
		notifyAll();
	}

	// ------------------------------ 信令 ------------------------------

	private synchronized void signalFrame(VObjectModel frame)
	{
		if (mClosed || !frame.has("event"))
		{
			return;
		}
		String event = frame.getString("event");
		VArrayModel args = frame.getArrayModel("args");
		if ("message".equals(event))
		{
			VObjectModel message = args.getObjectModel(0);
			String from = message.getString("from");
			if ("offer".equals(message.getString("type")))
			{
				answer(from, message.getObjectModel("payload").getString("sdp"));
			}
		}
		else if ("remove".equals(event))
		{
			for (int i = 0; i < args.getCount(); i++)
			{
				WSession session = mSessions.remove(args.getObjectModel(i).getString("id"));
				if (session != null && session.mStudent != null)
				{
					boolean wasTutored = session.mStudent.getWebRTCStatus() == STATUS_TUTORING;
					sendRoster();
					if (wasTutored)
					{
						charge(session);
						acceptNext();
					}
				}
			}
		}
	}

	/** 回答学生的 offer: answer 与一个中继候选, 然后做连通检查; 教室满时拒绝 */
	private void answer(String peerId, String offer)
	{
		String address = null;
		for (String line : offer.split("\r\n"))
		{
			if (line.startsWith("a=ice-ufrag:"))
			{
				address = line.substring("a=ice-ufrag:".length()).trim();
				break;
			}
		}
		if (address == null)
		{
			return;
		}
		if (!mSessions.containsKey(peerId) && mSessions.size() >= mClassroom.getParticipatorLimit())
		{
			VObjectModel reject = new VObjectModel();
			reject.put("to", peerId);
			reject.put("type", "reject");
			emitMessage(reject);
			return;
		}
		WSession session = new WSession(peerId);
		session.mAddress = address;
		mSessions.put(peerId, session);

		VObjectModel sdp = new VObjectModel();
		sdp.put("type", "answer");
		sdp.put("sdp", answerSdp(offer.contains("m=audio")));
		VObjectModel answer = new VObjectModel();
		answer.put("roomType", "video");
		answer.put("prefix", "webkit");
		answer.put("type", "answer");
		answer.put("to", peerId);
		answer.put("payload", sdp);
		emitMessage(answer);

		VObjectModel candidate = new VObjectModel();
		candidate.put("sdpMLineIndex", 0);
		candidate.put("sdpMid", offer.contains("m=audio") ? "audio" : "data");
		candidate.put("candidate", "candidate:1 1 tcp 41885439 127.0.0.1 0 typ relay raddr 0.0.0.0 rport 0 generation 0 ufrag "
				+ mTurnClient.mId);
		VObjectModel message = new VObjectModel();
		message.put("roomType", "video");
		message.put("prefix", "webkit");
		message.put("type", "candidate");
		message.put("to", peerId);
		message.put("payload", candidate);
		emitMessage(message);

		sendRelay(session, relayData("check"));
	}

	private String answerSdp(boolean audio)
	{
		String ufrag = mTurnClient.mId;
		StringBuilder sdp = new StringBuilder();
		sdp.append("v=0\r\n");
		sdp.append("o=- ").append(mClassroom.getTeacher().getId()).append(" 2 IN IP4 127.0.0.1\r\n");
		sdp.append("s=-\r\nt=0 0\r\n");
		sdp.append("a=group:BUNDLE").append(audio ? " audio" : "").append(" data\r\n");
		sdp.append("a=msid-semantic: WMS TEACHER\r\n");
		if (audio)
		{
			sdp.append("m=audio 1 RTP/SAVPF 103 111 0\r\nc=IN IP4 0.0.0.0\r\n");
			sdp.append("a=ice-ufrag:").append(ufrag).append("\r\na=mid:audio\r\na=sendrecv\r\n");
			sdp.append("a=rtpmap:103 ISAC/16000\r\na=rtpmap:111 opus/48000/2\r\na=rtpmap:0 PCMU/8000\r\n");
			sdp.append("a=ssrc:1 msid:TEACHER TEACHERa0\r\n");
		}
		sdp.append("m=application 1 DTLS/SCTP 5000\r\nc=IN IP4 0.0.0.0\r\n");
		sdp.append("a=ice-ufrag:").append(ufrag).append("\r\na=mid:data\r\n");
		sdp.append("a=sctpmap:5000 webrtc-datachannel 1024\r\n");
		return sdp.toString();
	}

	private void emitMessage(VObjectModel message)
	{
		VArrayModel args = new VArrayModel();
		args.add(message);
		mSignal.emitSignal(mSignalClient, WStandInSignal.event("message", args));
	}

	// ------------------------------ 中继 ------------------------------

	private synchronized void relayFrame(VObjectModel frame)
	{
		if (mClosed || !frame.has("event") || !"data".equals(frame.getString("event")))
		{
			return;
		}
		VArrayModel args = frame.getArrayModel("args");
		String from = args.getString(0);
		VObjectModel data = args.getObjectModel(1);
		WSession session = null;
		for (WSession each : mSessions.values())
		{
			if (from.equals(each.mAddress))
			{
				session = each;
			}
		}
		if (session == null)
		{
			return;
		}
		String type = data.getString("type");
		if ("check".equals(type))
		{
			sendRelay(session, relayData("check-ok"));
			session.mConnected = true;
		}
		else if ("check-ok".equals(type))
		{
			session.mConnected = true;
		}
		else if ("open".equals(type))
		{
			session.mLabel = data.getString("label");
		}
		else if ("message".equals(type))
		{
			if (session.mLabel == null)
			{
				session.mLabel = data.getString("label");
			}
			String text = new String(Base64.getDecoder().decode(data.getString("data")), StandardCharsets.UTF_8).trim();
			if (!text.isEmpty())
			{
				receive(session, VJSONSerializeFactory.getInstance().deserialize(text, new VReqData()));
			}
		}
		else if ("close".equals(type) || "bye".equals(type))
		{
			session.mConnected = false;
			session.mLabel = null;
		}
	}

	private VObjectModel relayData(String type)
	{
		VObjectModel data = new VObjectModel();
		data.put("type", type);
		return data;
	}

	private void sendRelay(WSession session, VObjectModel data)
	{
		VArrayModel args = new VArrayModel();
		args.add(session.mAddress);
		args.add(data);
		mSignal.emitTurn(mTurnClient, WStandInSignal.event("send", args));
	}

	// ------------------------------ 数据通道消息 ------------------------------

	private void receive(WSession session, VReqData reqData)
	{
		mReceived.add(new WReceived(session.mPeerId, reqData));
		notifyAll();
		switch (reqData.getProtocol())
		{
		case PROTOCOL_STUDENT_INFO:
			WWebRTCStudent student = reqData.getArgs().getModel(0, new WWebRTCStudent());
			student.setWebRTCId(session.mPeerId);
			student.setWebRTCStatus(STATUS_IDLE);
			session.mStudent = student;
			sendRoster();
			break;
		case PROTOCOL_HAND_UP:
			if (session.mStudent != null && session.mStudent.getWebRTCStatus() == STATUS_IDLE)
			{
				session.mStudent.setWebRTCStatus(STATUS_HAND_UP);
				sendRoster();
				scheduleAccept();
			}
			break;
		case PROTOCOL_HAND_DOWN:
			if (session.mStudent != null && session.mStudent.getWebRTCStatus() != STATUS_IDLE)
			{
				boolean wasTutored = session.mStudent.getWebRTCStatus() == STATUS_TUTORING;
				session.mStudent.setWebRTCStatus(STATUS_IDLE);
				sendRoster();
				if (wasTutored)
				{
					charge(session);
					acceptNext();
				}
			}
			break;
		case PROTOCOL_CHAT:
			WMessage message = reqData.getArgs().getModel(0, new WMessage());
			sendChat("收到" + (message.hasSenderName() ? message.getSenderName() : "") + "的消息：" + message.getContent());
			break;
		default:
			keepOnBoard(reqData);
			break;
		}
	}

	/** 举手后过一会儿, 没有人在辅导时老师开始辅导最早举手的学生 */
	private void scheduleAccept()
	{
		if (mAcceptDelay < 0 || mThread.isShutdown())
		{
			return;
		}
		mThread.schedule(new Runnable()
		{
			public void run()
			{
				synchronized (WStandInTeacher.this)
				{
					if (!mClosed)
					{
						acceptNext();
					}
				}
			}
		}, mAcceptDelay, TimeUnit.MILLISECONDS);
	}

	private void acceptNext()
	{
		if (mAcceptDelay < 0 || tutored() != null)
		{
			return;
		}
		for (WSession session : mSessions.values())
		{
			if (session.mStudent != null && session.mStudent.getWebRTCStatus() == STATUS_HAND_UP)
			{
				beginTutoring(session.mStudent.getId());
				return;
			}
		}
	}

	/** 辅导结束: 从开始辅导起的秒数从学生的答疑时间里扣除 (在老师的线程上, 不占着老师的锁) */
	private void charge(WSession session)
	{
		final long studentId = session.mStudent.getId();
		final long seconds = (System.currentTimeMillis() - session.mTutorStart) / 1000;
		execute(new Runnable()
		{
			public void run()
			{
				mSignal.charge(studentId, seconds);
			}
		});
	}

	private WSession tutored()
	{
		for (WSession session : mSessions.values())
		{
			if (session.mStudent != null && session.mStudent.getWebRTCStatus() == STATUS_TUTORING)
			{
				return session;
			}
		}
		return null;
	}

	private WSession findStudent(long studentId)
	{
		for (WSession session : mSessions.values())
		{
			if (session.mStudent != null && session.mStudent.getId() == studentId)
			{
				return session;
			}
		}
		return null;
	}

	/** 开始辅导时老师在当前页画一笔 */
	private void drawGreeting()
	{
		WPointList points = new WPointList();
		for (int i = 0; i <= 4; i++)
		{
			WPoint point = new WPoint();
			point.setXValue(0.1f + 0.1f * i);
			point.setYValue(0.1f + 0.02f * i);
			points.add(point);
		}
		WPath path = new WPath();
		path.setColor(0xFF0000FF);
		path.setPointList(points);
		path.setPage(mPage);
		path.setIsLast(true);
		sendBoard(VCommUtil.createReqData(PROTOCOL_STROKE, new VArgsBuilder().add(path)));
	}

	private void keepOnBoard(VReqData reqData)
	{
		switch (reqData.getProtocol())
		{
		case PROTOCOL_PHOTO:
			mPhotos.add(reqData);
			break;
		case PROTOCOL_ROTATE:
			mAngles.add(reqData);
			break;
		case PROTOCOL_PAGE:
			mPage = reqData.getArgs().getInt(0);
			break;
		case PROTOCOL_CLEAR_ALL:
			mPaths = new WBoardData();
			mPhotos = new WBoardData();
			mAngles = new WBoardData();
			mPage = 0;
			break;
		case PROTOCOL_CLEAR:
			mPaths = new WBoardData();
			break;
		case PROTOCOL_STROKE:
		case 10:
		case 22:
		case 23:
		case 24:
			mPaths.add(reqData);
			break;
		default:
			break;
		}
	}

	private void sendRoster()
	{
		sendToAll(VCommUtil.createReqData(PROTOCOL_ROSTER, new VArgsBuilder().add(getRoster())));
	}

	private void sendToAll(VReqData reqData)
	{
		String json = VJSONSerializeFactory.getInstance().serialize(reqData);
		for (WSession session : mSessions.values())
		{
			send(session, json);
		}
	}

	/** 经中继发到学生的数据通道 (通道已打开时) */
	private void send(WSession session, String json)
	{
		if (session.mLabel == null)
		{
			return;
		}
		VObjectModel data = relayData("message");
		data.put("label", session.mLabel);
		data.put("binary", false);
		data.put("data", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
		sendRelay(session, data);
	}
}
