package app.system;

/**
 * 浮点数判断相关
 */
public abstract class FloatUtils {

    /**
     * 判断浮点数是否为0, 精度误差方面的判断
     * 此算法的意思是，用一个浮点数的误差领域，看是否小于误差最小值，大于则不能看为0
     * @param value 浮点数
     */
    public static boolean isNearZero(float value) {
        // True only for ±0 and ±Float.MIN_VALUE, whose ulp is MIN_VALUE; NaN and infinity give
        // false.
        return Math.abs(value) < Math.ulp(Math.abs(value)) * 2.0;
    }
}
