/*
 * Checks JSONModel's round trip through pretty-printed JSON and that fromJson returns null, not an
 * exception, on broken JSON or a value of the wrong type.
 */
package com.belsaro.android.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;

import org.junit.Test;

public class JSONModelTest {

	static class Item extends JSONModel {
		String name;
		int qta;
	}

	@Test
	public void toJsonAndBack() {
		Item i = new Item();
		i.name = "chair";
		i.qta = 2;
		String json = i.toJson();
		// Two-space indentation, with fields in declaration order.
		assertEquals("{\n  \"name\": \"chair\",\n  \"qta\": 2\n}", json);
		Item back = JSONModel.fromJson(json, Item.class);
		assertEquals("chair", back.name);
		assertEquals(2, back.qta);
		assertEquals(2, JSONModel.fromJson(JsonParser.parseString(json).getAsJsonObject(), Item.class).qta);
		assertNull(JSONModel.fromJson("{name: [", Item.class));
		// "many" cannot fill the int qta, so the result is null.
		assertNull(JSONModel.fromJson("{\"qta\": \"many\"}", Item.class));
	}
}
