/*
 * Static pass-through layer: each of its five generic methods hands its arguments to a same-named
 * static in f, h_2 or the superclass j_2 and returns the result unchanged. Because c returns b_2,
 * f takes and returns b_2, and h and e take b_2, their calls chain. Qualified names keep the j_2
 * calls from resolving to the methods here.
 */
package u.k0;

import java.util.Iterator;
import java.util.List;

import u.f0.c.l;
import u.f0.c.p_2;
import u.y;

public final class e_2 extends j_2 {
    public static <T> b_2<T> b(p_2<? super d_2<? super T>, ? super u.c0.d_2<? super y>, ? extends Object> block) {
        return f.b(block);
    }

    public static <T> b_2<T> c(Iterator<? extends T> iterator) {
        return h_2.c(iterator);
    }

    public static <T> Iterable<T> e(b_2<? extends T> sequence) {
        return j_2.e(sequence);
    }

    public static <T, R> b_2<R> f(b_2<? extends T> sequence, l<? super T, ? extends R> transform) {
        return j_2.f(sequence, transform);
    }

    public static <T> List<T> h(b_2<? extends T> sequence) {
        return j_2.h(sequence);
    }
}
