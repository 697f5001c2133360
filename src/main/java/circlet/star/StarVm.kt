/*
 * Keeps a reactive list of starred items for each kind, with a ready flag for each list, and
 * handles starring and unstarring. Each coroutine launched in init looks up the star arena for one
 * kind. It then rebuilds that kind's list from all cached StarRecords once at the start and again
 * on each batch holding a record of that kind. Teams, profiles and projects also look up their
 * target arena, and projects wait for it to be ready, since they are resolved from the cache. star
 * updates the cache optimistically, calls the API and then publishes a StarEvent, while the fetch
 * methods ask the API directly and bypass the arenas.
 */
package circlet.star

import circlet.client.api.PR_Project
import circlet.client.api.PeopleArena
import circlet.client.api.ProjectArena
import circlet.client.api.StarRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.impl.star
import circlet.client.api.starArenaId
import circlet.common.permissions.AppFeatureFlag
import circlet.common.star.StarredItemKind
import circlet.platform.api.Mark
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.platform.client.applyOptimisticUpdate
import circlet.platform.client.property
import circlet.platform.client.records
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.filter
import runtime.reactive.forEachAndImmediate
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.reactive.whenTrue
import runtime.Ui

/**
 * Every coroutine and subscription started in init is bound to lifetime, so all list updates stop
 * when it ends.
 */
class StarVm(override val lifetime: Lifetime, val client: KCircletClient, private val featureFlags: FeatureFlagsProvider) : Lifetimed {
    /**
     * Lists hold references or target ids rather than resolved entities, except starredProjects,
     * which holds resolved projects. Each starts empty, so an empty value alone does not mean
     * nothing is starred; check the matching ready flag below.
     */
    val starredTeams = mutableProperty<List<Ref<TD_Team>>>(emptyList())
    val starredProfiles = mutableProperty<List<Ref<TD_MemberProfile>>>(emptyList())
    val starredProjects = mutableProperty<List<PR_Project>>(emptyList())
    val starredRepositories = mutableProperty<List<String>>(emptyList())
    val starredTopics = mutableProperty<List<String>>(emptyList())
    val starredJobs = mutableProperty<List<String>>(emptyList())
    val starredHostingSites = mutableProperty<List<String>>(emptyList())
    val starredDeployTargets = mutableProperty<List<String>>(emptyList())

    /**
     * Each flag goes from false to true after its list's first build and is never set back to
     * false here.
     */
    val starredTeamsReady = mutableProperty(false)
    val starredProfilesReady = mutableProperty(false)
    val starredProjectsReady = mutableProperty(false)
    val starredRepositoriesReady = mutableProperty(false)
    val starredTopicsReady = mutableProperty(false)
    val starredJobsReady = mutableProperty(false)
    val starredHostingSitesReady = mutableProperty(false)
    val starredDeployTargetsReady = mutableProperty(false)

    /**
     * Holds only the latest star or unstar done through star(), and is null until the first call;
     * consumers see the newest event, not a queue.
     */
    val starEvent = mutableProperty<StarEvent?>(null)

    val starredTeamMembers = mutableProperty<Set<String>>(emptySet())
    val starredTeamMembersReady = mutableProperty(false)

