/*
 * Exposes one Android permission name as a compile-time string constant, grouped in a nested
 * class.
 */
package com.lorladex.kli;

public final class Manifest {
    public final static class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
