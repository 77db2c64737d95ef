package com.dataeye.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads back, in tag order, the fields that AccountWriter wrote. An absent optional field
 * gives the default, an absent required one is an error.
 */
public class AccountReader {

	private ByteBuffer buffer;

	public AccountReader(byte[] bytes) {
		buffer = ByteBuffer.wrap(bytes);
	}

	// moves past the head of the field with this tag; false when the field is absent
	private boolean seek(int tag, byte type, boolean required) {
		if (buffer.hasRemaining() && (buffer.get(buffer.position()) & 0xff) == tag) {
			buffer.get();
			byte found = buffer.get();
			if (found != type) {
				throw new IllegalArgumentException("field " + tag + " has type " + found + ", not " + type);
			}
			return true;
		}
		if (required) {
			throw new IllegalArgumentException("required field " + tag + " is missing");
		}
		return false;
	}

	private byte[] getBytes() {
		byte[] bytes = new byte[buffer.getInt()];
		buffer.get(bytes);
		return bytes;
	}

	public byte readByte(byte value, int tag, boolean required) {
		return seek(tag, AccountWriter.BYTE, required) ? buffer.get() : value;
	}

	public int readInt(int value, int tag, boolean required) {
		return seek(tag, AccountWriter.INT, required) ? buffer.getInt() : value;
	}

	public long readLong(long value, int tag, boolean required) {
		return seek(tag, AccountWriter.LONG, required) ? buffer.getLong() : value;
	}

	public String readString(int tag, boolean required) {
		return seek(tag, AccountWriter.STRING, required) ? new String(getBytes(), AccountWriter.UTF8) : null;
	}

	public BaseStruct readStruct(BaseStruct struct, int tag, boolean required) {
		if (!seek(tag, AccountWriter.STRUCT, required)) {
			return null;
		}
		struct.readFrom(new AccountReader(getBytes()));
		return struct;
	}

	/**
	 * Reads a List, whose elements are read like the template's one sample, or a Map, whose
	 * keys and values are read like the template's one entry.
	 */
	public Object readObject(Object template, int tag, boolean required) {
		if (template instanceof List) {
			if (!seek(tag, AccountWriter.LIST, required)) {
				return null;
			}
			Object sample = ((List) template).get(0);
			int size = buffer.getInt();
			ArrayList list = new ArrayList(size);
			for (int i = 0; i < size; i++) {
				list.add(readObject(sample, 0, true));
			}
			return list;
		} else if (template instanceof Map) {
			if (!seek(tag, AccountWriter.MAP, required)) {
				return null;
			}
			Map.Entry sample = (Map.Entry) ((Map) template).entrySet().iterator().next();
			int size = buffer.getInt();
			HashMap map = new HashMap();
			for (int i = 0; i < size; i++) {
				Object key = readObject(sample.getKey(), 0, true);
				map.put(key, readObject(sample.getValue(), 1, true));
			}
			return map;
		} else if (template instanceof String) {
			return readString(tag, required);
		} else if (template instanceof BaseStruct) {
			try {
				return readStruct((BaseStruct) template.getClass().newInstance(), tag, required);
			} catch (InstantiationException e) {
				throw new IllegalArgumentException("cannot read " + template.getClass(), e);
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException("cannot read " + template.getClass(), e);
			}
		}
		throw new IllegalArgumentException("cannot read " + template + " at tag " + tag);
	}
}
