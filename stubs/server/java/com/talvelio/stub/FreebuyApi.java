package com.talvelio.stub;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the calls the app sends to App/Freebuy/index (the errand service).
 */
public class FreebuyApi implements StubServer.Api {

	FreebuyApi(JsonObject seed, ReApi re) {
	}

	@Override
	public Object handle(String ince, Map<String, String> form) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("status", "0");
		reply.put("fail", "unknown call: " + ince);
		return reply;
	}
}
