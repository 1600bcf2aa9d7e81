/*
 * Wraps one time string in a public field that the constructor sets.
 */
package com.talvelio.android.data;

/**
 * 保存一个时间值
 */
public class Timebean {
    public Timebean(String time) {
        this.time = time;
    }

    public String time;

}
