/*
 * Exposes a single permission name as a string constant inside the nested permission class.
 */
package com.openfeint.api;

/* Manifest class definition */

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE=
                "com.example.game.permission.C2D_MESSAGE";
    }
}
