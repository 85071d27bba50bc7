/*
 * Money arithmetic helpers that work on BigDecimal and on long amounts in cents (分). Several
 * methods map null inputs to zero instead of rejecting them, and rounding uses an explicit
 * RoundingMode or a BigDecimal rounding constant. changeY2F and f2y convert between yuan text and
 * cent values. The Long ceiling, floor and halfUp overloads divide cents by 100 into yuan, round
 * there, and multiply back to cents.
 */
package com.ralrolia.saas.pos.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtil {
    private static final Double MONEY_LONG_BASE = 100D;
    private static final BigDecimal MONEY_BIGDECIMAL_BASE = new BigDecimal(100);

    /**
     * Returned as the zero result by priceMultiply, priceHalfRoundUp and add when their inputs are
     * null.
     */
    public static final long CENT = 0L;

    /**
     * 单价乘数量，四舍五入取整
     *
     * @param quantity 数量
     * @param price 单价
     * @return long.
     */
    public static long priceMultiply(Long quantity, BigDecimal price) {
        if (quantity == null) {
            return CENT;
        }
        if (price == null) {
            return CENT;
        }
        // Price 2.5 times quantity 3 gives 7.5, which HALF_UP rounds to 8.
        return price.multiply(BigDecimal.valueOf(quantity)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * 除
     *
     * @param x 被除数
     * @param y 除数
     * @param scale 保留小数位
     * @param roundingMode 保留小数位的方式
     * @return
     */
    public static BigDecimal calUnitPrice(BigDecimal x, BigDecimal y, int scale, RoundingMode roundingMode) {
        return x.divide(y, scale, roundingMode);
    }

    /**
     * 除
     *
     * @param x 被除数
     * @param y 除数
     * @param scale 保留小数位
     * @param roundingMode 保留小数位的方式
     * @return
     */
    public static BigDecimal calUnitPrice(Long x, Long y, int scale, RoundingMode roundingMode) {
        return calUnitPrice(new BigDecimal(x.longValue()), new BigDecimal(y.longValue()), scale, roundingMode);
    }

    /**
     * 四舍五入取整，空值返回0
     */
    public static long priceHalfRoundUp(BigDecimal x) {
        if (x == null) {
            return CENT;
        }
        return x.setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * LONG 相加
     */
    public static Long add(Long l1, Long l2) {
        if (l1 == null && l2 == null) {
            return CENT;
        }
        if (l1 == null) {
            return l2;
        }
        if (l2 == null) {
            return l1;
        }
        return l1 + l2;
    }

    /**
     * 乘法封装，空安全
     *
     * @param a 被乘数
     * @param b 乘数
     * @return 结果为 被乘数 乘 乘数
     */
    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        a = a == null ? BigDecimal.ZERO : a;
        b = b == null ? BigDecimal.ZERO : b;
        // A null factor becomes zero, so the product is zero rather than an exception.
        return b.multiply(a);
    }

    /**
     * 除法封装，空安全
     *
     * @param x 被除数
     * @param y 除数
     * @param scale 保留几位
     * @param roundingMode 截取方式
     * @return 结果为 x/y
     */
    public static BigDecimal divideByRoundMode(BigDecimal x, BigDecimal y, Integer scale, Integer roundingMode) {
        x = x == null ? BigDecimal.ZERO : x;
        y = y == null ? BigDecimal.ZERO : y;
        scale = scale == null ? 0 : scale;
        // The int rounding mode takes the BigDecimal ROUND_* constant values, so a null mode
        // becomes 0, which is ROUND_UP; a null scale means no decimal places.
        roundingMode = roundingMode == null ? 0 : roundingMode;
        return x.divide(y, scale, roundingMode);
    }

    public static Long changeY2F(String amount) {
        if (amount == null || amount.isEmpty()) {
            return 0L;
        }
        // Strips $, ￥ and comma characters, then keeps at most two decimals by truncation:
        // "12.345" gives 1234, "12.3" gives 1230, and "12." and "12" both give 1200. Any other
        // non-digit left in the text makes Long.valueOf throw NumberFormatException.
        String currency = amount.replaceAll("\\$|\\￥|\\,", "");
        int index = currency.indexOf(".");
        int length = currency.length();
        Long amLong = 0L;
        if (index == -1) {
            amLong = Long.valueOf(currency + "00");
        } else if (length - index >= 3) {
            amLong = Long.valueOf((currency.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            amLong = Long.valueOf((currency.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            amLong = Long.valueOf((currency.substring(0, index + 1)).replace(".", "") + "00");
        }
        return amLong;
    }

    public static String f2y(Long amount) {
        if (amount == null) {
            return "0";
        }
        // The sign is removed before padding so the length switch sees only digits, then restored:
        // -5 gives "-0.05", 50 gives "0.50" and 12345 gives "123.45".
        boolean negative = amount < 0;
        if (negative) {
            amount = Math.abs(amount);
        }

        String result;
        String value = amount.toString();
        switch (value.length()) {
            case 1:
                result = "0.0" + value;
                break;
            case 2:
                result = "0." + value;
                break;
            default:
                result = value.substring(0, value.length() - 2) + "." + value.substring(value.length() - 2);
        }
        return negative ? "-" + result : result;
    }

    /**
     * 按 scale 位小数向上取整
     */
    public static BigDecimal ceiling(BigDecimal x, int scale) {
        return x.setScale(scale, BigDecimal.ROUND_CEILING);
    }

    /**
     * 以分为单位的金额，按元保留 scale 位小数向上取整
     *
     * @param x 金额（分）
     * @param scale 元的小数位数
     * @return
     */
    public static Long ceiling(Long x, int scale) {
        // 12345 cents with scale 1 becomes 123.45 yuan, ceils to 123.5 and returns 12350; floor
        // with the same input returns 12340.
        BigDecimal ceiling = ceiling(BigDecimal.valueOf(x / MONEY_LONG_BASE), scale);
        return ceiling.multiply(MONEY_BIGDECIMAL_BASE).longValue();
    }

    /**
     * 按 scale 位小数向下取整
     */
    public static BigDecimal floor(BigDecimal x, int scale) {
        return x.setScale(scale, BigDecimal.ROUND_FLOOR);
    }

    /**
     * 以分为单位的金额，按元保留 scale 位小数向下取整
     *
     * @param x 金额（分）
     * @param scale 元的小数位数
     * @return
     */
    public static Long floor(Long x, int scale) {
        BigDecimal floor = floor(BigDecimal.valueOf(x / MONEY_LONG_BASE), scale);
        return floor.multiply(MONEY_BIGDECIMAL_BASE).longValue();
    }

    public static BigDecimal halfUp(BigDecimal x, int scale) {
        return x.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static Long halfUp(Long x, int scale) {
        // Same cents-to-yuan round trip as ceiling and floor but with HALF_UP, so 12345 returns
        // 12350 with scale 1 and 12300 with scale 0.
        BigDecimal ceiling = halfUp(BigDecimal.valueOf(x / MONEY_LONG_BASE), scale);
        return ceiling.multiply(MONEY_BIGDECIMAL_BASE).longValue();
    }

}
