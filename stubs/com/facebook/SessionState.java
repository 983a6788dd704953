/*
 * Stand-in for the Facebook SDK's SessionState (a sign-in service, not rebuilt here).
 */
package com.facebook;

/**
 * Only OPENED, of the SDK's states, which also include OPENING and CLOSED.
 */
public enum SessionState {
	OPENED
}
