/*
 * Tests one calendar day against a fixed, inclusive three-day window, returning false for every
 * other day.
 */
package com.ixleto.colorblindv.util;

public class PromoChecker {

    // 活动日期：2023年5月17日至19日（Calendar 的月份从0开始，5月为4）
    public static boolean isPromoActive(PrefStore ps, int year, int month, int day) {
        return year == 2023 && month == 4 && day >= 17 && day <= 19;
    }
}
