/*
 * Checks a plain launch: the Cocos2d-x view is the first child of the content view, the billing
 * service is bound, and the game receives only the ads-removed state, false when no purchase is
 * saved.
 */
package com.mivevan.hanumanmantra;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class LaunchTest extends GameTest {

	@Test
	public void launchShowsTheEngineViewAndSetsUpThePurchase() {
		Digee digee = launch();

		ViewGroup content = digee.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertNotNull(digee.purchase.mService);
		assertEquals("[hideRemoveAdsButton(false)]", ShadowDigee.sent.toString());
	}
}
