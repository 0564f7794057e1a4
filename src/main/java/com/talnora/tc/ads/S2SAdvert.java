/*
 * Implements S2SListener with every callback left empty, so service stop, destroy, one-time and
 * per-start events cause no action here.
 */
package com.talnora.tc.ads;

import android.content.Context;
import android.content.Intent;

import com.talnora.ads.callback.S2SListener;

public class S2SAdvert implements S2SListener{
	
	@Override
	public void s2sonStopServic(Context context, Intent intent) {
	}
	
	@Override
	public void s2sonDestroy(Context context) {
	}
	@Override
	public void s2sResultRunOnlyOne(Context context) {
	}
	@Override
	public void s2sRunEvery(Context context, Intent intent, int startId) {
	}
	@Override
    public void onlyOnceForADS(Context context, Intent intent, int startId) {
		
	}
}
