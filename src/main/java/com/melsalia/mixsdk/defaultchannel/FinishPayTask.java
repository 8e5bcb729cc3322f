/*
 * Posted to the UI thread when an order fetch ends: hides the progress dialog and finishes the
 * payment activity.
 */
package com.melsalia.mixsdk.defaultchannel;

class FinishPayTask implements Runnable {

	final OrderFetchTask task;

	FinishPayTask(OrderFetchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		DialogUtil.dismissProgress();
		this.task.activity.finish();
	}
}
