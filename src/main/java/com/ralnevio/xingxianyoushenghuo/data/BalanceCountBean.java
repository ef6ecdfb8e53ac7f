/*
 * Holds account amounts, points and an exchange rate as public fields. parser builds a new
 * instance from JSON through JsonUtils rather than filling this one.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import java.io.Serializable;

public class BalanceCountBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -6584273347324139968L;
	
	/**
	 * 同城币
	 */
	public double balance;

	/**
	 * 积分
	 */
	public int points;
	/**
	 * 幸运金
	 */
	public double lucky_amount;
	/**
	 * 押金
	 */
	public double deposit_amount;
	/**
	 * 余额
	 */
	public double cost_amount;
	/**
	 * 汇率
	 */
	public int exchange_rate;
	

    /**
     * Returns null for null, "[]" or "" input. These checks compare object to strings, so they
     * only match when it is a String.
     */
    public <T> T parser(T object){
          BalanceCountBean bean = null;
          if(object!=null&&!object.equals("[]")&&!object.equals("")){
          	bean = JsonUtils.fromJson(object.toString(), BalanceCountBean.class);
          	return (T) bean;
          }
          return null; 
    }
	/**
	 * Leaves out points and exchange_rate.
	 */
	@Override
	public String toString() {
		return "balance=" + balance + ", lukcy_amount=" + lucky_amount
				+ ", deposit_amount=" + deposit_amount + ", cost_amount="
				+ cost_amount;
	}

	
    
}
