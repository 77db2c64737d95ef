/*
 * Struct with no fields: it writes nothing, so serialize returns an empty array, and it reads
 * nothing.
 */
package com.dataeye.accountdata;

import com.dataeye.protocol.AccountReader;
import com.dataeye.protocol.AccountWriter;
import com.dataeye.protocol.BaseStruct;

public final class ErrorItem extends BaseStruct {

	@Override
	public void writeTo(AccountWriter writer) {
	}

	@Override
	public void readFrom(AccountReader reader) {
	}
}
