/*
 * Turns a span of lines into a route location and a shareable snippet.
 */
package circlet.code

import circlet.platform.api.AttachmentUnfurlDetails
import runtime.routing.Location

/**
 * Where lines of a shown file or diff live: a link to the lines from [start] to [endInclusive] and a snippet of them to
 * share.
 */
interface LineLocator<TLine> {
    fun getLocation(start: TLine, endInclusive: TLine): Location

    /**
     * Suspends, unlike getLocation, so it must be called from a coroutine.
     */
    suspend fun getCodeSnippet(start: TLine, endInclusive: TLine): AttachmentUnfurlDetails
}
