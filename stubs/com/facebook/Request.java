/*
 * Stand-in for the Facebook SDK's Request (a sign-in service, not rebuilt here). A call is
 * answered on the main thread, after executeAsync returns, from the session's in-memory Graph.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Request {

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	/**
	 * Returns nothing, where the SDK returns a RequestAsyncTask; the graph call itself runs on the
	 * main thread.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Response response = new Response(session.graph.call(httpMethod,
						graphPath, parameters));
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	public interface Callback {
		void onCompleted(Response response);
	}
}
