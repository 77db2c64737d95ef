/*
 * Account record in the tagged binary format. writeTo emits fields in tag order 0 to 8 and skips
 * the nickname when it is null. readFrom reads them back in that same order, because the reader
 * only looks at the next field.
 */
package com.dataeye.accountdata;

import com.dataeye.protocol.AccountReader;
import com.dataeye.protocol.AccountWriter;
import com.dataeye.protocol.BaseStruct;

public final class AccountInfo extends BaseStruct {
	public String accountId = "";
	public String nickname = null;
	public boolean newAccount = false;
	public int registTime = 0;
	public int accountType = 0;
	public int gender = 0;
	// -1 when unknown
	public int age = -1;
	public int level = 0;
	public int rechargeAmount = 0;

	@Override
	public void writeTo(AccountWriter writer) {
		writer.writeString(this.accountId, 0);
		if (this.nickname != null)
			writer.writeString(this.nickname, 1);
		// The boolean travels as one byte, 1 or 0; reading treats any nonzero byte as true.
		writer.writeByte((byte) (this.newAccount ? 1 : 0), 2);
		writer.writeInt(this.registTime, 3);
		writer.writeInt(this.accountType, 4);
		writer.writeInt(this.gender, 5);
		writer.writeInt(this.age, 6);
		writer.writeInt(this.level, 7);
		writer.writeInt(this.rechargeAmount, 8);
	}

	@Override
	public void readFrom(AccountReader reader) {
		this.accountId = reader.readString(0, true);
		this.nickname = reader.readString(1, false);
		this.newAccount = reader.readByte((byte) 0, 2, false) != 0;
		// Each int passes its current value as the default, so a field absent from the bytes keeps
		// what this object already held.
		this.registTime = reader.readInt(this.registTime, 3, false);
		this.accountType = reader.readInt(this.accountType, 4, false);
		this.gender = reader.readInt(this.gender, 5, false);
		this.age = reader.readInt(this.age, 6, false);
		this.level = reader.readInt(this.level, 7, false);
		this.rechargeAmount = reader.readInt(this.rechargeAmount, 8, false);
	}
}
