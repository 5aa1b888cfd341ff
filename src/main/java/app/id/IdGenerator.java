/*
 * Builds text IDs from the current time in milliseconds, written in base 64 with the ALPHABET
 * characters, highest digit first. The static fields lastTimestamp and sequence are shared by
 * every call. A repeat call within the same encoded timestamp gets an encoded counter after a "."
 * to tell it apart.
 */
package app.id;

import androidx.activity.b_2;

import java.util.Date;
import java.util.HashMap;

public final class IdGenerator {

    public static final char[] ALPHABET =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();

    public static final int ALPHABET_LENGTH = ALPHABET.length;

    public static final HashMap<Character, Integer> indexByChar = new HashMap<>(ALPHABET_LENGTH);

    static {
        for (int i = 0; i < ALPHABET_LENGTH; i++) {
            indexByChar.put(ALPHABET[i], i);
        }
    }

    public static String lastTimestamp;

    public static int sequence = 0;

    public static String nextId() {

        String timestamp = encode(new Date().getTime());

        // The first call in a new millisecond returns the bare timestamp and restarts the counter.
        // Later calls in that millisecond get suffixes 0, 1, 2 and so on, because the counter is
        // post-incremented.
        if (!timestamp.equals(lastTimestamp)) {

            sequence = 0;
            lastTimestamp = timestamp;

        } else {
            timestamp = b_2.l(timestamp, ".").append(encode(sequence++)).toString();
        }

        return timestamp;
    }

    public static String encode(long value) {

        StringBuilder result = new StringBuilder();

        // The do-while always emits at least one digit, so encode(0) gives "0". Example: 65 gives
        // digit 1, then 65/64 = 1 gives digit 1, so the result is "11".
        do {
            int index = (int) (value % ALPHABET_LENGTH);
            result.insert(0, ALPHABET[index]);
            value /= ALPHABET_LENGTH;
        } while (value > 0);

        return result.toString();
    }
}
