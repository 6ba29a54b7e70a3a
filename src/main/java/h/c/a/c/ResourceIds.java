/*
 * Holds two kinds of fixed lookup data as public static members: many small int constants, each
 * between 0 and 61, and thirty-five int arrays that the static block fills once. The arrays hold
 * large int values in strictly ascending order. Several values recur across arrays, so one value
 * can sit at different positions in different arrays. No method reads or combines these fields
 * here; other classes use them directly by name, and the JVM runs the static block during class
 * initialization before any outside read of a field completes.
 */
package h.c.a.c;

/**
 * The class is final, so it cannot be subclassed, and it has no instance members, so everything is
 * used through the class name. The int constants are compile-time constants, so javac copies their
 * values into the classes that read them. Changing one here therefore has no effect on
 * already-compiled callers until those are recompiled too.
 */
public final class ResourceIds {
    public static final int A = 5;
    public static final int A0 = 31;
    public static final int A1 = 14;
    public static final int A2 = 6;
    public static final int A3 = 6;
    public static final int A4 = 16;
    public static final int B = 6;
    public static final int B0 = 32;
    public static final int B1 = 15;
    public static final int B2 = 7;
    public static final int B3 = 7;
    public static final int B4 = 17;
    public static final int C = 7;
    public static final int C0 = 33;
    public static final int C1 = 16;
    public static final int C2 = 8;
    public static final int C3 = 8;
    public static final int C4 = 18;
    public static final int D = 8;
    public static final int D0 = 34;
    public static final int D1 = 19;
    public static final int D2 = 9;
    public static final int D3 = 9;
    public static final int D4 = 19;
    public static final int E = 9;
    public static final int E0 = 35;
    public static final int E1 = 20;
    public static final int E2 = 10;
    public static final int E3 = 10;
    public static final int E4 = 20;
    public static final int F = 10;
    public static final int F0 = 36;
    public static final int F2 = 11;
    public static final int F3 = 11;
    public static final int F4 = 21;
    public static final int G = 11;
    public static final int G0 = 37;
    public static final int G1 = 0;
    public static final int G2 = 12;
    public static final int G3 = 12;
    public static final int G4 = 22;
    /**
     * The 0-suffix run skips a value here: G0 is 37 and H0 is 39.
     */
    public static final int H0 = 39;
    public static final int H1 = 1;
    public static final int H2 = 13;
    public static final int H3 = 13;
    public static final int H4 = 23;
    /**
     * Java names are case-sensitive, so I (0) and i (7) are separate fields, and the same holds
     * for every upper- and lower-case pair in this class.
     */
    public static final int I = 0;
    public static final int I0 = 40;
    public static final int I1 = 2;
    public static final int I2 = 14;
    public static final int I3 = 14;
    public static final int I4 = 24;
    public static final int J = 1;
    public static final int J0 = 41;
    public static final int J2 = 15;
    public static final int J3 = 15;
    public static final int J4 = 25;
    public static final int K = 2;
    public static final int K1 = 1;
    public static final int K2 = 16;
    public static final int K3 = 16;
    public static final int K4 = 26;
    public static final int L = 3;
    public static final int L0 = 0;
    public static final int L1 = 2;
    public static final int L2 = 17;
    public static final int L3 = 17;
    public static final int L4 = 27;
    public static final int M = 4;
    public static final int M0 = 1;
    public static final int M1 = 3;
    public static final int M2 = 18;
    public static final int M3 = 18;
    public static final int M4 = 28;
    public static final int N = 5;
    public static final int N0 = 2;
    public static final int N1 = 4;
    public static final int N2 = 19;
    public static final int N3 = 19;
    public static final int N4 = 29;
    public static final int O = 6;
    public static final int O0 = 3;
    public static final int O1 = 5;
    public static final int O2 = 20;
    public static final int O3 = 20;
    public static final int O4 = 30;
    public static final int P = 7;
    public static final int P0 = 4;
    public static final int P1 = 6;
    public static final int P3 = 21;
    public static final int P4 = 31;
    public static final int Q = 8;
    public static final int Q0 = 5;
    public static final int Q1 = 7;
    public static final int Q2 = 0;
    public static final int Q3 = 22;
    public static final int Q4 = 32;
    public static final int R = 9;
    public static final int R0 = 6;
    public static final int R1 = 8;
    public static final int R3 = 23;
    public static final int R4 = 33;
    public static final int S = 10;
    public static final int S2 = 0;
    public static final int S3 = 24;
    public static final int S4 = 34;
    public static final int T = 11;
    public static final int T0 = 0;
    public static final int T1 = 0;
    public static final int T4 = 35;
    public static final int U1 = 1;
    public static final int U2 = 0;
    public static final int U3 = 0;
    public static final int U4 = 36;
    public static final int V = 0;
    public static final int V0 = 0;
    public static final int V1 = 2;
    public static final int V3 = 1;
    public static final int V4 = 37;
    public static final int W = 1;
    public static final int W0 = 1;
    public static final int W1 = 3;
    public static final int W2 = 0;
    public static final int W3 = 2;
    public static final int W4 = 38;
    public static final int X = 2;
    public static final int X1 = 4;
    public static final int X2 = 1;
    public static final int X3 = 3;
    public static final int X4 = 39;
    public static final int Y = 3;
    public static final int Y0 = 0;
    public static final int Y1 = 5;
    public static final int Y2 = 2;
    public static final int Y3 = 4;
    public static final int Y4 = 40;
    public static final int Z = 4;
    public static final int Z0 = 1;
    public static final int Z1 = 6;
    public static final int Z2 = 3;
    public static final int Z3 = 5;
    public static final int Z4 = 41;
    public static final int a0 = 5;
    public static final int a2 = 7;
    public static final int a3 = 4;
    public static final int a4 = 6;
    public static final int a5 = 42;
    public static final int b = 0;
    public static final int b0 = 6;
    public static final int b1 = 0;
    public static final int b2 = 8;
    public static final int b3 = 5;
    public static final int b4 = 7;
    public static final int b5 = 43;
    public static final int c = 1;
    public static final int c0 = 7;
    public static final int c2 = 9;
    public static final int c3 = 6;
    public static final int c4 = 8;
    public static final int c5 = 44;
    public static final int d = 2;
    public static final int d0 = 8;
    public static final int d1 = 0;
    public static final int d3 = 7;
    public static final int d4 = 9;
    public static final int d5 = 45;
    public static final int e = 3;
    public static final int e0 = 9;
    public static final int e1 = 1;
    public static final int e2 = 0;
    public static final int e3 = 8;
    public static final int e4 = 10;
    public static final int e5 = 46;
    public static final int f = 4;
    public static final int f0 = 10;
    public static final int f2 = 1;
    public static final int f3 = 9;
    /**
     * The 4-suffix run climbs by two here, with e4 at 10, f4 at 12 and g4 at 14, before i4
     * restarts at 0.
     */
    public static final int f4 = 12;
    public static final int f5 = 47;
    public static final int g = 5;
    public static final int g0 = 11;
    public static final int g1 = 0;
    public static final int g4 = 14;
    public static final int g5 = 48;
    public static final int h = 6;
    public static final int h0 = 12;
    public static final int h1 = 1;
    public static final int h2 = 0;
    public static final int h3 = 0;
    public static final int h5 = 49;
    public static final int i = 7;
    public static final int i0 = 13;
    public static final int i1 = 2;
    public static final int i2 = 1;
    public static final int i3 = 1;
    public static final int i4 = 0;
    public static final int i5 = 50;
    public static final int j0 = 14;
    public static final int j3 = 2;
    public static final int j5 = 51;
    public static final int k = 0;
    public static final int k0 = 15;
    public static final int k1 = 0;
    public static final int k2 = 0;
    public static final int k3 = 3;
    public static final int k4 = 0;
    /**
     * The 5-suffix run jumps from j5 = 51 to k5 = 54, then climbs by one to r5 = 61, the largest
     * constant in the class; t5 then restarts at 0.
     */
    public static final int k5 = 54;
    public static final int l = 1;
    public static final int l0 = 16;
    public static final int l2 = 1;
    public static final int l3 = 4;
    public static final int l4 = 1;
    public static final int l5 = 55;
    public static final int m0 = 17;
    public static final int m1 = 0;
    public static final int m3 = 5;
    public static final int m4 = 2;
    public static final int m5 = 56;
    public static final int n = 0;
    public static final int n0 = 18;
    public static final int n1 = 1;
    public static final int n2 = 0;
    public static final int n3 = 6;
    public static final int n4 = 3;
    public static final int n5 = 57;
    public static final int o = 1;
    public static final int o0 = 19;
    public static final int o1 = 2;
    public static final int o2 = 1;
    public static final int o3 = 7;
    public static final int o4 = 4;
    public static final int o5 = 58;
    public static final int p = 2;
    public static final int p0 = 20;
    public static final int p1 = 3;
    public static final int p4 = 5;
    public static final int p5 = 59;
    public static final int q = 3;
    public static final int q0 = 21;
    public static final int q1 = 4;
    public static final int q2 = 0;
    public static final int q3 = 0;
    public static final int q4 = 6;
    public static final int q5 = 60;
    public static final int r = 4;
    public static final int r0 = 22;
    public static final int r1 = 5;
    public static final int r2 = 1;
    public static final int r3 = 1;
    public static final int r4 = 7;
    public static final int r5 = 61;
    public static final int s = 5;
    public static final int s0 = 23;
    public static final int s1 = 6;
    public static final int s2 = 2;
    public static final int s3 = 2;
    public static final int s4 = 8;
    public static final int t = 6;
    public static final int t0 = 24;
    public static final int t1 = 7;
    public static final int t4 = 9;
    public static final int t5 = 0;
    public static final int u0 = 25;
    public static final int u1 = 8;
    public static final int u2 = 0;
    public static final int u3 = 0;
    public static final int u4 = 10;
    public static final int u5 = 1;
    public static final int v = 0;
    public static final int v0 = 26;
    public static final int v1 = 9;
    public static final int v2 = 1;
    public static final int v3 = 1;
    public static final int v4 = 11;
    public static final int v5 = 2;
    public static final int w = 1;
    public static final int w0 = 27;
    public static final int w1 = 10;
    public static final int w2 = 2;
    public static final int w3 = 2;
    public static final int w4 = 12;
    public static final int x = 2;
    public static final int x0 = 28;
    public static final int x1 = 11;
    public static final int x2 = 3;
    public static final int x3 = 3;
    public static final int x4 = 13;
    public static final int y = 3;
    public static final int y0 = 29;
    public static final int y1 = 12;
    public static final int y2 = 4;
    public static final int y3 = 4;
    public static final int y4 = 14;
    public static final int z = 4;
    public static final int z0 = 30;
    public static final int z1 = 13;
    public static final int z2 = 5;
    public static final int z3 = 5;
    public static final int z4 = 15;
    /**
     * Array fields are declared without initializers and assigned in the static block below.
     * Because they are final, each must be assigned there exactly once. Java forbids two fields
     * with one name, so each array takes a name that no int constant uses. That is why the int
     * list has gaps such as H, F1 and s5.
     */
    public static final int[] a;
    public static final int[] j;
    public static final int[] m;
    public static final int[] u;
    public static final int[] H;
    public static final int[] U;
    public static final int[] K0;
    public static final int[] S0;
    public static final int[] U0;
    public static final int[] X0;
    public static final int[] a1;
    public static final int[] c1;
    public static final int[] f1;
    public static final int[] j1;
    public static final int[] l1;
    public static final int[] F1;
    public static final int[] J1;
    public static final int[] S1;
    public static final int[] d2;
    public static final int[] g2;
    public static final int[] j2;
    public static final int[] m2;
    public static final int[] p2;
    public static final int[] t2;
    public static final int[] P2;
    public static final int[] R2;
    public static final int[] T2;
    public static final int[] V2;
    public static final int[] g3;
    public static final int[] p3;
    public static final int[] t3;
    public static final int[] T3;
    public static final int[] h4;
    public static final int[] j4;
    public static final int[] s5;

