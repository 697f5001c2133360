package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.OverallCommitStatus
import circlet.client.api.ProjectKey
import circlet.client.api.RecentlyPushedBranch
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.jsonObjectNode

/**
 * Client proxy for CodeViewService: flux methods build their JSON payloads, open the
 * flux channel and make the initial call, delegating through the API decorator.
 */
internal class CodeViewServiceProxy : CodeViewService {
    private val __decorator: ApiDecorator

    override suspend fun getOverallCommitStatusesChannel(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): InitializedChannel<OverallCommitStatus, List<OverallCommitStatus>> {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                "project".putValue {
                    value {
                        // The parameter is typed non-null, so this let always runs here; the
                        // "project" key is written in every payload.
                        project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                }
                put("repository", repository)
                "commits".putArray {
                    // Commit order is kept as given in the JSON array; duplicates are sent as they
                    // are.
                    for (it in commits) {
                        push(it)
                    }
                }
            }

            // The id suffix comes from nextId(), so each call gets its own flux stream even for
            // identical arguments.
            val fluxId = FluxId<OverallCommitStatus>("CodeViewService::getOverallCommitStatusesChannel/${__service.nextId()}")
            // The channel is opened before the initial call so that updates tagged with this flux
            // id have a receiver from the start; the call carries the same id in its PacketMeta to
            // link the two.
            val result = fluxId.channel(__service, lifetime) { json -> json.parse_OverallCommitStatus(__service.registry) }
            val initial = __service.makeCallNotNull(
                "flux/CodeViewService",
                "getOverallCommitStatusesChannel",
                payload,
                false,
                PacketMeta(fluxId = fluxId.fluxId),
                { json, registry -> json.arrayElements().map { it.parse_OverallCommitStatus(registry) } }
            ) as List<OverallCommitStatus>
            // The initial list and the live channel are returned together so callers start from a
            // snapshot and then apply updates.
            InitializedChannel(result, initial)
        }
    }

    override suspend fun getRecentlyPushedBranches(
        lifetime: LifetimeSource,
        projectKey: ProjectKey?
    ): InitializedChannel<List<RecentlyPushedBranch>, List<RecentlyPushedBranch>> {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                // A null projectKey leaves the field out of the payload entirely rather than
                // writing a null value.
                projectKey?.let {
                    "projectKey".putValue {
                        value { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                }
            }

            // Each update on this channel is a whole list of branches, unlike the commit-status
            // channel where an update is a single status.
            val fluxId = FluxId<List<RecentlyPushedBranch>>("CodeViewService::getRecentlyPushedBranches/${__service.nextId()}")
            val result = fluxId.channel(__service, lifetime) { json ->
                json.arrayElements().map { it.parse_RecentlyPushedBranch(__service.registry) }
            }
            val initial = __service.makeCallNotNull(
                "flux/CodeViewService",
                "getRecentlyPushedBranches",
                payload,
                false,
                PacketMeta(fluxId = fluxId.fluxId),
                { json, registry -> json.arrayElements().map { it.parse_RecentlyPushedBranch(registry) } }
            ) as List<RecentlyPushedBranch>
            InitializedChannel(result, initial)
        }
    }

}
