package com.melsalia.mixsdk.defaultchannel;

class FinishPayTask implements Runnable {

	final OrderFetchTask task;

	FinishPayTask(OrderFetchTask paramOrderFetchTask) {
		this.task = paramOrderFetchTask;
	}

	@Override
	public void run() {
		DialogUtil.dismissProgress();
		this.task.activity.finish();
	}
}
