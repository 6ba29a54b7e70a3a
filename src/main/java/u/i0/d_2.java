/*
 * Exposes seven static methods, each passing its arguments unchanged to the same-named static
 * method of its superclass f and returning the result. The qualification with f is required: an
 * unqualified call inside, say, a would resolve to this class's own a and recurse forever.
 */
package u.i0;

public final class d_2 extends f {
    public static int a(int first, int second) {
        return f.a(first, second);
    }

    public static long b(long first, long second) {
        return f.b(first, second);
    }

    public static int c(int first, int second) {
        return f.c(first, second);
    }

    public static long d(long first, long second) {
        return f.d(first, second);
    }

    public static int e(int first, int second, int third) {
        return f.e(first, second, third);
    }

    public static a f(int from, int to) {
        return f.f(from, to);
    }

    public static c g(int from, int to) {
        return f.g(from, to);
    }
}
