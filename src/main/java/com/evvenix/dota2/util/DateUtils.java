/*
 * Turns timestamps in seconds, given as decimal strings, into formatted text or into a years,
 * months and days description. getAge(Date, Date) does the calendar arithmetic that getAgeDesc and
 * getAge(String) build on.
 */
package com.evvenix.dota2.util;

import com.evvenix.support.component.html.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	
	/**
	 * 时间格式化
	 */
	public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 HH:mm",Locale.getDefault());


	/**
	 * 将时间戳转换为时间
	 */
	public static String dateToString(String dateStr, SimpleDateFormat sdf) {
		String strs = "";
		if (TextUtils.isEmpty(dateStr)) {
			strs = "";
		} else {
			try {
				// Seconds are scaled to milliseconds, so "1.5" becomes 1500. An unparsable string
				// leaves the empty result in place.
				strs = dateToString((long) (Double.valueOf(dateStr) * 1000), sdf);
			} catch (Exception e) {
			}
		}

		return strs;
	}

	/**
	 * 将时间戳转换为时间
	 */
	public static String dateToString(long d, SimpleDateFormat sdf) {
		return sdf.format(new Date(d));

	}

	public static String getAge(String dateStr) {
		String strs = "";
		if (TextUtils.isEmpty(dateStr)) {
			strs = "";
		} else {
			try {
				long d = (long) (Double.valueOf(dateStr) * 1000);
				return getAgeDesc(new Date(d), new Date());
			} catch (Exception e) {
			}
		}

		return strs;
	}

	public static String getAgeDesc(Date birthDate, Date nowDate) {
		StringBuilder age = new StringBuilder();
		int[] ageInfo = getAge(birthDate,nowDate);
		if(ageInfo[0]>0){
			age.append(ageInfo[0] + "年");
		}
		if(ageInfo[1]>0){
			age.append(ageInfo[1] + "月");
		}
		if(ageInfo[2]>0){
			age.append(ageInfo[2] + "天");
		}
		// When every part is zero, as for two times on the same day, "0天" is returned instead of
		// an empty string.
		if(age.toString().equals("")){
			return "0天";
		}else{
			return age.toString();
		}
				
	}

	public static int[] getAge(Date birthDate, Date nowDate) {

		int days;
		int months;
		int years;

		// 返回结果,将年,月,日分别放置在result[0],result[1],result[2]
		int result[] = new int[3];

		// 用于计算的日历变量
		Calendar calBirthDate = Calendar.getInstance();
		Calendar calToDate = Calendar.getInstance();
		// The two dates are ordered first, so the span runs from the earlier to the later
		// whichever argument is earlier.
		if (birthDate.getTime() < nowDate.getTime()) {
			calBirthDate.setTime(birthDate);
			calToDate.setTime(nowDate);
		} else {
			calBirthDate.setTime(nowDate);
			calToDate.setTime(birthDate);
		}

		days = calToDate.get(Calendar.DAY_OF_MONTH) - calBirthDate.get(Calendar.DAY_OF_MONTH);
		months = calToDate.get(Calendar.MONTH) - calBirthDate.get(Calendar.MONTH);
		years = calToDate.get(Calendar.YEAR) - calBirthDate.get(Calendar.YEAR);

		// Example: from day 20 of month index 2 to day 10 of month index 1 one year later gives
		// days -10, months -1 and years 1. Borrowing month index 0's 31 days gives 21 days and
		// months -2. Borrowing a year then gives 0 years, 10 months and 21 days.
		if (days < 0) { // 日期不够减,月借一月
			months -= 1;
			calToDate.add(Calendar.MONTH, -1);
			days += calToDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		if (months < 0) { // 月份不够减,年借一年
			years -= 1;
			months += 12;
		}

		months = months % 12;

		result[0] = years;
		result[1] = months;
		result[2] = days;

		return result;

	}
}
