/*
 * Static helpers for money strings and request numbers: a regex check for signed decimal text,
 * exact BigDecimal conversion from fen to yuan text and from yuan to whole fen, and an id built
 * from the millisecond clock plus a random suffix.
 */
package com.obmerel.achat.utils.shouxinyi;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class ThirdUtils {

    /**
     * 判断是否浮点数
     */
    public static boolean isDoubleOrFloat(String input) {
        // Allows an optional leading sign followed by at least one digit and at most one dot.
        Pattern pattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");
        // The match covers the whole string, so "1." and ".5" pass while "", "-" and "1.2.3" fail;
        // a null input throws from matcher.
        return pattern.matcher(input).matches();
    }

    /**
     * 分转元
     */
    public static String pointToYuan(String amount) {
        //分
        BigDecimal moneyFen = new BigDecimal(amount);
        //分转元
        BigDecimal moneyYuan = moneyFen.divide(new BigDecimal("100"));
        //格式化金额，只保留两位小数，银行家舍入
        DecimalFormat df = new DecimalFormat("0.00");
        // Dividing by 100 is exact, so rounding only matters past two decimals: "12345" gives
        // "123.45", "5" gives "0.05", and fractional fen such as "0.5" gives 0.005, which rounds
        // half-even to "0.00".
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        return df.format(moneyYuan);
    }

    /**
     * 元转分
     */
    public static String yuanToPoint(String yuan) {
        //100代表将元单位转换为分单位
        BigDecimal fen = new BigDecimal(yuan).multiply(new BigDecimal(100)).setScale(0, RoundingMode.DOWN);
        //这里可以获取到需要得字符串
        return String.valueOf(fen);
    }

    /**
     * 当前毫秒时间戳拼接一个随机数作为请求号
     */
    public static String createRequestId(){
        int random =0;
        Random random1 = new Random();
        // nextInt(10000) already yields 0 to 9999, so the modulo by 10001 leaves the value
        // unchanged.
        random = random1.nextInt(10000)% (10000+1);
        // The suffix is not zero-padded, so ids vary in length; a clock of 1000 with random 42
        // gives "100042", and with random 4200 gives "10004200".
        String value = System.currentTimeMillis()+String.valueOf(random);
        return value;
    }
}
