/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package bac.casanet.menara;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="bac.casanet.menara.permission.C2D_MESSAGE";
    }
}
