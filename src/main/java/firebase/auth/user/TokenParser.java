/*
 * parse splits a token on dots, base64url-decodes the second part, and converts the JSON object
 * inside into plain Java values. Nested objects become Maps, arrays become Lists, and JSON null
 * becomes null. A null token, fewer than two parts, bad base64, or a payload that is not a JSON
 * object all give an empty map.
 */
package firebase.auth.user;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// The claims of an access token (a JWT): its middle part, base64url-encoded JSON. A token that can't be read
// has no claims.
public final class TokenParser {
    public final Map<String, Object> claims;

    private TokenParser(Map<String, Object> claims) {
        this.claims = claims;
    }

    public static TokenParser parse(String token) {
        Map<String, Object> claims = new HashMap<>();
        if (token != null) {
            // With -1, empty trailing parts are kept: "a.b" gives two parts, while "abc" gives one
            // and leaves the claims empty.
            String[] parts = token.split("\\.", -1);
            if (parts.length >= 2) {
                try {
                    // URL_SAFE reads - and _ in place of + and /, and NO_PADDING accepts unpadded
                    // input; malformed input throws IllegalArgumentException.
                    byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                    // The JSONObject constructor throws JSONException when the text is not a JSON
                    // object, for example an array.
                    claims = toMap(new JSONObject(new String(payload, StandardCharsets.UTF_8)));
                } catch (IllegalArgumentException | JSONException e) {
                    // Any partial result is dropped, so the claims are left empty.
                    claims = new HashMap<>();
                }
            }
        }
        return new TokenParser(claims);
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    /**
     * Works recursively. For example, {"sub":"u1","roles":["a",{"k":1}],"x":null} gives sub →
     * "u1", roles → a List of "a" and a Map {k=1}, and x → null.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through as org.json returns them; only the
        // JSONObject.NULL marker becomes Java null.
        return value == JSONObject.NULL ? null : value;
    }
}
