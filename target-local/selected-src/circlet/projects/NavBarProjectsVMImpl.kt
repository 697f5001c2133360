package circlet.projects

import circlet.client.api.NavBarProjectsArena
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.settings
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.applyOptimisticUpdate
import circlet.platform.client.KCircletClient
import circlet.platform.client.nullableProperty
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.awaitLoaded
import runtime.reactive.flatMapLoading
import runtime.reactive.load
import runtime.reactive.property.map
import runtime.reactive.mapLoading

class NavBarProjectsVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val myProfileId: String
) : NavBarProjectsVM, Lifetimed {


    /**
     * The arena is keyed by the profile id, so each profile gets its own list.
     */
    private val arena = load { client.arena.lookupArena(NavBarProjectsArena.id(myProfileId), true) }

    private val record = mapLoading(arena) { _, clientArena: ClientArena ->
        val ref = Ref<ProfileNavBarProjects>(myProfileId, clientArena.arenaId, client.arena)
    // Fetches the record before observing it. If it does not exist, the property holds null and
    // the list falls back to empty.
    ref.resolveOrFetchOrNull()
    ref.nullableProperty(clientArena)
    }

    override val projects: LoadingProperty<List<Ref<PR_Project>>> =
        flatMapLoading(record) { _, it -> it.map { record -> record?.projects ?: emptyList() } }

    override suspend fun remove(projectId: String) {
        val arena = arena.awaitLoaded()
        // Takes the value held at this moment. The rollback below restores exactly this snapshot,
        // which would discard any change that arrived in between.
        val record = record.awaitLoaded().value
        // Drop every entry whose id matches, so a duplicated id goes too. If no record is loaded
        // yet, nothing changes locally, but the server call below still runs.
        val nextRecord = record?.copy(projects = record.projects.filter { it.id != projectId })
        nextRecord?.let { arena.applyOptimisticUpdate(it) }
        try {
            client.api.settings().removeNavBarProject(ProfileIdentifier.Me,
                ProjectIdentifier.Id(projectId))
        } catch (th: Exception) {
            // roll back the optimistic update
            record?.let { arena.applyOptimisticUpdate(it) }
        }
    }
}