    static {
        // Runs once, at class initialization; after that the array references cannot be
        // reassigned. There is a single array object per field, so an element written through one
        // reference is seen by every reader. Every array here lists its values in strictly
        // ascending order, so in any array holding both kinds, values below twenty million come
        // before those above two billion. A new value must go at its sorted position to keep that
        // order. The array a holds 8 values, so its valid indices are 0 to 7.
        a = new int[]{16842964, 16843919, 16844096, 2130968939, 2130968960, 2130969427, 2130969428, 2130969663};
        j = new int[]{2130969424, 2130969425};
        m = new int[]{2130968643, 2130968653, 2130968655, 2130969059, 2130969482, 2130969518, 2130969858};
        // u holds 12 values. It shares 2130968939 with a, and shares 2130969320, 2130969321,
        // 2130969339 and 2130969490 with t2.
        u = new int[]{2130968651, 2130968939, 2130969313, 2130969318, 2130969320, 2130969321, 2130969325, 2130969337,
                2130969338, 2130969339, 2130969346, 2130969490};
        H = new int[]{16843840, 2130968651, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968668,
                2130968669, 2130968670, 2130969034, 2130969612, 2130969615};
        // U holds 42 values, the second longest array after j4. Its first seven values are below
        // twenty million and the remaining thirty-five are above two billion.
        U = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968765, 2130968766,
                2130968767, 2130968768, 2130968770, 2130968771, 2130968772, 2130968774, 2130968775, 2130968776,
                2130968777, 2130968778, 2130968779, 2130968780, 2130968785, 2130968786, 2130968787, 2130968789,
                2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968951,
                2130969049, 2130969081, 2130969085, 2130969591, 2130969612, 2130969615, 2130969626, 2130969762,
                2130969767};
        K0 = new int[]{2130968764, 2130968781, 2130968782, 2130968783, 2130969610, 2130969632, 2130969633};
        // S0 is one of several one-element arrays, along with a1, j1, P2, R2, T2 and h4. Each
        // still gives callers an array to pass or index, with 0 as the only valid index.
        S0 = new int[]{2130969856};
        U0 = new int[]{2130969476, 2130969611};
        X0 = new int[]{2130968660, 2130968661};
        // a1 holds just the first value of X0, and P2 holds just the first value of U0. Each `new
        // int[]` makes a separate object, so writing into one does not affect the other.
        a1 = new int[]{2130968660};
        c1 = new int[]{2130969333, 2130969432};
        f1 = new int[]{16843017, 16843264, 2130969022};
        j1 = new int[]{16843296};
        // l1 holds 21 values, the same count as t2. It contains 16843191 through 16843194 in a
        // row, which S1 also holds at its start.
        l1 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968651, 2130968652, 2130968869,
                2130968939, 2130969080, 2130969082, 2130969083, 2130969084, 2130969086, 2130969087, 2130969591,
                2130969612, 2130969615, 2130969665, 2130969666};
        F1 = new int[]{2130968763, 2130969610, 2130969633};
        // J1 holds 9 values: one below twenty million followed by eight above two billion.
        J1 = new int[]{16843277, 2130968895, 2130968896, 2130968897, 2130968898, 2130969581, 2130969880, 2130969881,
                2130969882};
        S1 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969315, 2130969326, 2130969327, 2130969334,
                2130969335, 2130969339};
        // d2 and g2 list the same two values but are distinct array objects. A reference
        // comparison between them is false, while Arrays.equals returns true.
        d2 = new int[]{2130968740, 2130969854};
        g2 = new int[]{2130968740, 2130969854};
        // j2 holds the pair 2130969612 and 2130969615, which also appears together in H, U, l1 and
        // j4.
        j2 = new int[]{2130969612, 2130969615};
        // p2 is m2 with 16842804 placed in front. A value at index i in m2 therefore sits at index
        // i + 1 in p2: for example, 2130969431 is at index 1 in m2 and index 2 in p2.
        m2 = new int[]{16844159, 2130969431};
        p2 = new int[]{16842804, 16844159, 2130969431};
        // t2 holds 21 values, most of them in the 2130969313 to 2130969339 range, ending with
        // 2130969490 as u does.
        t2 = new int[]{16842964, 16842973, 16843039, 2130968939, 2130969042, 2130969313, 2130969317, 2130969319,
                2130969320, 2130969321, 2130969322, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330,
                2130969331, 2130969332, 2130969336, 2130969339, 2130969490};
        P2 = new int[]{2130969476};
        R2 = new int[]{2130969308};
        T2 = new int[]{2130968667};
        // V2 holds 10 values from 2130968864 to 2130968874 that rise by one, with 2130968869 the
        // only value skipped; l1 does contain that value.
        V2 = new int[]{2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871, 2130968872,
                2130968873, 2130968874};
        // g3 holds 8 values: 16843039 first and seven values above two billion after it.
        g3 = new int[]{16843039, 2130968610, 2130968626, 2130968648, 2130968651, 2130968652, 2130968939, 2130969480};
        p3 = new int[]{16842754, 16842994, 16843087};
        // t3 is nearly one consecutive block: 25 values from 2130969681 to 2130969706 that rise by
        // one, with 2130969703 the only value skipped.
        t3 = new int[]{2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688,
                2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696,
                2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969704, 2130969705,
                2130969706};
        // T3 holds 16 values. The first twelve are below twenty million and only the last four are
        // above two billion.
        T3 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969010, 2130969020, 2130969736, 2130969765};
        h4 = new int[]{2130969763};
        // j4 is the longest array, with 62 values, so its valid indices run from 0 to 61. An index
        // outside that range throws ArrayIndexOutOfBoundsException. Its large values come in short
        // consecutive runs, such as 2130968679 to 2130968689 and 2130969540 to 2130969544.
        j4 = new int[]{16842766, 16842906, 16843088, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683,
                2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968875, 2130968876,
                2130968877, 2130968878, 2130968879, 2130968880, 2130968943, 2130968944, 2130968945, 2130968946,
                2130968947, 2130968948, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
                2130968958, 2130969044, 2130969045, 2130969046, 2130969047, 2130969053, 2130969054, 2130969055,
                2130969056, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969555, 2130969556,
                2130969557, 2130969563, 2130969564, 2130969565, 2130969612, 2130969615, 2130969650, 2130969651,
                2130969652, 2130969653, 2130969654, 2130969673, 2130969674, 2130969675};
        // s5 is assigned last. Order inside this block matters only to code that reads these
        // fields during initialization, since no assignment here depends on another.
        s5 = new int[]{16842804, 2130968949, 2130968950};
    }
}
