/*
 * Runs one request and reports back through callback.engine. It hands over the response bytes and
 * then state 1, or state 2 if anything throws.
 */
package com.autonavi.tbt;

import android.content.Context;

import com.amap.api.navi.NaviEngineHolder;

public class ReceiveNetTask extends NetRequestTask {

	public ReceiveNetTask(NaviEngineHolder handle, Context paramContext,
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
                // also ends in state 2.
                this.callback.engine.receiveNetData(this.requestId, this.subId, responsebuffer,
                		responsebuffer.length);
                this.callback.engine.setNetRequestState(this.requestId, this.subId, 1);
            }
		} catch (Throwable e) {
			e.printStackTrace();
			if (this.callback != null)
				this.callback.engine.setNetRequestState(this.requestId, this.subId, 2);
		}

	}
}
