package circlet.client.api.impl

import circlet.client.api.AttachRepositoryCandidate
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.client.api.RepositoryUrls
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Proxy calls for repository URL patterns, user-committed repositories and
// repositories to attach, each building its request payload and sending it
// through the decorator.
internal class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun getRepoUrlPatterns() : RepositoryUrls = __decorator.decorateApiCall {
        val _payload = run {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            // With no fields the payload is an empty JSON object, which is still sent.
            JsonBuilderContext(_json, _factory, jsonTreeParser).run {

            }
            JsonObjectWrapper(_json)
        }
        get__service().makeCallNotNull(
            "RepositoryService",
            "getRepoUrlPatterns",
            _payload,
            true,
            null,
            getRepoUrlPatternsHandler())
    }

    /**
     * The given lifetime bounds the returned channel.
     */
    override suspend fun getReposUserCommittedToLive(lifetime: LifetimeSource) : InitializedChannel<List<String>, List<String>> = __decorator.decorateApiCall {
        val _payload = run {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            JsonBuilderContext(_json, _factory, jsonTreeParser).run {

            }
            JsonObjectWrapper(_json)
        }
        // The id is unique per call because it ends in the service's next counter value, for
        // example "RepositoryService::getReposUserCommittedToLive/7".
        val id = FluxId("RepositoryService::getReposUserCommittedToLive/${get__service().nextId()}")
        // The channel is opened under this id before the call is sent, so the fluxId carried in
        // PacketMeta already has a receiver when updates arrive.
        val fluxCh: ReceiveChannel<List<String>> = channel(id, get__service(), lifetime, getReposUserCommittedToLiveChannelHandler(this))
        val v = get__service().makeCallNotNull(
            "flux/RepositoryService",
            "getReposUserCommittedToLive",
            _payload,
            false,
            PacketMeta(fluxId = id.fluxId),
            getReposUserCommittedToLiveInitialHandler())
        // Pairs the initial list returned by the call with the channel that delivers later lists.
        InitializedChannel(fluxCh, v)
    }

    override suspend fun getRepositoriesToAttach(project : ProjectKey) : List<AttachRepositoryCandidate> = __decorator.decorateApiCall {
        val _payload = run {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            JsonBuilderContext(_json, _factory, jsonTreeParser).run {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectKey(this, get__service().registry) }
                    }
                }
            }
            JsonObjectWrapper(_json)
        }
        get__service().makeCallNotNull(
            "RepositoryService",
            "getRepositoriesToAttach",
            _payload,
            true,
            null,
            getRepositoriesToAttachHandler())
    }


}
