/*
 * Applies a rounding rule to a money amount. calculate picks a BigDecimal rounding mode from
 * scrapType, and calculateScrap divides the amount by 100 through MoneyUtil using that mode and
 * scrapMoney, then multiplies the result back by 100.
 */
package com.ralrolia.saas.pos.common.util;

import java.math.BigDecimal;

/**
 * 零头抹零规则计算工具
 */
public class ScrapUtil {

    /**
     * Used both as the divisor and as the multiplier, so the result is on the same scale as
     * originMoney.
     */
    private static final BigDecimal MONEY_BIG_DECIMAL_BASE = new BigDecimal(100);

    /**
     * @param originMoney 原始金额
     * @param scrapType   零头规则：1四舍五入，2全部进位，3全部舍去
     * @param scrapMoney  抹零规则
     * @return 抹零金额
     */
    public static Long calculate(Long originMoney, Integer scrapType, Integer scrapMoney) {
        Long result = 0L;
        // A null amount gives 0 without looking at scrapType.
        if (originMoney == null) {
            return result;
        }
        switch (scrapType) {
            case 1:
                result = calculateScrapRoundHalfUp(originMoney, scrapMoney);
                break;
            case 2:
                result = calculateScrapRoundUp(originMoney, scrapMoney);
                break;
            case 3:
                result = calculateScrapRoundDown(originMoney, scrapMoney);
                break;
            // Any scrapType other than 1, 2 or 3 leaves result at 0.
            default:
                break;
        }
        return result;
    }

    private static Long calculateScrap(Long originMoney, Integer scrapMoney, Integer roundMode) {
        BigDecimal value = BigDecimal.valueOf(originMoney);
        BigDecimal base0 = MoneyUtil.divideByRoundMode(value, MONEY_BIG_DECIMAL_BASE, scrapMoney, roundMode);
        // longValue drops any fractional part left after the multiplication.
        return MoneyUtil.multiply(base0, MONEY_BIG_DECIMAL_BASE).longValue();
    }

    private static Long calculateScrapRoundHalfUp(Long originMoney, Integer scrapMoney) {
        return calculateScrap(originMoney, scrapMoney, BigDecimal.ROUND_HALF_UP);
    }

    private static Long calculateScrapRoundUp(Long originMoney, Integer scrapMoney) {
        // ROUND_UP rounds away from zero, so negative amounts move further below zero, while
        // ROUND_DOWN rounds toward zero.
        return calculateScrap(originMoney, scrapMoney, BigDecimal.ROUND_UP);
    }

    private static Long calculateScrapRoundDown(Long originMoney, Integer scrapMoney) {
        return calculateScrap(originMoney, scrapMoney, BigDecimal.ROUND_DOWN);
    }
}
