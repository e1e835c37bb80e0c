/*
 * Stand-in for the app's backend, which can't be had here: the student server (WNetworkConfig.HTTP_ADDRESS), the
 * lottery server (HTTP_LOTTERY_ADDRESS) and the image/file server (the other WNetworkConfig addresses), on 127.0.0.1;
 * on the same port the classroom's signalling and TURN relays and the teachers at the other end (WStandInSignal).
 * It reads the "req" parameter as the app's VReqData JSON and answers VRespData JSON, with the app's own framework,
 * doing the work on the in-memory WStandInState.
 *
 * Alone:   java -cp target/classes com.wt.tutor.standin.WStandInServer [port]
 * In a test (before anything loads WNetworkConfig):
 *          WStandInServer server = new WStandInServer();
 *          server.start(0);
 *          System.setProperty("tutor.server", server.getAddress());
 */
package com.wt.tutor.standin;

import com.pd.answer.model.PDRegisterOTO;
import com.pd.lottery.model.PDActivitiesUserLink;
import com.pd.lottery.protocol.PDProtocolTable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wt.tutor.model.WAppInfo;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomRecord;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WEnterClassroom;
import com.wt.tutor.model.WEvaluate;
import com.wt.tutor.model.WReply;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.model.WSuggest;
import com.wt.tutor.protocol.student.WStudentFileTag;
import com.wt.tutor.protocol.student.WStudentProtocolTable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.prilarex.comm.VCommException;
import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.comm.VRespData;
import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsModel;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

public class WStandInServer
{
	/** 应用读取的服务器地址属性 (WNetworkConfig) */
	public static final String KEY_SERVER = "tutor.server";
	/** 种子文件路径属性 */
	public static final String KEY_SEED = "tutor.standin.seed";
	public static final String DEFAULT_SEED = "stubs/com/wt/tutor/standin/seed.json";
	public static final int DEFAULT_PORT = 8080;

	/** 请求无法解析或参数不对 */
	public static final int ERROR_CODE_400 = 400;
	public static final String ERROR_DESCRIPTION_400 = "请求参数错误:";
	/** 未知协议 */
	public static final int ERROR_CODE_404 = 404;
	public static final String ERROR_DESCRIPTION_404 = "未知协议:";

	private static final String QUESTION_IMG = "question_img";

	private final WStandInState mState;
	private HttpServer mServer;
	private ExecutorService mExecutor;
	private WStandInSignal mSignal;

	public WStandInServer() throws IOException
	{
		this(new File(System.getProperty(KEY_SEED, DEFAULT_SEED)));
	}

	public WStandInServer(File seedFile) throws IOException
	{
		mState = new WStandInState(seedFile);
	}

	/** 在属性 tutor.server 的端口 (没有时8080) 上启动 */
	public int start() throws IOException
	{
		int port = URI.create(System.getProperty(KEY_SERVER, "http://127.0.0.1:" + DEFAULT_PORT)).getPort();
		return start(port < 0 ? DEFAULT_PORT : port);
	}

