package text;

// Builds request URLs one query parameter at a time
public final class StringHelper {
    public static String appendParam(String url, String key, Object value) {
        return url + key + value;
    }
}
