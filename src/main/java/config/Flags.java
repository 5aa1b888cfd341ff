/*
 * Holds one global boxed flag, disabled, fixed at false.
 */
package config;

public final class Flags {
    public static final Boolean disabled = false;
}
