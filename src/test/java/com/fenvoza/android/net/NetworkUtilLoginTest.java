package com.fenvoza.android.net;

import static org.junit.Assert.assertEquals;

import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.drugexam.app.AppConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilLoginTest {

	@Before
	public void startServer() throws Exception {
		AppConstants.setServer("http://127.0.0.1:" + StubServer.start(0) + "/");
	}

	private static JSONObject login(String userName, String password) throws Exception {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.put("command", "login");
		params.put("json", new JSONObject().put("UserName", userName).put("Password", password)
				.put("FromType", "1").toString());
		return new JSONObject(NetworkUtil.postForm(RuntimeEnvironment.getApplication(), AppConstants.MOBILE_URL, params));
	}

	@Test
	public void loginAnswersTheSeededUserAndRefusesAWrongPassword() throws Exception {
		JSONObject reply = login("test", "123456");
		assertEquals("OK", reply.getString("Status"));
		assertEquals("test", reply.getString("UserName"));
		assertEquals("101", reply.getString("ExamType"));
		assertEquals("执业药师（药学）", reply.getString("ExamTypeName"));
		assertEquals("201", reply.getString("ClassID"));

		reply = login("test", "654321");
		assertEquals("FAIL", reply.getString("Status"));
		assertEquals("密码错误", reply.getString("Message"));
		assertEquals("0", reply.getString("IsLogin"));
	}
}
