/*
 * Stand-in for the Facebook SDK's Response (a sign-in service, not rebuilt here): the answer to a
 * Request, whose graph object is null when the call failed.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * Has no getError, unlike the SDK's Response.
 */
public class Response {

	private final JSONObject answer;

	Response(JSONObject answer) {
		this.answer = answer;
	}

	public GraphObject getGraphObject() {
		if (answer == null) {
			return null;
		}
		return new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return answer;
			}
		};
	}
}
