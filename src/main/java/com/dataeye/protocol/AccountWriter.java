/*
 * Builds the byte form of a struct in memory. Each field is a one-byte tag, a one-byte type code
 * and the value. Ints take four big-endian bytes and longs two such ints; strings and nested
 * structs are a four-byte length followed by their bytes. Lists and maps write a count and then
 * their elements tagged 0, or keys tagged 0 and values tagged 1, which AccountReader reads back in
 * that order.
 */
package com.dataeye.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the fields of a struct in tag order: each field is its tag, its type and its value.
 */
public class AccountWriter {

	static final byte BYTE = 0;
	static final byte INT = 1;
	static final byte LONG = 2;
	static final byte STRING = 3;
	static final byte STRUCT = 4;
	static final byte LIST = 5;
	static final byte MAP = 6;
	static final Charset UTF8 = Charset.forName("UTF-8");

	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	private void writeHead(int tag, byte type) {
		// ByteArrayOutputStream keeps only the low 8 bits of the tag and the type code.
		out.write(tag);
		out.write(type);
	}

	private void putInt(int value) {
		// Big-endian: 258 becomes the bytes 00 00 01 02.
		for (int shift = 24; shift >= 0; shift -= 8) {
			out.write(value >>> shift);
		}
	}

	private void putBytes(byte[] bytes) {
		putInt(bytes.length);
		out.write(bytes, 0, bytes.length);
	}

	public void writeByte(byte value, int tag) {
		writeHead(tag, BYTE);
		out.write(value);
	}

	public void writeInt(int value, int tag) {
		writeHead(tag, INT);
		// writeInt(5, 3) produces six bytes: 03 01 00 00 00 05.
		putInt(value);
	}

	public void writeLong(long value, int tag) {
		writeHead(tag, LONG);
		putInt((int) (value >>> 32));
		putInt((int) value);
	}

	public void writeString(String value, int tag) {
		writeHead(tag, STRING);
		putBytes(value.getBytes(UTF8));
	}

	public void writeStruct(BaseStruct value, int tag) {
		writeHead(tag, STRUCT);
		putBytes(value.serialize());
	}

	public void writeList(Collection value, int tag) {
		writeHead(tag, LIST);
		putInt(value.size());
		for (Iterator it = value.iterator(); it.hasNext();) {
			writeObject(it.next(), 0);
		}
	}

	public void writeMap(Map value, int tag) {
		writeHead(tag, MAP);
		putInt(value.size());
		for (Iterator it = value.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			writeObject(entry.getKey(), 0);
			writeObject(entry.getValue(), 1);
		}
	}

	// an element of a list or a map: a String or a struct
	private void writeObject(Object value, int tag) {
		if (value instanceof String) {
			writeString((String) value, tag);
		} else if (value instanceof BaseStruct) {
			writeStruct((BaseStruct) value, tag);
		} else {
			throw new IllegalArgumentException("cannot write " + value + " at tag " + tag);
		}
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
