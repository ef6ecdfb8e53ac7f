/*
 * Wraps a single public int buy_no with no accessors or logic.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import java.io.Serializable;

public class BuyNoBean implements Serializable{
    public int buy_no;
}