    init {
        lifetime.launch(Ui) {
            with(client.arena) {
                // loadFully = true asks for every star record of this kind, so records() below
                // works on the whole set rather than a partial cache.
                val teamStarArena = lookupArena(starArenaId(StarredItemKind.Team), loadFully = true, trace = "StarVm")
                // make sure the team arena itself is loaded before the starred teams are resolved
                lookupArena(TeamArena.prefix)
                // The team list is built once the team star arena reports ready, and again on each
                // batch that holds a Team record, as the other kinds are.
                teamStarArena.ready.whenTrue(lifetime) { lt ->
                    teamStarArena.batchUpdates
                        .filter { batch -> batch.updated.any { rec -> (rec as? StarRecord)?.kind == StarredItemKind.Team } }
                        .forEachAndImmediate(lt, Unit) {
                            // The list is rebuilt from every cached Team record, not patched from
                            // the batch, so it matches the cache after each matching batch;
                            // targetId!! throws if such a record has no target id.
                            starredTeams.value = teamStarArena.records<StarRecord>()
                                .filter { it.kind == StarredItemKind.Team }
                                .map { Ref<TD_Team>(it.targetId!!, TeamArena.prefix, client.arena) }
                                .toList()
                            starredTeamsReady.value = true
                        }
                }
            }
        }

        lifetime.launch(Ui) {
            // Set at once, before the feature flag is read, so anything waiting on it does not
            // block; starredTeamMembers is only ever written below, to clear it.
            starredTeamMembersReady.value = true
            // view runs for the current flag value and on each change: when the flag is off the
            // set is emptied, when it is on the set is left as it is.
            featureFlags.isEnabled(AppFeatureFlag.GOTO_SEARCH_PROFILES_LOCALLY).view(lifetime) { _, isEnabled ->
                if (!isEnabled) {
                    starredTeamMembers.value = emptySet()
                }
            }
        }

        lifetime.launch(Ui) {
            // Times the starred-profiles load. The mark is ended once the first load completes.
            val metric: Mark = UserTiming.start("StarredProfiles.load")
            // Unlike the other kinds, profile records are read once right away without waiting for
            // ready, and both Profile and ProfileImitation records go into the list.
            client.arena.lookupArena(starArenaId(StarredItemKind.Profile), loadFully = true).run {
                client.arena.lookupArena(PeopleArena.prefix)
                starredProfiles.value = records<StarRecord>()
                    .filter { (it.kind == StarredItemKind.Profile || it.kind == StarredItemKind.ProfileImitation) }
                    .map { Ref<TD_MemberProfile>(it.targetId!!, PeopleArena.prefix, client.arena) }
                    .toList()
                // Ready is set after the first load, even when no profile is starred.
                starredProfilesReady.value = true
                // Always true at this point, having just been set, so the timing mark is ended
                // after the first build.
                if (starredProfilesReady.value) {
                    UserTiming.end(metric)
                }

                // The batch filter matches only Profile records, so a batch holding only
                // ProfileImitation records does not rebuild the list; forEachAndImmediate also
                // runs the body once at subscription, rebuilding straight after the first load.
                batchUpdates
                    .filter { batch -> batch.updated.any { rec -> (rec as? StarRecord)?.kind == StarredItemKind.Profile } }
                    .forEachAndImmediate(lifetime, Unit) {
                        starredProfiles.value = records<StarRecord>()
                            .filter { (it.kind == StarredItemKind.Profile || it.kind == StarredItemKind.ProfileImitation) }
                            .map { Ref<TD_MemberProfile>(it.targetId!!, PeopleArena.prefix, client.arena) }
                            .toList()
                        // This checks the ready flag from the first load and never updates it, so
                        // the mark ends on each matching batch.
                        if (starredProfilesReady.value) {
                            UserTiming.end(metric)
                        }
                    }
            }
        }

        lifetime.launch(Ui) {
            client.arena.lookupArena(starArenaId(StarredItemKind.Project), loadFully = true, trace = "StarVm").apply {
                // the projects are loaded before the starred ones are resolved from the cache
                client.arena.lookupArena(ProjectArena.prefix, loadFully = true).ready.awaitTrue(lifetime)
                // Subscribing only after the project arena is ready means resolveOrNull below can
                // find the projects in the cache.
                batchUpdates
                    .filter { batch -> batch.updated.any { rec -> (rec as? StarRecord)?.kind == StarredItemKind.Project } }
                    .forEachAndImmediate(lifetime, Unit) {
                        // mapNotNull drops any starred project that resolveOrNull cannot find, so
                        // this list can be shorter than the number of Project star records.
                        starredProjects.value = records<StarRecord>()
                            .filter { it.kind == StarredItemKind.Project }
                            .mapNotNull { Ref<PR_Project>(it.targetId!!, ProjectArena.prefix, client.arena).resolveOrNull() }
                            .toList()
                        // Set on the immediate run, so it turns true even when no project is
                        // starred or none resolves.
                        starredProjectsReady.value = true
                    }
            }
        }

        lifetime.launch(Ui) {
            // Topics, repositories, jobs, hosting sites and deploy targets share one pattern: the
            // list is the raw target ids of that kind, rebuilt once at subscription and on each
            // batch holding that kind.
            client.arena.lookupArena(starArenaId(StarredItemKind.Topic), loadFully = true, trace = "StarVm").apply {
                batchUpdates
                    .filter { batch -> batch.updated.any { rec -> (rec as? StarRecord)?.kind == StarredItemKind.Topic } }.forEachAndImmediate(lifetime, Unit) {
                        starredTopics.value = records<StarRecord>()
                            .filter { it.kind == StarredItemKind.Topic }
                            .map { it.targetId!! }
                            .toList()
                        // Set on the immediate run, so it turns true even when no topic is
                        // starred.
                        starredTopicsReady.value = true
                    }

            }
        }

        lifetime.launch(Ui) {
            // Same pattern as topics, with CodeRepository records; targetId!! throws on a record
            // without a target id.
            client.arena.lookupArena(starArenaId(StarredItemKind.CodeRepository), loadFully = true, trace = "StarVm").apply {
                batchUpdates
                    .filter { batch -> batch.updated.any { rec -> (rec as? StarRecord)?.kind == StarredItemKind.CodeRepository } }.forEachAndImmediate(lifetime, Unit) {
                        starredRepositories.value = records<StarRecord>()
                            .filter { it.kind == StarredItemKind.CodeRepository }
                            .map { it.targetId!! }
                            .toList()
                        starredRepositoriesReady.value = true
                    }

            }
        }

        lifetime.launch(Ui) {
            // Same pattern as topics, with AutomationJob records.
            client.arena.lookupArena(starArenaId(StarredItemKind.AutomationJob), loadFully = true, trace = "StarVm").apply {
                batchUpdates
                    .filter { batch -> batch.updated.any { rec -> (rec as? StarRecord)?.kind == StarredItemKind.AutomationJob } }.forEachAndImmediate(lifetime, Unit) {
                        starredJobs.value = records<StarRecord>()
                            .filter { it.kind == StarredItemKind.AutomationJob }
                            .map { it.targetId!! }
                            .toList()
                        starredJobsReady.value = true
                    }

            }
        }

        lifetime.launch(Ui) {
            // Same pattern as topics, with HostingSite records; ids are not resolved.
            client.arena.lookupArena(starArenaId(StarredItemKind.HostingSite), loadFully = true, trace = "StarVm").apply {
                batchUpdates
                    .filter { batch -> batch.updated.any { rec -> (rec as? StarRecord)?.kind == StarredItemKind.HostingSite } }.forEachAndImmediate(lifetime, Unit) {
                        starredHostingSites.value = records<StarRecord>()
                            .filter { it.kind == StarredItemKind.HostingSite }
                            .map { it.targetId!! }
                            .toList()
                        starredHostingSitesReady.value = true
                    }

            }
        }

        lifetime.launch(Ui) {
            // Same pattern as topics, with DeployTarget records.
            client.arena.lookupArena(starArenaId(StarredItemKind.DeployTarget), loadFully = true, trace = "StarVm").apply {
                batchUpdates
                    .filter { batch -> batch.updated.any { rec -> (rec as? StarRecord)?.kind == StarredItemKind.DeployTarget } }.forEachAndImmediate(lifetime, Unit) {
                        starredDeployTargets.value = records<StarRecord>()
                            .filter { it.kind == StarredItemKind.DeployTarget }
                            .map { it.targetId!! }
                            .toList()
                        starredDeployTargetsReady.value = true
                    }

            }
        }
    }

