/*
 * Round-trips one RequestBody through the binary format. The test fills its fields with two
 * EventItems, one PageItem and one extMap entry, and turns it into bytes with serialize. It then
 * reads those bytes into a fresh RequestBody through AccountReader and prints the original, the
 * byte count and the copy so they can be compared.
 */
package com.dataeye.accountdata;

import com.dataeye.protocol.AccountReader;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/**
 * Encodes one RequestBody with a few list items and an extMap entry, reads it back and prints both.
 * Run with: mvn -q test -Dtest=RequestBodyExample
 */
public class RequestBodyExample {

	/**
	 * Lists are summarized by size only, so eventList and pageList must be non-null on both
	 * objects.
	 */
	static String describe(RequestBody body) {
		return "appId=" + body.appId + ", deviceId=" + body.deviceId + ", sessionId=" + body.sessionId
				+ ", timestamp=" + body.timestamp + ", eventList=" + body.eventList.size() + " items"
				+ ", pageList=" + body.pageList.size() + " items, extMap=" + body.extMap
				+ ", protocolVersion=" + body.protocolVersion;
	}

	@Test
	public void encodeAndReadBack() {
		RequestBody body = new RequestBody();
		body.appId = "TQPSMART_APP";
		body.deviceId = "989ab8a3953b3d649712dcf657b4a9e0";
		body.sessionId = "session-1";
		body.timestamp = 1796923956L;
		body.eventList = new ArrayList();
		body.eventList.add(new EventItem());
		body.eventList.add(new EventItem());
		body.pageList = new ArrayList();
		body.pageList.add(new PageItem());
		body.extMap = new HashMap();
		body.extMap.put("channel", "apptutti");

		byte[] bytes = body.serialize();
		RequestBody read = new RequestBody();
		read.readFrom(new AccountReader(bytes));

		System.out.println("written:   " + describe(body));
		System.out.println("encoded:   " + bytes.length + " bytes");
		System.out.println("read back: " + describe(read));
	}
}
