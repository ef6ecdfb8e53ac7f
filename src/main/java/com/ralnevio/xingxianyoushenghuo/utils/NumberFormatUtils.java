package com.ralnevio.xingxianyoushenghuo.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {
	/**
	 * 精确加法
	 */
	public static double add2(double v1, double v2){
		// Going through Double.toString keeps the short decimal form, so 0.1 + 0.2 gives 0.3
		// rather than the binary sum 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 精确减法
	 */
	public static double subtract2(double v1, double v2){
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return  b1.subtract(b2).doubleValue();

	}

	/**
	 * 精确乘法
	 */
	public static double multiply2(int v1, String v2){
		BigDecimal b1 = new BigDecimal(v1);
		// v2 must be a decimal string; null or non-numeric text throws from the BigDecimal
		// constructor.
		BigDecimal b2 = new BigDecimal(v2);
		return  b1.multiply(b2).doubleValue();

	}

	// 保留两位小数
	public static String formatTwoDecimals(double d) {
		DecimalFormat f = new DecimalFormat("#0.00");
		return f.format(d);
	}

	// 保留两位小数, 金额以文本给出时
	public static String formatTwoDecimals(String d) {
		return formatTwoDecimals(Double.parseDouble(d));
	}

	public static String formatCount(int count){
		String str = "";
		if(count<10000){
			str = String.valueOf(count);
		}else if(10000<=count&&count<100000){
			// 10000 to 99999 is divided by 10000 and labelled 万+, so 25000 shows as "2万+".
			str = count/10000+"万+";
		}else{
			// 100000 and above is divided by 10000, so 250000 shows as "25万+".
			str = count/10000+"万+";
		}
		return str;
	}

	/**
	 * num1 占 num2 的百分比，最多保留两位小数
	 */
	public static String formatPercent(int num1, int num2 ){
        NumberFormat intFormat = NumberFormat.getInstance();
        intFormat.setMaximumFractionDigits(2);
        // The division is done in float, so num2 of zero yields Infinity or NaN instead of an
        // exception.
        return intFormat.format((float) num1 / num2 * 100.0F);
	}



	public static String roundPercent(int num1, int num2) {
		return (int) Math.round((double) num1 / num2 * 100.0) + "";
	}

	public static String trimTrailingZeros(String str){
		if(TextHelper.isEmpty(str)){
			str = "0";
		}else{
			String[] results = str.split("\\.");
			// Only a single dot is handled; "12.00" becomes "12", while "12.50" and "1.2.3" are
			// returned unchanged.
			if(results.length==2&&Double.valueOf(results[1])==0){
				str = results[0];
			}
		}
		return str;
	}
}
