/*
 * Holds one FAQ entry (order, question and answer times, question and answer text) and writes or
 * reads it field by field through ClbRms. SaveData and LoadData must keep the same field order,
 * since nothing in the stream marks where a field starts. Copy takes every field from another
 * entry and shares its String references.
 */
package com.ellator.game.puzzstarmodel.data;

import com.ellator.game.puzzstarmodel.lib.ClbRms;

public class FaqData {

	public int order = 0;
	public long questDate = 0;
	public long ansDate = 0;
	public String question = "";
	public String answer = "";

	public void SaveData() {
		ClbRms.writeInt(order);
		ClbRms.writeLong(questDate);
		ClbRms.writeLong(ansDate);

		// Each text is stored as a two-byte length and then its bytes in the platform default
		// charset; LoadData reads that length first to size its buffer.
		byte[] utf8 = question.getBytes();
		ClbRms.writeShort(utf8.length);
		ClbRms.writeByteArray(utf8, 0, utf8.length);

		utf8 = answer.getBytes();
		ClbRms.writeShort(utf8.length);
		ClbRms.writeByteArray(utf8, 0, utf8.length);
	}

	public void LoadData() {
		order = ClbRms.readInt();
		questDate = ClbRms.readLong();
		ansDate = ClbRms.readLong();

		int len = ClbRms.readShort();
		byte[] utf8 = new byte[len];
		ClbRms.readByteArray(utf8, 0, len);
		question = new String(utf8);

		len = ClbRms.readShort();
		utf8 = new byte[len];
		ClbRms.readByteArray(utf8, 0, len);
		answer = new String(utf8);
	}

	public void Copy(FaqData tempFaqData) {
		order = tempFaqData.order;
		questDate = tempFaqData.questDate;
		ansDate = tempFaqData.ansDate;
		question = tempFaqData.question;
		answer = tempFaqData.answer;

	}
}
