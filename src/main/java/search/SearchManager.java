/*
 * Lowercases the query and every non-null hint, lets FuzzyMatch rank the lowered hints, then maps
 * each ranked text back to an original hint with that lowered spelling. A null array or null query
 * gives an empty list, and a null hint is ranked as empty text.
 */
package search;

import java.util.ArrayList;

import tools.FuzzyMatch;

// Finds, among the search hint words, those that match what is being typed, best match first
public final class SearchManager {
    public static final SearchManager instance = new SearchManager();

    public final ArrayList<String> findHints(String[] hints, String query) {
        ArrayList<String> words = new ArrayList<>();
        if (hints == null || query == null) {
            return words;
        }
        String lowerQuery = query.toLowerCase();
        String[] lowerHints = new String[hints.length];
        for (int i = 0; i < hints.length; i++) {
            lowerHints[i] = hints[i] == null ? "" : hints[i].toLowerCase();
        }
        for (FuzzyMatch match : FuzzyMatch.rank(lowerQuery, lowerHints)) {
            for (int i = 0; i < hints.length; i++) {
                // Several hints can lower to the same text, and rank lists each of them, so
                // skipping originals already taken maps each entry to the next unused one: "Foo"
                // and "foo" both appear, but an exact repeat appears once.
                if (lowerHints[i].equals(match.text) && !words.contains(hints[i])) {
                    words.add(hints[i]);
                    break;
                }
            }
        }
        return words;
    }
}
