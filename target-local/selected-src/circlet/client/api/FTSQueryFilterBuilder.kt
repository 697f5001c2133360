package circlet.client.api

/**
 * Makes the filter of a search area whose values the user picks (an area holding a builder is not
 * complete until its filter is made).
 */
interface FTSQueryFilterBuilder
