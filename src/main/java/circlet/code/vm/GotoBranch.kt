/*
 * Turns a branch search result into a navigable entry whose location is recomputed from its
 * details on each read.
 */
package circlet.code.vm

import circlet.client.api.Navigator
import circlet.code.api.GoToEverythingBranchDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

/**
 * A branch hit; it opens the branch's page in its repository.
 */
class GotoBranch(override val key: String, override val details: GoToEverythingBranchDetails) : GotoItemDetailsWithLocation,
    GotoItemSerializableDetails<GoToEverythingBranchDetails> {
    /**
     * Goes to the project's page for this repository and branch name.
     */
    override val location: Location
        get() = Navigator.p.project(details.projectKey).branch(details.repository, details.name)
}
