/*
 * Delivers an order-query outcome to the game on the UI thread. Result code 1 calls payCallback's
 * onSuccess with the order id, and any other code calls onError with the server's message.
 * payCallback is read at run time, so it is the one set by the latest pay2 call.
 */
package com.melsalia.mixsdk.defaultchannel;

class OrderQueryResultRunnable implements Runnable {
    final OrderQueryThread queryThread;
    private final String resultCode;
    private final String orderId;
    private final String resultMessage;

    OrderQueryResultRunnable(OrderQueryThread queryThread, String resultCode, String orderId, String resultMessage) {
        this.queryThread = queryThread;
        this.resultCode = resultCode;
        this.orderId = orderId;
        this.resultMessage = resultMessage;
    }

    @Override
    public void run() {
        if (resultCode.equals("1")) {
            ChannelManager.getInstance().payCallback.onSuccess(orderId);
        } else {
            ChannelManager.getInstance().payCallback.onError(resultMessage);
        }
    }
}
