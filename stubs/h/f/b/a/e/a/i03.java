// Stand-in for the ads SDK's message runtime that xk extends (not served): plain classes.
package h.f.b.a.e.a;

/** Describes a message: its default instance, field layout and the objects that layout names. */
public class i03 {
    public i03(Object defaultInstance, String info, Object[] objects) {
    }
}
