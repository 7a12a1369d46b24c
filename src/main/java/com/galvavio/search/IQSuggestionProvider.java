/*
 * Recent-search suggestion provider that stores query text only; the authority string must match
 * the provider's manifest declaration and any SearchRecentSuggestions that writes to it.
 */
package com.galvavio.search;

import android.content.SearchRecentSuggestionsProvider;

public class IQSuggestionProvider extends SearchRecentSuggestionsProvider {
    public IQSuggestionProvider() {
        setupSuggestions("com.galvavio.search.IQSuggestionProvider",
                SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
    }
}
