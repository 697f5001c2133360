/*
 * Turns a commit search result into a navigable entry leading to that commit.
 */
package circlet.code.vm

import circlet.client.api.Navigator
import circlet.code.api.GoToEverythingCommitDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

/**
 * A commit hit; it opens the commit's revision page.
 */
class GotoCommit(override val key: String, override val details: GoToEverythingCommitDetails) : GotoItemDetailsWithLocation,
    GotoItemSerializableDetails<GoToEverythingCommitDetails> {
    /**
     * The revision is named by the details' sha within its repository and project, computed on
     * each read.
     */
    override val location: Location
        get() = Navigator.p.project(details.projectKey).revision(details.repository, details.sha)
}
