/*
 * Keeps one shared default instance, registers it with the base class at class load, and answers
 * numbered operation requests in v with a marker byte, a description object, a new instance, a new
 * builder or the shared default.
 */
package h.f.b.a.e.a;

public final class xk extends ty2<xk, wk> implements yz2 {

    /**
     * Returned by w and by operation 6.
     */
    private static final xk zzi = new xk();

    private nk zze;
    private vk zzg;
    private lk zzh;
    private int zzf = 1000;
    private int zzb;

    static {
        ty2.u(xk.class, zzi);
    }

    public static xk w() {
        return zzi;
    }

    @Override
    public final Object v(int op, Object field1, Object field2) {
        // Subtracting one maps op 1 to case 0, and any op outside 1 to 6 returns null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:  // message info
                return new i03(
                        zzi,
                        "",
                        new Object[]{"", "", "", bj.a, "", ""});
            case 3:  // new mutable instance
                return new xk();
            case 4:  // new builder
                return new wk();
            case 5:  // default instance
                return zzi;
            default:
                return null;
        }
    }
}
