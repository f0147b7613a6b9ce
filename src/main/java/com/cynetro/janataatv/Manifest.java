/*
 * Holds one permission name string that other app code references by constant.
 */
package com.cynetro.janataatv;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cynetro.janataatv.permission.C2D_MESSAGE";
    }
}
