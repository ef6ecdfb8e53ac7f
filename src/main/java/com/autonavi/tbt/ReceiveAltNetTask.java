/*
 * Runs one request for the alternate engine and reports back through callback.altEngine. It hands
 * over the response bytes and then state 1 on success, or state 2 if anything throws.
 */
package com.autonavi.tbt;

import android.content.Context;

import com.amap.api.navi.NaviEngineHolder;

public class ReceiveAltNetTask extends NetRequestTask {
	String tag = null;

	public ReceiveAltNetTask(NaviEngineHolder handle, Context paramContext,
			String url, int mode, String headers, int requestId, int subId,
			byte[] requestBody, int testid1) {
		super(handle, paramContext, url, mode, headers, requestId, subId, requestBody,
				testid1);
	}

	@Override
	public void execute() {

		try {
			byte[] responsebuffer = null;
			responsebuffer = doRequest();
            if (this.callback != null)
            {
                // If doRequest returned null, reading its length throws here, so a failed request
                // also ends in state 2 rather than state 1.
                this.callback.altEngine.receiveNetData(this.requestId, this.subId, responsebuffer,
                		responsebuffer.length);
                this.callback.altEngine.setNetRequestState(this.requestId, this.subId, 1);
            }
		} catch (Throwable e) {
			e.printStackTrace();
			if (this.callback != null)
				this.callback.altEngine.setNetRequestState(this.requestId, this.subId, 2);
		}

	}
}
