/*
 * Immutable event carrying an order's remaining time and progress kind. Both are set once in the
 * constructor and read through the getters.
 */
package com.we.tennis.event;

/**
 * 订单进度变化：剩余时间(-1为无)和进度类型(Order.PROGRESS_*)。
 */
public class OrderProgressEvent {

    private final long timer;
    private final int status;

    public OrderProgressEvent(long timer, int status) {
        this.timer = timer;
        this.status = status;
    }

    public long getTimer() {
        return timer;
    }

    public int getStatus() {
        return status;
    }
}
