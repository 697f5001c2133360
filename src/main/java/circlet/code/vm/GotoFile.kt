/*
 * Turns a source file search result into a navigable entry that opens the file in the project's
 * files view.
 */
package circlet.code.vm

import circlet.client.api.Navigator
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

/**
 * A source file hit; it opens the file at the commit it was found in.
 */
class GotoFile(override val key: String, override val details: GoToEverythingSourceFileDetails) : GotoItemDetailsWithLocation,
    GotoItemSerializableDetails<GoToEverythingSourceFileDetails> {
    /**
     * Uses the commit and path recorded in the hit, so the file opens as it was at that commit.
     */
    override val location: Location
        get() = Navigator.p.project(details.projectKey).files(details.repository, details.file.commit, details.file.path)
}
