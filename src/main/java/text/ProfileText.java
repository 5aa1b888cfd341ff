package text;

// Lines of a configuration profile file.
public final class ProfileText {
    private ProfileText() {
    }

    // The line without its comment: a comment starts at the first '#' or ';'.
    public static String content(String line) {
        int end = line.length();
        int hash = line.indexOf('#');
        if (hash >= 0) {
            end = hash;
        }
        int semicolon = line.indexOf(';');
        if (semicolon >= 0 && semicolon < end) {
            end = semicolon;
        }
        return line.substring(0, end);
    }
}
