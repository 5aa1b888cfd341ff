/*
 * Value holder for one ad entry: five public final fields set once by the constructor, with
 * getValue returning the value field; count may be null.
 */
package app.ads2;

public final class AdInfo {
    public final String key;
    public final String label;
    public final String hint;
    public final String value;
    public final Integer count;

    public AdInfo(String key, String label, String hint, String value, Integer count) {
        this.key = key;
        this.label = label;
        this.hint = hint;
        this.value = value;
        this.count = count;
    }

    public final String getValue() {
        return value;
    }
}
