/*
 * Integer helper for sizing a bar from a fraction of a minimum dimension.
 */
package app.helper.common.text;

public class StringUtils {

    /**
     * The absolute size for a bar offset: num / den of min as the base, plus the offset. The
     * multiplication comes first, so 4 * 1080 / 100 gives a base of 43.
     */
    public static int absoluteSize(int min, int num, int den, int offset) {
        // Integer division truncates the base.
        return num * min / den + offset;
    }
}
