/*
 * Tests the form-posting JSON helper against LocalServer, whose recorded lines hold the request
 * body after a space.
 */
package com.cynetro.janataatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7 and the form posts that the splash rests on. */
@RunWith(RobolectricTestRunner.class)
public class JSONTest {
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		MainActivity.BaseUrl = server.url();
	}

	@After
	public void tearDown() {
		server.close();
	}

	@Test
	public void emptyCatidIsLeftOutAndAFailedRequestGivesNull() {
		server.answers.put("/livetv", "{\"URL\":[]}");
		// The endpoint name is appended to MainActivity.BaseUrl, and with an empty catid the body
		// carries only unique_id; the query part reads null because none was sent.
		assertEquals("{\"URL\":[]}", JSON.sendPostRequest("livetv", ""));
		assertEquals("/livetv?null unique_id=YOUR_UNIQUE_ID", server.requests.get(0));
		// Closing the server makes the next request fail, which the helper reports as null.
		server.close();
		assertNull(JSON.sendPostRequest("playlist", ""));
	}

	@Test
	public void contactFormSendsEachFieldUnderItsKey() throws Exception {
		server.answers.put("/addcontact", "{\"id\":1}");
		assertEquals("{\"id\":1}", JSON.sendPostRequestmail("Ana", "ana@example.org", "Roy", "F", "Nepal", "Hi there"));
		Map<String, String> form = new HashMap<String, String>();
		// Takes the body after the first space, splits it into pairs and decodes each; comparing
		// maps makes field order irrelevant.
		for (String pair : server.requests("/addcontact").get(0).split(" ", 2)[1].split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], URLDecoder.decode(kv[1], "ISO-8859-1"));
		}
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("unique_id", "YOUR_UNIQUE_ID");
		expected.put("name", "Ana");
		expected.put("email", "ana@example.org");
		expected.put("last_name", "Roy");
		expected.put("sex", "F");
		expected.put("country", "Nepal");
		expected.put("message", "Hi there");
		assertEquals(expected, form);
	}
}