    /**
     * Uses the cached StarRecord for this target and kind, or fetches it, and wraps it in a
     * Property tied to the client so later cache changes reach the caller.
     */
    suspend fun status(target: String, kind: StarredItemKind): Property<StarRecord> {
        return Ref<StarRecord>(target, starArenaId(kind), client.arena).resolveOrFetch().property(client)
    }

    /**
     * The cache is changed before the server call, so the UI reflects the change at once; the
     * record's arena id comes from the kind, as for status.
     */
    suspend fun star(target: String, kind: StarredItemKind, starred: Boolean) {
        client.arena.lookupArena(starArenaId(kind))
            .applyOptimisticUpdate(StarRecord(target, kind, !starred, target, starArenaId(kind)))
        // If this call throws, the function exits before starEvent is set, so no event is
        // published for that attempt.
        if (starred) client.api.star().addStar(target, kind)
        else client.api.star().addUnstar(target, kind)

        // Published only after the API call returns, carrying the requested starred value.
        starEvent.value = StarEvent(target, kind, starred)
    }

    /**
     * These fetch methods ask the server each time and neither read nor update the lists or ready
     * flags above.
     */
    suspend fun fetchStarredTeams(): List<Ref<TD_Team>> = client.api.star().starredTeams()
    suspend fun fetchStarredProfiles(): List<Ref<TD_MemberProfile>> = client.api.star().starredMembers()
    /**
     * Each returned project reference is resolved in turn, so this suspends once per project.
     */
    suspend fun fetchStarredProjects(): List<PR_Project> = client.api.star().starredProjects().map { it.resolve() }
    suspend fun fetchStarredRepositories(): List<String> = client.api.star().starredRepositories()
    suspend fun fetchStarredTopics(): List<String> = client.api.star().starredTopics()
    suspend fun fetchStarredJobs(): List<String> = client.api.star().starredJobs()
    suspend fun fetchStarredHostingSites(): List<String> = client.api.star().starredHostingSites()
    suspend fun fetchStarredDeployTargets(): List<String> = client.api.star().starredDeployTargets()
}
