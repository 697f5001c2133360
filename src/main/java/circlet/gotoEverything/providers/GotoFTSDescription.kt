/*
 * Pairs a full-text search label with the search area it targets.
 */
package circlet.gotoEverything.providers

import circlet.gotoEverything.SearchAreaPresentation

class GotoFTSDescription(
    val description: String,
    val area: SearchAreaPresentation
)
