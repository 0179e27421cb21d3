/*
 * Holds the app's package-scoped C2D_MESSAGE permission name as a constant.
 */
package selsanex.dicegames;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "selsanex.dicegames.permission.C2D_MESSAGE";
    }
}
