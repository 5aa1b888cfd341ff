/*
 * Reacts to each edit of the search box; only onTextChanged does any work. Non-empty text shows
 * the clear button and tag list and hides the suggestion area. For a query that is not blank after
 * trimming, it picks a list of hint words by category and search type and posts the lookup to the
 * main thread with a result callback. Empty text hides the clear button and tag list, shows the
 * suggestion area, and lists recent searches when any are stored.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import callback.ResultCallback;
import com.applovin.exoplayer2.h.g0_2;
import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.network.http.CASearchServer;
import com.lanratix.craftmods.network.http.CATagServer;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import app.download.TemplateRegistry;
import search.SearchManager;
import util.MainThreadRunner;

import java.util.List;

public final class SearchTextWatcher implements TextWatcher {
    public final CASearchActivity activity;

    public SearchTextWatcher(CASearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        CASearchActivity activity = this.activity;
        // This test uses the raw text, so whitespace-only input counts as non-empty and shows the
        // clear button. For example, "  " has length 2 here but trims to "", so the check below
        // skips any hint lookup for it.
        if (activity.searchInput.getText().toString().length() > 0) {
            activity.clearButton.setVisibility(0);
            String query = activity.searchInput.getText().toString().trim();
            if (query.length() > 0) {
                SearchManager searchManager = SearchManager.instance;
                CASearchServer.CASearchType searchType = activity.searchType;
                CACategoryModel category = activity.category;
                ResultCallback resultCallback = new ResultCallback(activity, 15);
                String trimmedQuery = query.trim();
                if (trimmedQuery.length() == 0) {
                    resultCallback.onResult(null);
                } else {
                    TemplateRegistry templateRegistry = TemplateRegistry.INSTANCE;
                    // If the registry has no hints loaded yet, the callback is answered with null
                    // instead of waiting, so it must accept null.
                    if (templateRegistry.hints == null) {
                        resultCallback.onResult(null);
                    } else {
                        // Special means a category with an ID that is not a regular category, and
                        // price means a category with an ID whose price flag is set. Without a
                        // category or an ID, both stay false.
                        boolean specialCategory = (category == null || category.categoryID == null || category.isRegularCategory()) ? false : true;
                        boolean priceCategory = category != null && category.categoryID != null && category.isPriceEnabled();
                        // A category search maps to the category tag type and a merge-skin search
                        // to the skin tag type. Every other search type maps to the all tag type.
                        CATagServer.CATagType tagType = CASearchServer.CASearchType.CASearchTypeCategory == searchType ? CATagServer.CATagType.CATagTypeCategory : CASearchServer.CASearchType.CASearchTypeMergeSkin == searchType ? CATagServer.CATagType.CATagTypeSkin : CATagServer.CATagType.CATagTypeAll;
                        // Pick the hint words that fit the category or search type
                        String[] hints = templateRegistry.hints.getAllHints();
                        // Branches are tried in order and the first match wins. A flagged material
                        // beats the search type, then a user search, then the all type or a
                        // special category, then the skin type or a price category, and last the
                        // category's own features.
                        if (category != null && category.hasFlaggedMaterial()) {
                            hints = templateRegistry.hints.melonModsHints;
                        } else if (CASearchServer.CASearchType.CASearchTypeUser == searchType) {
                            hints = templateRegistry.hints.userHints;
                        } else if (CATagServer.CATagType.CATagTypeAll == tagType || specialCategory) {
                            hints = templateRegistry.hints.getAllHints();
                        } else if (CATagServer.CATagType.CATagTypeSkin == tagType || priceCategory) {
                            hints = templateRegistry.hints.skinHints;
                        } else if (category != null) {
                            if (category.isExtraEnabled()) {
                                hints = templateRegistry.hints.skinPackHints;
                            } else {
                                CAMaterialModel[] materialModels = category.materialModels;
                                // An empty material list counts as not a PC mod; otherwise only
                                // the first material is checked.
                                if ((materialModels.length == 0 ? false : materialModels[0].isPcMod()) != false) {
                                    hints = templateRegistry.hints.pcModsHints;
                                } else if ("textures_addon".equals(category.categoryID)) {
                                    hints = templateRegistry.hints.textureHints;
                                } else if (category.isPopularEnabled()) {
                                    hints = templateRegistry.hints.mapHints;
                                } else if ("seeds".equals(category.categoryID)) {
                                    hints = templateRegistry.hints.seedHints;
                                } else if (category.isRecentEnabled()) {
                                    hints = templateRegistry.hints.addonHints;
                                }
                            }
                        }
                        // A null list, such as a hints field that was never filled, answers null
                        // to the callback.
                        if (hints == null) {
                            resultCallback.onResult(null);
                            d_2.e();
                        } else {
                            // The lookup is not run inline. A task built from the search manager,
                            // the chosen hints, the trimmed query and the callback is posted
                            // through the main-thread runner.
                            MainThreadRunner.post(new g0_2(searchManager, hints, trimmedQuery, resultCallback, 1));
                        }
                    }
                }
            }
            View tagRecycler = activity.tagRecycler;
            if (tagRecycler != null) {
                // 0 is View.VISIBLE. For any non-empty text the tag list shows and the suggestion
                // area hides, whether or not a lookup ran above.
                tagRecycler.setVisibility(0);
            }
            View suggestLayout = activity.suggestLayout;
            if (suggestLayout != null) {
                suggestLayout.setVisibility(8);
                return;
            }
            return;
        }
        // Reached only when the box is empty, for example after the clear button or after deleting
        // the last character.
        activity.clearButton.setVisibility(8);
        activity.hideTagList();
        View suggestLayout = activity.suggestLayout;
        if (suggestLayout != null) {
            suggestLayout.setVisibility(0);
        }
        List<String> historySearches = CAUserWorksHolder.getInstance().getHistorySearches();
        // A null or empty history leaves the recent-searches list unshown.
        if (historySearches != null && historySearches.size() > 0) {
            activity.showRecentSearches();
        }
    }
}
