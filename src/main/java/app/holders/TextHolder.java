package app.holders;

/**
 * Holds text.
 */
public final class  TextHolder {
    /**
     * Public and mutable; null until assigned, with no synchronization here.
     */
    public String text;
}
