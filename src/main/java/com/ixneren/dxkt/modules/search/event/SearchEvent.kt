/*
 * Carries typed keywords to a search results screen that is already open.
 */
package com.ixneren.dxkt.modules.search.event

class SearchEvent(val keyWords: String)
