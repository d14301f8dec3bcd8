/*
 * Asserts that xk.w() is the object ty2.defaultInstances maps xk.class to, and that v(6, null,
 * null) returns that same object.
 */
package h.f.b.a.e.a;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class XkTest {
    @Test
    public void defaultInstanceIsTheOneItsStaticBlockRegisters() {
        assertSame(xk.w(), ty2.defaultInstances.get(xk.class));
        assertSame(xk.w(), xk.w().v(6, null, null));
    }
}
