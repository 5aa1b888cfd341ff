package tools;

import java.util.ArrayList;

// One candidate text matched against a query; rank() orders the candidates best match first
public final class FuzzyMatch {
    public final String text;
    public final int score;

    public FuzzyMatch(String text, int score) {
        this.text = text;
        this.score = score;
    }

    // Keeps the candidates that hold the query's characters in order; an exact match scores highest,
    // then a prefix, then a contiguous match (the earlier the better), then a scattered one
    public static ArrayList<FuzzyMatch> rank(String query, String[] candidates) {
        ArrayList<FuzzyMatch> matches = new ArrayList<>();
        for (String candidate : candidates) {
            int score = score(query, candidate);
            if (score > 0) {
                matches.add(new FuzzyMatch(candidate, score));
            }
        }
        matches.sort((a, b) -> b.score != a.score ? Integer.compare(b.score, a.score) : Integer.compare(a.text.length(), b.text.length()));
        return matches;
    }

    public static int score(String query, String candidate) {
        if (query == null || candidate == null) {
            return 0;
        }
        if (candidate.equals(query)) {
            return 4000;
        }
        int index = candidate.indexOf(query);
        if (index == 0) {
            return 3000;
        }
        if (index > 0) {
            return 2000 - Math.min(index, 999);
        }
        // characters in order with gaps: fewer gaps score higher
        int position = 0;
        int gaps = 0;
        for (int i = 0; i < query.length(); i++) {
            int found = candidate.indexOf(query.charAt(i), position);
            if (found < 0) {
                return 0;
            }
            gaps += found - position;
            position = found + 1;
        }
        return 1000 - Math.min(gaps, 999);
    }
}
