package search;

import java.io.Serializable;

// A keyword offered under the search field (a tag from the tag server or an earlier search)
public final class SearchSuggestion implements Serializable {
    private static final long serialVersionUID = 6833571014L;
    public String keyword;

    public SearchSuggestion(String keyword) {
        this.keyword = keyword;
    }
}
