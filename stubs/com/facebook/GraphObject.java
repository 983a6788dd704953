/*
 * Stand-in for the Facebook SDK's GraphObject (a sign-in service, not rebuilt here): the JSON
 * object that a Graph call answers with.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * Only getInnerJSONObject; the SDK's GraphObject also offers getProperty, setProperty and cast.
 */
public interface GraphObject {
	JSONObject getInnerJSONObject();
}
