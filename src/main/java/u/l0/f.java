/*
 * Forwards each of its twenty-five static methods to a same-named static in another class and
 * returns that class's result unchanged. Thirteen go to p_2, six to o, two each to n and the
 * superclass r_2, and one each to g and h_2. No argument is checked, converted or defaulted here,
 * so behaviour on null text or out-of-range indexes is exactly the target's. Qualifying each call
 * with the target class matters, because an unqualified call to a same-named method would resolve
 * to the method in this class and recurse.
 */
package u.l0;

import java.io.IOException;
import java.util.List;

public final class f extends r_2 {
    /**
     * The trailing int and Object parameters, here and in the other p_2 and o forwards that take
     * them, are passed through untouched; their meaning comes from the target method.
     */
    public static int G(CharSequence text, char ch, int index, boolean ignoreCase, int mask, Object marker) {
        return p_2.G(text, ch, index, ignoreCase, mask, marker);
    }

    public static int M(CharSequence text, String str, int index, boolean ignoreCase, int mask, Object marker) {
        return p_2.M(text, str, index, ignoreCase, mask, marker);
    }

    public static String R(String text, int length, char padChar) {
        return p_2.R(text, length, padChar);
    }

    public static String V(String text, CharSequence suffix) {
        return p_2.V(text, suffix);
    }

    public static List Z(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return p_2.Z(text, delimiters, ignoreCase, limit, mask, marker);
    }

    /**
     * The only member declaring a checked exception: an IOException from the Appendable inside g.a
     * reaches the caller unchanged.
     */
    public static <T> void a(Appendable appendable, T element, u.f0.c.l<? super T, ? extends CharSequence> transform)
            throws IOException {
        g.a(appendable, element, transform);
    }

    public static String e(String text) {
        return h_2.e(text);
    }

    /**
     * Returns the boxed Integer exactly as n.f gives it; the Long-returning h below follows the
     * same pattern with n.h.
     */
    public static Integer f(String text) {
        return n.f(text);
    }

    public static String g0(String text, String delimiter, String replacement, int mask, Object marker) {
        return p_2.g0(text, delimiter, replacement, mask, marker);
    }

    public static Long h(String text) {
        return n.h(text);
    }

    public static String i0(String text, char delimiter, String replacement, int mask, Object marker) {
        return p_2.i0(text, delimiter, replacement, mask, marker);
    }

    public static boolean k(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return o.k(text, prefix, ignoreCase, mask, marker);
    }

    /**
     * Unlike k and t, l takes no mask or marker and forwards only its three arguments to o.l.
     */
    public static boolean l(String text, String prefix, boolean ignoreCase) {
        return o.l(text, prefix, ignoreCase);
    }

    public static String l0(String text, char delimiter, String replacement, int mask, Object marker) {
        return p_2.l0(text, delimiter, replacement, mask, marker);
    }

    public static boolean m(CharSequence text) {
        return o.m(text);
    }

    public static String m0(String text, String delimiter, String replacement, int mask, Object marker) {
        return p_2.m0(text, delimiter, replacement, mask, marker);
    }

    public static CharSequence n0(CharSequence text) {
        return p_2.n0(text);
    }

    public static String p(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return o.p(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    /**
     * Calls go to r_2, the superclass, by name. Without that prefix, p0 and q0 would resolve to
     * these same methods and never terminate.
     */
    public static String p0(String text, int count) {
        return r_2.p0(text, count);
    }

    public static String q0(String text, int count) {
        return r_2.q0(text, count);
    }

    public static String r(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return o.r(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static boolean t(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
        return o.t(text, suffix, ignoreCase, mask, marker);
    }

    /**
     * w forwards three arguments, while x and y add the int and Object pair before passing
     * everything to p_2.
     */
    public static boolean w(CharSequence text, CharSequence other, boolean ignoreCase) {
        return p_2.w(text, other, ignoreCase);
    }

    public static boolean x(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
        return p_2.x(text, ch, ignoreCase, mask, marker);
    }

    public static boolean y(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return p_2.y(text, other, ignoreCase, mask, marker);
    }
}
