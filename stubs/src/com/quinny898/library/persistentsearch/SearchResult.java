/*
 * Stand-in for quinny898's com.quinny898.library.persistentsearch.SearchResult (not served by any
 * registry): a suggestion of the search box. The app offers none.
 */
package com.quinny898.library.persistentsearch;

public class SearchResult {
}
