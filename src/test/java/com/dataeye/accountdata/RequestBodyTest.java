/*
 * Checks RequestBody's round trip through AccountWriter and AccountReader. Scalars, lists of
 * structs and a string map are written, read back and written again to the same bytes. It also
 * checks that reading throws when a required field is absent.
 */
package com.dataeye.accountdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dataeye.protocol.AccountReader;
import com.dataeye.protocol.AccountWriter;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/**
 * The report wire format: RequestBody written and read back.
 */
public class RequestBodyTest {

	@Test
	public void writtenAndReadBackWithListsAndMap() {
		RequestBody body = new RequestBody();
		body.appId = "APP";
		body.deviceId = "device";
		body.sessionId = "session";
		body.screenWidth = 720;
		// 1L << 40 needs more than 32 bits, so this checks that the long survives whole.
		body.timestamp = 1L << 40;
		body.header = new Header();
		body.eventList = new ArrayList();
		body.eventList.add(new EventItem());
		body.eventList.add(new EventItem());
		body.errorList = new ArrayList();
		body.errorList.add(new ErrorItem());
		body.extMap = new HashMap();
		body.extMap.put("channel", "apptutti");
		body.extMap.put("level", "7");

		byte[] bytes = body.serialize();
		RequestBody read = new RequestBody();
		read.readFrom(new AccountReader(bytes));
		// Re-serializing the read copy to identical bytes shows that no field was dropped, changed
		// or reordered.
		assertArrayEquals(bytes, read.serialize());
		assertEquals("APP", read.appId);
		assertEquals(720, read.screenWidth);
		assertEquals(1L << 40, read.timestamp);
		assertEquals(2, read.eventList.size());
		assertTrue(read.eventList.get(1) instanceof EventItem);
		assertEquals(1, read.errorList.size());
		// A list that was never set reads back as null, which is the reader's result for an absent
		// optional field.
		assertNull(read.pageList);
		assertEquals(body.extMap, read.extMap);
	}

	@Test(expected = IllegalArgumentException.class)
	public void absentRequiredFieldFails() {
		AccountWriter writer = new AccountWriter();
		// Only tags 0 and 1 are written, so a required field after them is missing and readFrom
		// throws IllegalArgumentException.
		writer.writeByte((byte) 8, 0);
		writer.writeString("APP", 1);
		new RequestBody().readFrom(new AccountReader(writer.toByteArray()));
	}
}
