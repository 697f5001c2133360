/*
 * Navigation details for a repository result. location opens the repository's commits view and
 * secondaryLocation opens the repository itself. Both are rebuilt on every read from the project
 * key and repository name.
 */
package circlet.code.vm

import circlet.client.api.Navigator
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoRepository(override val key: String, override val details: GoToEverythingItemRepositoryDetails) : GotoItemDetailsWithLocation,
    GotoItemSerializableDetails<GoToEverythingItemRepositoryDetails> {
    override val location: Location
        get() = Navigator.p.project(details.projectKey).commits(
            details.repository, ""
        )

    val secondaryLocation: Location
        get()= Navigator.p.project(details.projectKey).repo(details.repository)
}
