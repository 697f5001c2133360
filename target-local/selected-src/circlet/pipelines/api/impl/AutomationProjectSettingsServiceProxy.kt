package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

import circlet.pipelines.api.AutomationProjectSettingsService
import circlet.platform.client.ApiService
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.pipelines.api.AutomationProjectConfig
import circlet.pipelines.api.AutomationProjectState
import circlet.pipelines.api.FileArtifactsConfig
import circlet.pipelines.api.FileCacheConfig
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser


/**
 * Each call returns a fresh proxy bound to this ApiService and its decorators.
 */
fun ApiService.automationProjectSettingsService(): AutomationProjectSettingsService =
    AutomationProjectSettingsServiceProxy(this, AutomationProjectSettingsServiceApiDecorators)

/**
 * Client proxy for AutomationProjectSettingsService. Each method builds a JSON object from its
 * arguments and sends it through __service, wrapped in __decorator.decorateApiCall.
 */
internal class AutomationProjectSettingsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : AutomationProjectSettingsService {
    override suspend fun changeEnabledStateForRepo(projectKey: ProjectKey, repository: String, enabled: Boolean, stopAllIfDisable: Boolean) {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                // Object arguments go into their own nested builder that shares the root's factory
                // and mapper. Primitive fields such as "repository" are put directly on the root.
                val field = builder.putContext("projectKey")
                val objNode = field.factory.objectNode()
                val nested = JsonBuilderContext(objNode, field.factory, field.mapper)
                if (projectKey != null) {
                    projectKey.jsonify_ProjectKey(nested, __service.registry)
                }
                // The nested object is attached under "projectKey" only after it has been filled.
                // If nothing was written into it, an empty object is still sent under that key.
                field.nodeSetter.invoke(objNode)
            }
            builder.put("repository", repository)
            builder.put("enabled", enabled)
            builder.put("stopAllIfDisable", stopAllIfDisable)
            val _payload = JsonObjectWrapper(rootNode)
            // The flag is true here, as in the other calls that only send changes and return Unit.
            val _flag = true
            __service.makeCall("AutomationProjectSettingsService", "changeEnabledStateForRepo", _payload, _flag)
            // The reply from makeCall is discarded. The caller only learns of success or of an
            // exception thrown by the call.
            Unit
        }
    }
    override suspend fun getConfigPerProject(lifetime: LifetimeSource, projectKey: ProjectKey): InitializedChannel<AutomationProjectConfig, AutomationProjectConfig> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                val field = builder.putContext("projectKey")
                val objNode = field.factory.objectNode()
                val nested = JsonBuilderContext(objNode, field.factory, field.mapper)
                if (projectKey != null) {
                    projectKey.jsonify_ProjectKey(nested, __service.registry)
                }
                field.nodeSetter.invoke(objNode)
            }
            val _payload = JsonObjectWrapper(rootNode)
            // The flag is false for the two subscription calls and true for the three update
            // calls.
            val _flag = false
            // Updates arrive on the flux channel; the initial value is returned by the call itself
            val _initialChannel = kotlin.run {
                // nextId() makes each subscription's id unique, so two getConfigPerProject calls
                // never share a channel. The method-name prefix keeps ids from different methods
                // apart.
                val _chanId = FluxId<AutomationProjectConfig>("AutomationProjectSettingsService::getConfigPerProject/" + __service.nextId())
                // The channel is created before the call so its id can travel in the PacketMeta.
                // It is therefore already bound to lifetime when the call goes out.
                val _result = channel<AutomationProjectConfig>(_chanId, __service, lifetime, getConfigPerProjectChannel(this))
                // The call goes to the "flux/"-prefixed service name with the channel id attached.
                // Its reply is the starting value, cast to AutomationProjectConfig; later values
                // come through _result.
                val _initial = __service.makeCallNotNull("flux/AutomationProjectSettingsService", "getConfigPerProject", _payload, _flag, PacketMeta(fluxId = _chanId.fluxId), getConfigPerProjectInitial()) as AutomationProjectConfig
                InitializedChannel(_result, _initial)
            }
            _initialChannel
        }
    }
    override suspend fun getProjectState(lifetime: LifetimeSource, project: ProjectIdentifier): InitializedChannel<AutomationProjectState, AutomationProjectState> {
        return __decorator.decorateApiCall {
            // This guard runs before any JSON is built, so a failing check sends nothing.
            // changeEnabledStateForRepo and getConfigPerProject have no such guard.
            check(AutomationProjectSettingsService.Flags.Initial, __service)
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                val field = builder.putContext("project")
                val objNode = field.factory.objectNode()
                val nested = JsonBuilderContext(objNode, field.factory, field.mapper)
                if (project != null) {
                    project.jsonify_ProjectIdentifier(nested, __service.registry)
                }
                field.nodeSetter.invoke(objNode)
            }
            val _payload = JsonObjectWrapper(rootNode)
            val _flag = false
            // Updates arrive on the flux channel; the initial value is returned by the call itself
            val _initialChannel = kotlin.run {
                val _chanId = FluxId<AutomationProjectState>("AutomationProjectSettingsService::getProjectState/" + __service.nextId())
                val _result = channel<AutomationProjectState>(_chanId, __service, lifetime, getProjectStateChannel(this))
                // Same pattern as getConfigPerProject: one reply seeds the InitializedChannel, and
                // updates flow through the channel bound to lifetime.
                val _initial = __service.makeCallNotNull("flux/AutomationProjectSettingsService", "getProjectState", _payload, _flag, PacketMeta(fluxId = _chanId.fluxId), getProjectStateInitial()) as AutomationProjectState
                InitializedChannel(_result, _initial)
            }
            _initialChannel
        }
    }
    override suspend fun updateFileArtifactDefaults(projectKey: ProjectKey, config: FileArtifactsConfig) {
        return __decorator.decorateApiCall {
            check(AutomationProjectSettingsService.Flags.Initial, __service)
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                val field = builder.putContext("projectKey")
                val objNode = field.factory.objectNode()
                val nested = JsonBuilderContext(objNode, field.factory, field.mapper)
                if (projectKey != null) {
                    projectKey.jsonify_ProjectKey(nested, __service.registry)
                }
                field.nodeSetter.invoke(objNode)
            }
            run {
                // Same nested-object pattern as "projectKey". The config is serialized with
                // jsonify_FileArtifactsConfig using the service registry.
                val field = builder.putContext("config")
                val objNode = field.factory.objectNode()
                val nested = JsonBuilderContext(objNode, field.factory, field.mapper)
                if (config != null) {
                    config.jsonify_FileArtifactsConfig(nested, __service.registry)
                }
                field.nodeSetter.invoke(objNode)
            }
            val _payload = JsonObjectWrapper(rootNode)
            val _flag = true
            __service.makeCall("AutomationProjectSettingsService", "updateFileArtifactDefaults", _payload, _flag)
            Unit
        }
    }
    override suspend fun updateFileCacheDefaults(projectKey: ProjectKey, config: FileCacheConfig) {
        return __decorator.decorateApiCall {
            check(AutomationProjectSettingsService.Flags.Initial, __service)
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                val field = builder.putContext("projectKey")
                val objNode = field.factory.objectNode()
                val nested = JsonBuilderContext(objNode, field.factory, field.mapper)
                if (projectKey != null) {
                    projectKey.jsonify_ProjectKey(nested, __service.registry)
                }
                field.nodeSetter.invoke(objNode)
            }
            run {
                // Same nested-object pattern as "projectKey". The config is serialized with
                // jsonify_FileCacheConfig using the service registry.
                val field = builder.putContext("config")
                val objNode = field.factory.objectNode()
                val nested = JsonBuilderContext(objNode, field.factory, field.mapper)
                if (config != null) {
                    config.jsonify_FileCacheConfig(nested, __service.registry)
                }
                field.nodeSetter.invoke(objNode)
            }
            val _payload = JsonObjectWrapper(rootNode)
            val _flag = true
            __service.makeCall("AutomationProjectSettingsService", "updateFileCacheDefaults", _payload, _flag)
            Unit
        }
    }
    init {
        // Runs once per proxy, at construction, before any call can be made through it. The hash
        // is passed to the service unchanged.
        __service.registerVersion("AutomationProjectSettingsService", "e5e5eac362273edf73cb79ddd89b36c0f8969374")
    }
}


private fun getConfigPerProjectChannel(proxy: AutomationProjectSettingsServiceProxy): suspend CallContext.(JsonElement) -> AutomationProjectConfig =
    { json -> json.parse_AutomationProjectConfig(this) }

private fun getConfigPerProjectInitial(): suspend (JsonElement, CallContext) -> AutomationProjectConfig = { json, context -> json.parse_AutomationProjectConfig(context) }

private fun getProjectStateChannel(proxy: AutomationProjectSettingsServiceProxy): suspend CallContext.(JsonElement) -> AutomationProjectState =
    { json -> json.parse_AutomationProjectState(this) }

private fun getProjectStateInitial(): suspend (JsonElement, CallContext) -> AutomationProjectState = { json, context -> json.parse_AutomationProjectState(context) }
