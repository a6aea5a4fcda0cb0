/*
 * Holds paged search results for a list view and keeps one shared loading placeholder as the last
 * row while more pages may follow. addListOfResults appends a page and advances the page counter
 * only when a full page arrives. clear resets both the list and the counter for a new search.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.SearchResultData;

import java.util.ArrayList;
import java.util.List;

public class SearchEntity
{
    //region PRIVATE VARIABLES
    private SearchResult loadingResult = new SearchResult(SearchResult.TYPE_LOADING);
    private List<SearchResult> results = new ArrayList<>();
    private int page = 1;
    //endregion

    //region PUBLIC VARIABLES
    public static final int NUM_PER_PAGE = 10;
    //endregion

    //region LOGIC
    public int getSize()
    {
        return results.size();
    }

    public SearchResult getSearchResult(int position)
    {
        return results.get(position);
    }

    public void clear()
    {
        results.clear();
        page = 1;
    }

    public int getPage()
    {
        return page;
    }

    public void addListOfResults(List<SearchResultData> newResults)
    {
        // A page of NUM_PER_PAGE (10) or more results means another page may exist; a shorter page
        // or null means the end has been reached.
        boolean shouldShowLoadingRow = newResults != null && newResults.size() >= NUM_PER_PAGE;
        if (shouldShowLoadingRow && results.isEmpty())
        {
            results.add(loadingResult);
        }
        else if (!shouldShowLoadingRow && !results.isEmpty() && results.get(results.size() - 1).getType() == SearchResult.TYPE_LOADING)
        {
            // On the last page, the trailing placeholder is removed before the new rows are
            // appended, so they land at the very end.
            results.remove(results.size() - 1);
        }

        if (newResults != null)
        {
            for (SearchResultData data : newResults)
            {
                SearchResult result = new SearchResult(data);
                if (shouldShowLoadingRow)
                {
                    // While the placeholder is present, each new row is inserted just before it,
                    // keeping the placeholder as the last row.
                    results.add(results.size() - 1, result);
                }
                else
                {
                    results.add(result);
                }
            }
        }

        if (shouldShowLoadingRow)
        {
            // For example, 10 results on page 1 move the counter to 2, while a later batch of 4
            // removes the placeholder and leaves the counter unchanged.
            page++;
        }
    }
    //endregion
}
