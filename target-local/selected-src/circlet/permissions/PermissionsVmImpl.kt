package circlet.permissions

import circlet.client.api.GlobalRights
import circlet.client.api.ProfileRights
import circlet.client.api.TeamRights
import circlet.client.api.impl.permissionChecker
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFlux
import circlet.platform.client.persistence
import circlet.platform.client.value
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonObject
import runtime.json.asArray
import runtime.json.asString
import runtime.json.elements
import runtime.json.getArray
import runtime.json.getString
import runtime.json.jsonTreeParser
import runtime.persistence.Persistence
import runtime.persistence.PersistenceKey
import runtime.reactive.XTrackable
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The signed-in user's rights, global, per team and per profile: shown at once from what was stored
 * last time, then kept current from the server's permission fluxes.
 */
class PermissionsVmImpl(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    override val meId: String
) : PermissionsVm, Lifetimed {

    override val storage: Persistence = client.persistence("PermissionsVm", PermissionsVmPersistenceKey)

    override val userRightsReady = mutableProperty(false)
    override val teamRightsReady = mutableProperty(false)
    override val profileRightsReady = mutableProperty(false)

    override val state = mutableProperty(0)

    override val userRights = mutableProperty<Set<String>>(emptySet())
    override val teamRights = mutableProperty<Map<String, Set<String>>>(emptyMap())
    override val profileRights = mutableProperty<Map<String, Set<String>>>(emptyMap())

    override fun isExistingPermission(rightUniqueCode: String): XTrackable.() -> Boolean = {
        rightUniqueCode in userRights.live ||
            teamRights.live.values.any { rightUniqueCode in it } ||
            profileRights.live.values.any { rightUniqueCode in it }
    }

    init {
        launch(lifetime, ui) {
            storage.getJson("userRights")?.let { json -> userRights.value = json.asArray().elements().map { it.asString() }.toSet() }
            storage.getJson("teamRights")?.let { json -> teamRights.value = restoreRights(json.asArray().elements().toList(), "team") }
            storage.getJson("profileRights")?.let { json -> profileRights.value = restoreRights(json.asArray().elements().toList(), "profile") }
            val permissionChecker = client.api.permissionChecker()
            durableInitializedFlux(lifetime, client, { lt -> permissionChecker.ownGlobalPermissionsFlux(lt) }) { updateUserRights(it) }
            durableInitializedFlux(lifetime, client, { lt -> permissionChecker.ownTeamPermissionsFlux(lt) }) { updateTeamRights(it) }
            durableInitializedFlux(lifetime, client, { lt -> permissionChecker.ownProfilePermissionsFlux(lt) }) { updateProfileRights(it) }
        }
    }

    private fun restoreRights(entries: List<runtime.json.JsonElement>, key: String): Map<String, Set<String>> =
        entries.associate { entry ->
            val obj = entry as JsonObject
            obj.getString(key)!! to obj.getArray("rights")!!.elements().map { it.asString() }.toSet()
        }

    /**
     * Refreshes the in-memory rights, writes them to storage and then marks them ready; the state
     * counter is bumped last so observers see all three already done.
     */
    suspend fun updateUserRights(globalRights: FluxSourceItem<GlobalRights, GlobalRights>) {
        // Duplicate rights collapse to one entry here, so the stored array holds each right once.
        val rightsSet: Set<String> = globalRights.value().rights.toSet()

        userRights.value = rightsSet

        // Persist the rights as a JSON array of strings
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        JsonArrayBuilderContext(rootNode, factory, jsonTreeParser).apply {
            rightsSet.forEach { push(it) }
        }
        storage.putJson("userRights", JsonArrayWrapper(rootNode))
        userRightsReady.value = true

        state.value++
    }

    suspend fun updateTeamRights(teamRightsItem: FluxSourceItem<TeamRights, TeamRights>) {
        // If two entries name the same team, toMap keeps the last one and its rights replace the
        // earlier ones rather than merging.
        val rightsMap: Map<String, Set<String>> = teamRightsItem.value().teamToRights.map { teamToRights -> teamToRights.team to teamToRights.rights.toSet() }.toMap()

        teamRights.value = rightsMap

        // Persist as a JSON array of { "team": ..., "rights": [...] } objects
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        // Each map entry becomes one object holding a team key and its rights array; an empty map
        // stores an empty array.
        JsonArrayBuilderContext(rootNode, factory, jsonTreeParser).apply {
            rightsMap.forEach { entry ->
                push {
                    put("team", entry.key)
                    "rights".putArray {
                        entry.value.forEach { push(it) }
                    }
                }
            }
        }
        storage.putJson("teamRights", JsonArrayWrapper(rootNode))
        // Set only after putJson returns, so a failed write leaves team rights not ready.
        teamRightsReady.value = true

        state.value++
    }

    suspend fun updateProfileRights(profileRightsItem: FluxSourceItem<ProfileRights, ProfileRights>) {
        // If two entries name the same profile, toMap keeps the last one, so earlier rights for that
        // profile are dropped, not merged.
        val rightsMap: Map<String, Set<String>> = profileRightsItem.value().profileToRights.map { teamToRights -> teamToRights.profile to teamToRights.rights.toSet() }.toMap()

        profileRights.value = rightsMap

        // Persist as a JSON array of { "profile": ..., "rights": [...] } objects
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        // One object per profile; rights were deduplicated above, so each array lists a right once.
        JsonArrayBuilderContext(rootNode, factory, jsonTreeParser).apply {
            rightsMap.forEach { entry ->
                push {
                    put("profile", entry.key)
                    "rights".putArray {
                        entry.value.forEach { push(it) }
                    }
                }
            }
        }
        storage.putJson("profileRights", JsonArrayWrapper(rootNode))
        // Readiness follows the storage write, so a failing putJson leaves the flag and the state
        // counter unchanged.
        profileRightsReady.value = true

        state.value++
    }
}

internal val PermissionsVmPersistenceKey = PersistenceKey.ViewModel("PermissionsVm")
