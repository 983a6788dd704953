/*
 * Part of the Facebook SDK stand-in (a sign-in service, not rebuilt here): the in-memory Graph
 * that a local session's Requests are answered from. It keeps what is posted, the player's score,
 * app requests and feed stories, and answers null for a call it cannot serve.
 */
package com.facebook;

import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Graph {

	private final String applicationId;
	private final JSONObject me = new JSONObject();
	private final Map<String, JSONObject> scores = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
	private int nextId = 1;

	Graph(String applicationId) {
		this.applicationId = applicationId;
		try {
			me.put("id", "1").put("name", "Player");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Where the Graph API answers an unserved call with an error, this gives null.
	 */
	JSONObject call(HttpMethod method, String path, Bundle params) {
		try {
			String myId = me.getString("id");
			if (path.equals("me/scores") && method == HttpMethod.POST) {
				scores.put(myId, new JSONObject().put("user", me)
						.put("score", Integer.parseInt(params.getString("score"))));
				return new JSONObject().put("success", true);
			}
			if (path.equals("me/scores") && method == HttpMethod.GET) {
				JSONArray mine = new JSONArray();
				if (scores.containsKey(myId)) {
					mine.put(scores.get(myId));
				}
				return new JSONObject().put("data", mine);
			}
			if (path.equals(applicationId + "/scores") && method == HttpMethod.GET) {
				return new JSONObject().put("data", new JSONArray(scores.values()));
			}
			if ((path.equals("me/apprequests") || path.equals("me/feed"))
					&& method == HttpMethod.POST) {
				// Ids count up from 1 across requests and stories, where the Graph API gives a
				// feed story an id of the form user_post.
				String id = String.valueOf(nextId++);
				JSONObject posted = new JSONObject().put("id", id).put("from", me);
				for (String key : params.keySet()) {
					posted.put(key, params.getString(key));
				}
				objects.put(id, posted);
				return new JSONObject().put(path.equals("me/feed") ? "id" : "request", id);
			}
			if (objects.containsKey(path) && method == HttpMethod.GET) {
				return objects.get(path);
			}
			if (objects.containsKey(path) && method == HttpMethod.DELETE) {
				objects.remove(path);
				return new JSONObject().put("success", true);
			}
		} catch (JSONException e) {
			return null;
		}
		return null;
	}
}
