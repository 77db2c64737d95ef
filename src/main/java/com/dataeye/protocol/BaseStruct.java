/*
 * Base of every wire struct: serialize runs the subclass's writeTo on a fresh AccountWriter and
 * returns its bytes.
 */
package com.dataeye.protocol;

public abstract class BaseStruct {

	public abstract void writeTo(AccountWriter writer);

	public abstract void readFrom(AccountReader reader);

	public byte[] serialize() {
		AccountWriter writer = new AccountWriter();
		writeTo(writer);
		return writer.toByteArray();
	}
}
