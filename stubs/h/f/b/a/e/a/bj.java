// Stand-in for the ads SDK's message runtime that xk extends (not served): plain classes.
package h.f.b.a.e.a;

public class bj {
    public static final bj a = new bj();
}