	/** 在127.0.0.1的端口上启动, 0为任一空闲端口; 返回端口 */
	public int start(int port) throws IOException
	{
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// 信令与中继的流一直占着处理线程, 所以每个请求一个线程
		mExecutor = Executors.newCachedThreadPool();
		mServer.setExecutor(mExecutor);
		mSignal = new WStandInSignal(mState);
		mSignal.register(mServer);
		mServer.createContext("/prilarex", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				handleProtocol(exchange, false);
			}
		});
		mServer.createContext("/lottery", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				handleProtocol(exchange, true);
			}
		});
		mServer.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				handleFile(exchange);
			}
		});
		mServer.start();
		return getPort();
	}

	public void stop()
	{
		if (mServer != null)
		{
			mSignal.close();
			mServer.stop(0);
			mServer = null;
			mExecutor.shutdownNow();
		}
	}

	public int getPort()
	{
		return mServer.getAddress().getPort();
	}

	/** 服务器地址, 即应用的 tutor.server 属性值 */
	public String getAddress()
	{
		return "http://127.0.0.1:" + getPort();
	}

	/** 教室的信令与老师 (测试用: getTeacher/waitForTeacher) */
	public WStandInSignal getSignal()
	{
		return mSignal;
	}

	/** 学生给老师的评价 (测试用) */
	public List<WEvaluate> getEvaluates()
	{
		synchronized (mState)
		{
			return mState.getEvaluates();
		}
	}

	/** 一对一报名 (测试用) */
	public List<String[]> getOneToOnes()
	{
		synchronized (mState)
		{
			return mState.getOneToOnes();
		}
	}

	/** 学生的意见反馈 (测试用) */
	public List<WSuggest> getSuggests()
	{
		synchronized (mState)
		{
			return mState.getSuggests();
		}
	}

	/** 让订单变为已支付 (代替支付平台的通知, 只有测试调用) */
	public void setOrderPaid(long orderId) throws VCommException
	{
		synchronized (mState)
		{
			mState.setOrderPaid(orderId);
		}
	}

	public static void main(String[] args) throws IOException
	{
		WStandInServer server = new WStandInServer();
		if (args.length > 0)
		{
			server.start(Integer.parseInt(args[0]));
		}
		else
		{
			server.start();
		}
		System.out.println("stand-in server: " + server.getAddress());
		System.out.println("point the app at it with -D" + KEY_SERVER + "=" + server.getAddress());
	}

	// ------------------------------ 协议 ------------------------------

	private void handleProtocol(HttpExchange exchange, boolean lottery) throws IOException
	{
		HashMap<String, byte[]> params = new HashMap<String, byte[]>();
		readParams(exchange, params);
		String json;
		synchronized (mState)
		{
			VReqData req = new VReqData();
			VRespData resp;
			try
			{
				byte[] reqParam = params.get("req");
				if (reqParam == null)
				{
					throw new IllegalArgumentException("no req");
				}
				VJSONSerializeFactory.getInstance().deserialize(new String(reqParam, StandardCharsets.UTF_8), req);
				resp = lottery ? lotteryProtocol(req) : studentProtocol(req, params);
			}
			catch (VCommException e)
			{
				resp = respond(req, e.getCode(), e.getDescription());
			}
			catch (RuntimeException e)
			{
				resp = respond(req, ERROR_CODE_400, ERROR_DESCRIPTION_400 + e);
			}
			json = VJSONSerializeFactory.getInstance().serialize(resp);
		}
		send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private VRespData studentProtocol(VReqData req, HashMap<String, byte[]> files) throws VCommException
	{
		VArgsModel args = req.hasArgs() ? req.getArgs() : new VArgsModel();
		switch (req.getProtocol())
		{
		case WStudentProtocolTable.TUTOR_UPDATE:
			WAppInfo app = mState.getAppInfo(args.getModel(0, new WAppInfo()));
			return app == null ? answer(req) : answer(req, app);
		case WStudentProtocolTable.LOGIN2:
			return answer(req, mState.logIn(args.getModel(0, new WStudent()),
					args.has(1) ? args.getModel(1, new WDevice()) : null));
		case WStudentProtocolTable.PASSWORD_GET:
			mState.getPassword(args.getModel(0, new WStudent()));
			return answer(req);
		case WStudentProtocolTable.GET_SECURITY_CODE:
			return answer(req, mState.getSecurityCode(args.getModel(0, new WStudent())));
		case WStudentProtocolTable.REGISTER_0928:
			mState.register(args.getModel(0, new WStudent()), args.getModel(1, new WSecurityCode()), args.getInt(2));
			return answer(req);
		case WStudentProtocolTable.GET_CLASSROOM_LIST:
			return answer(req, mState.getClassroomList(null, args.getInt(0), args.getInt(1)));
		case WStudentProtocolTable.GET_CLASSROOM_LIST_TO_SELECT_GRADE:
			return answer(req, mState.getClassroomList(args.getString(0), args.getInt(1), args.getInt(2)));
		case WStudentProtocolTable.JOIN_CLASSROOM:
			return answer(req, mState.joinClassroom(args.getModel(0, new WClassroom()).getId(), args.getLong(1)));
		case WStudentProtocolTable.GET_BOARD_DATA:
			return answer(req, mSignal.getBoardData(args.getLong(0)));
		case WStudentProtocolTable.REPLACE_ROOM:
			mState.replaceRoom(args.getModel(0, new WEnterClassroom()));
			return answer(req);
		case WStudentProtocolTable.ADD_CLASSROOM_RECORD:
			mState.addClassroomRecord(args.getModel(0, new WClassroomRecord()));
			return answer(req);
		case WStudentProtocolTable.CHECK_TIME_LEFT:
			return answer(req, mState.checkTimeLeft(args.getLong(0)));
		case WStudentProtocolTable.FOLLOWING_ADD:
			mState.addFollowing(args.getLong(0), args.getLong(1));
			return answer(req);
		case WStudentProtocolTable.FOLLOWING_REMOVE:
			mState.removeFollowing(args.getLong(0), args.getLong(1));
			return answer(req);
		case WStudentProtocolTable.FOLLOWING_LIST_GET:
			return answer(req, mState.getFollowingList(args.getLong(0), args.getInt(1), args.getInt(2)));
		case WStudentProtocolTable.ADD_EVALUATE:
			mState.addEvaluate(args.getModel(0, new WEvaluate()));
			return answer(req);
		case WStudentProtocolTable.QUESTION_STUDENT_ADD:
			byte[] picture = files.get(QUESTION_IMG);
			if (picture == null)
			{
				throw new IllegalArgumentException("no file " + QUESTION_IMG);
			}
			return answer(req, mState.addStudentQuestion(args.getLong(0), args.getLong(1), picture));
		case WStudentProtocolTable.QUESTION_STUDENT_LIST_GET:
			return answer(req, mState.getStudentQuestionList(args.getLong(0), args.getInt(1), args.getInt(2)));
		case WStudentProtocolTable.QUESTION_REMOVE:
			mState.removeQuestion(args.getLong(0), args.getLong(1));
			return answer(req);
		case WStudentProtocolTable.GET_STUDENT_HEAD:
			return answer(req, mState.getStudentHead(args.getLong(0)));
		case WStudentProtocolTable.GET_RECORD_LIST:
			return answer(req, mState.getRecordList(args.getModel(0, new WStudent()).getId()));
		case WStudentProtocolTable.MODIFY_STUDENT_INFO:
			return answer(req, mState.modifyStudentInfo(args.getModel(0, new WStudent()),
					files.get(WStudentFileTag.IMG_STUDENT_HEAD)));
		case WStudentProtocolTable.PASSWORD_MODIFY:
			mState.modifyPassword(args.getModel(0, new WStudent()), args.getString(1));
			return answer(req);
		case WStudentProtocolTable.ADD_REGISTRATION_OTO:
			if (args.has(1))
			{
				mState.addRegistrationOTO(args.getLong(0), args.getString(1), args.getString(2));
			}
			else
			{
				mState.addRegistrationOTO(args.getModel(0, new PDRegisterOTO()));
			}
			return answer(req);
		case WStudentProtocolTable.ADD_SUGGEST:
			mState.addSuggest(args.getModel(0, new WSuggest()));
			return answer(req);
		case WStudentProtocolTable.ADD_REPLY:
			mState.addReply(args.getModel(0, new WReply()));
			return answer(req);
		case WStudentProtocolTable.RECHARGE_PACKAGE_AND_PUSH_ONLINE_LIST_GET:
			return answer(req, mState.getPushes(), mState.getPackages());
		case WStudentProtocolTable.ADD_PAY_ORDER:
			return answer(req, mState.addPayOrder(args.getLong(0), args.getLong(1)));
		case WStudentProtocolTable.CHECK_PAY_ORDER:
			return answer(req, mState.checkedPayOrder(args.getLong(0)));
		case WStudentProtocolTable.GET_HAVE_PAY_ORDER_LIST:
			return answer(req, mState.getPayOrderList(args.getLong(0), true, args.getInt(1), args.getInt(2)));
		case WStudentProtocolTable.GET_FAILS_PAY_ORDER_LIST:
			return answer(req, mState.getPayOrderList(args.getLong(0), false, args.getInt(1), args.getInt(2)));
		case WStudentProtocolTable.DELETE_PAY_ORDER:
			mState.deletePayOrder(args.getLong(0));
			return answer(req);
		case WStudentProtocolTable.GET_PACKAGE_INFO:
			return answer(req, mState.getPackageInfo(args.getLong(0)));
		case WStudentProtocolTable.SIGN_2014_WINTER:
			mState.signDayWinter(args.getLong(0));
			return answer(req);
		case WStudentProtocolTable.GET_2014_WINTER_SIGN:
			return answer(req, mState.getSignDayWinter(args.getLong(0)));
		default:
			return respond(req, ERROR_CODE_404, ERROR_DESCRIPTION_404 + req.getProtocol());
		}
	}

	private VRespData lotteryProtocol(VReqData req) throws VCommException
	{
		VArgsModel args = req.hasArgs() ? req.getArgs() : new VArgsModel();
		switch (req.getProtocol())
		{
		case PDProtocolTable.GET_ACTIVITY_INFO:
			return answer(req, mState.getActivityInfo(args.getString(0)));
		case PDProtocolTable.GET_SHOW_DATA_LIST:
			return answer(req, mState.getShowDataList(args.getLong(0)));
		case PDProtocolTable.JOIN_ACTIVITIES:
			return answer(req, mState.joinActivities(args.getModel(0, new PDActivitiesUserLink())));
		case PDProtocolTable.LOTTERY:
			return answer(req, mState.lottery(args.getLong(0), args.getString(1)));
		case PDProtocolTable.UPDATE_PARENT_NAME:
			mState.updateParentName(args.getString(0), args.getLong(1));
			return answer(req);
		default:
			return respond(req, ERROR_CODE_404, ERROR_DESCRIPTION_404 + req.getProtocol());
		}
	}

	/** 成功的响应, 结果按位置放在 args 中; 没有结果时不带 args */
	private VRespData answer(VReqData req, Object... results)
	{
		VArgsModel args = null;
		if (results.length > 0)
		{
			args = new VArgsModel();
			for (Object result : results)
			{
				if (result instanceof IVModel)
				{
					args.add((IVModel)result);
				}
				else if (result instanceof String)
				{
					args.add((String)result);
				}
				else if (result instanceof Long)
				{
					args.add(((Long)result).longValue());
				}
				else if (result instanceof Integer)
				{
					args.add(((Integer)result).intValue());
				}
				else if (result instanceof Boolean)
				{
					args.add(((Boolean)result).booleanValue());
				}
				else
				{
					throw new IllegalArgumentException("result " + result);
				}
			}
		}
		VRespData resp = respond(req, VCommUtil.SUCCEED_CODE, null);
		resp.setArgs(args);
		return resp;
	}

	/** 带结果编码与描述的响应 */
	private VRespData respond(VReqData req, int code, String description)
	{
		VRespData resp = new VRespData();
		if (req.hasProtocol())
		{
			resp.setProtocol(req.getProtocol());
		}
		if (req.hasTag())
		{
			resp.setTag(req.getTag());
		}
		resp.setType(VCommUtil.RESP_DATA);
		resp.setCode(code);
		resp.setDescription(description);
		return resp;
	}

	// ------------------------------ 文件 ------------------------------

	private void handleFile(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] data;
		synchronized (mState)
		{
			data = "GET".equals(exchange.getRequestMethod()) ? mState.readFile(path) : null;
		}
		if (data == null)
		{
			send(exchange, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
		}
		else
		{
			String type = path.endsWith(".png") ? "image/png"
					: path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
					: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
			send(exchange, 200, type, data);
		}
	}

	// ------------------------------ HTTP ------------------------------

	/** 读取参数: GET查询, 表单POST, 或 multipart (各部分按名称; 文件部分为原始字节) */
	private void readParams(HttpExchange exchange, HashMap<String, byte[]> params) throws IOException
	{
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
		{
			readForm(query, params);
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data"))
		{
			String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
			readMultipart(body, boundary.getBytes(StandardCharsets.ISO_8859_1), params);
		}
		else if (body.length > 0)
		{
			readForm(new String(body, StandardCharsets.ISO_8859_1), params);
		}
	}

	private static void readForm(String form, HashMap<String, byte[]> params)
	{
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/**
	 * 分割 multipart 正文. 分隔行是 "--" 加 boundary; 按 boundary 分割,
	 * 不带前缀"--"的写法也能读.
	 */
	private static void readMultipart(byte[] body, byte[] boundary, HashMap<String, byte[]> params)
	{
		int start = indexOf(body, boundary, 0);
		while (start >= 0)
		{
			int from = start + boundary.length;
			int next = indexOf(body, boundary, from);
			if (next < 0 || (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-'))
			{
				return;
			}
			int end = next;
			if (end - 2 >= from && body[end - 1] == '-' && body[end - 2] == '-')
			{
				end -= 2;
			}
			if (end - 2 >= from && body[end - 1] == '\n' && body[end - 2] == '\r')
			{
				end -= 2;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
			if (headersEnd >= 0 && headersEnd < end)
			{
				String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
				int n = headers.indexOf("name=\"");
				if (n >= 0)
				{
					String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
					byte[] content = new byte[end - headersEnd - 4];
					System.arraycopy(body, headersEnd + 4, content, 0, content.length);
					params.put(name, content);
				}
			}
			start = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from)
	{
		outer:
		for (int i = from; i <= data.length - part.length; i++)
		{
			for (int j = 0; j < part.length; j++)
			{
				if (data[i + j] != part[j])
				{
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
