/*
 * Sends commit check and status data to ExternalChecksService and reads it back, building each
 * payload in a JsonBuilderContext over a fresh Jackson ObjectNode wrapped in JsonObjectWrapper.
 * addExternalCheck and addStatus write the same fields and differ only in the remote method name,
 * as do checkService and checkServiceOld. The reads decode lists of ExternalCheckDTO.
 * getExternalChecksForCommitChannel also opens a channel of ExternalCheckChangedEvent on a fresh
 * flux id before requesting that list. The service version is registered in an init block placed
 * after the methods.
 */
package circlet.code.api.impl

import circlet.code.api.ExternalChecksService
import circlet.platform.client.ApiService
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.jsonify_ProjectIdentifier
import circlet.code.api.ExecutionStatus
import circlet.code.api.ExternalCheckChangedEvent
import circlet.code.api.ExternalCheckDTO
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Builds a fresh proxy with ExternalChecksServiceApiDecorators on every call.
 */
fun ApiService.externalChecksService(): ExternalChecksService = ExternalChecksServiceProxy(this, ExternalChecksServiceApiDecorators)

// service proxy

@Suppress("ConvertLambdaToReference", "RemoveCurlyBracesFromTemplate")
internal class ExternalChecksServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ExternalChecksService {

    // project, repository, revision, executionStatus, url, externalServiceName, taskName and
    // taskId are always written; branch, changes, taskBuildId, timestamp and description only when
    // non-null. For example, with taskBuildId and timestamp null, no flag check runs and neither
    // key appears.
    override suspend fun addExternalCheck(
        project: ProjectIdentifier,
        repository: String,
        branch: String?,
        revision: String,
        changes: List<String>?,
        executionStatus: ExecutionStatus,
        url: String,
        externalServiceName: String,
        taskName: String,
        taskId: String,
        taskBuildId: String?,
        timestamp: Long?,
        description: String?
    ): Unit = __decorator.decorateApiCall {
        // A new factory and node are made for each call, so payloads never share state.
        val jsonFactory = JsonNodeFactory(false)
        var __json: ObjectNode = jsonFactory.objectNode()
        val __ctxBuilder = JsonBuilderContext(__json, jsonFactory, jsonTreeParser)
        with(__ctxBuilder) {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            // Optional fields are skipped rather than written as JSON null, so the server sees the
            // key missing.
            if (branch != null) {
                put("branch", branch)
            }
            put("revision", revision)
            if (changes != null) {
                putArray("changes") {
                    for (it in changes) {
                        push(it)
                    }
                }
            }
            // executionStatus is written straight into the putValue builder, without the value { }
            // wrapper used for project.
            putValue("executionStatus") {
                if (executionStatus != null) {
                    executionStatus.jsonify_ExecutionStatus(this, __service.registry)
                }
            }
            put("url", url)
            put("externalServiceName", externalServiceName)
            put("taskName", taskName)
            put("taskId", taskId)
            // The BuildId flag is checked only when a taskBuildId is supplied, and before that key
            // is written; calls without a build id skip the check.
            if (taskBuildId != null) {
                check(ExternalChecksService.Flags.BuildId, __service)
                put("taskBuildId", taskBuildId)
            }
            // timestamp goes out as a JSON number taken from the Long.
            if (timestamp != null) {
                put("timestamp", timestamp)
            }
            if (description != null) {
                put("description", description)
            }
        }

        // Wraps the filled node as the call's arguments; the builder context writes into the same
        // node.
        val __args: JsonObject = JsonObjectWrapper(__json)

        // Returns Unit, so makeCall is used without a parse lambda.
        __service.makeCall("ExternalChecksService", "addExternalCheck", __args, true)
    }

    // Builds the addExternalCheck payload field for field, including the BuildId check, so a field
    // added to one method needs adding to the other to keep them alike.
    override suspend fun addStatus(
        project: ProjectIdentifier,
        repository: String,
        branch: String?,
        revision: String,
        changes: List<String>?,
        executionStatus: ExecutionStatus,
        url: String,
        externalServiceName: String,
        taskName: String,
        taskId: String,
        taskBuildId: String?,
        timestamp: Long?,
        description: String?
    ): Unit = __decorator.decorateApiCall {
        val jsonFactory = JsonNodeFactory(false)
        var __json: ObjectNode = jsonFactory.objectNode()
        val __ctxBuilder = JsonBuilderContext(__json, jsonFactory, jsonTreeParser)
        with(__ctxBuilder) {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            if (branch != null) {
                put("branch", branch)
            }
            put("revision", revision)
            if (changes != null) {
                putArray("changes") {
                    for (it in changes) {
                        push(it)
                    }
                }
            }
            putValue("executionStatus") {
                if (executionStatus != null) {
                    executionStatus.jsonify_ExecutionStatus(this, __service.registry)
                }
            }
            put("url", url)
            put("externalServiceName", externalServiceName)
            put("taskName", taskName)
            put("taskId", taskId)
            if (taskBuildId != null) {
                check(ExternalChecksService.Flags.BuildId, __service)
                put("taskBuildId", taskBuildId)
            }
            if (timestamp != null) {
                put("timestamp", timestamp)
            }
            if (description != null) {
                put("description", description)
            }
        }

        val __args: JsonObject = JsonObjectWrapper(__json)

        __service.makeCall("ExternalChecksService", "addStatus", __args, true)
    }

    // Sends only the project, and returns Unit through makeCall.
    override suspend fun checkService(project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val jsonFactory = JsonNodeFactory(false)
        var __json: ObjectNode = jsonFactory.objectNode()
        val __ctxBuilder = JsonBuilderContext(__json, jsonFactory, jsonTreeParser)
        with(__ctxBuilder) {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
        }

        val __args: JsonObject = JsonObjectWrapper(__json)

        __service.makeCall("ExternalChecksService", "checkService", __args, true)
    }

    // Sends the same payload as checkService under the method name checkServiceOld.
    override suspend fun checkServiceOld(project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val jsonFactory = JsonNodeFactory(false)
        var __json: ObjectNode = jsonFactory.objectNode()
        val __ctxBuilder = JsonBuilderContext(__json, jsonFactory, jsonTreeParser)
        with(__ctxBuilder) {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
        }

        val __args: JsonObject = JsonObjectWrapper(__json)

        __service.makeCall("ExternalChecksService", "checkServiceOld", __args, true)
    }

    // Sends project, repository and revision, and decodes a list of ExternalCheckDTO.
    override suspend fun getCommitStatusesForCommit(project: ProjectIdentifier, repository: String, revision: String): List<ExternalCheckDTO> = __decorator.decorateApiCall {
        val jsonFactory = JsonNodeFactory(false)
        var __json: ObjectNode = jsonFactory.objectNode()
        val __ctxBuilder = JsonBuilderContext(__json, jsonFactory, jsonTreeParser)
        with(__ctxBuilder) {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            put("revision", revision)
        }

        val __args: JsonObject = JsonObjectWrapper(__json)

        __service.makeCallNotNull("ExternalChecksService", "getCommitStatusesForCommit", __args, true) { json, registry ->
            json.parse_List_ExternalCheckDTO(registry)
        }
    }

    // Sends the same payload as getCommitStatusesForCommit and decodes the same type, under a
    // different method name.
    override suspend fun getExternalChecksForCommit(project: ProjectIdentifier, repository: String, revision: String): List<ExternalCheckDTO> = __decorator.decorateApiCall {
        val jsonFactory = JsonNodeFactory(false)
        var __json: ObjectNode = jsonFactory.objectNode()
        val __ctxBuilder = JsonBuilderContext(__json, jsonFactory, jsonTreeParser)
        with(__ctxBuilder) {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            put("revision", revision)
        }

        val __args: JsonObject = JsonObjectWrapper(__json)

        __service.makeCallNotNull("ExternalChecksService", "getExternalChecksForCommit", __args, true) { json, registry ->
            json.parse_List_ExternalCheckDTO(registry)
        }
    }

    // A live variant of getExternalChecksForCommit. The initial value is the same ExternalCheckDTO
    // list, and later changes arrive as ExternalCheckChangedEvent on the channel.
    override suspend fun getExternalChecksForCommitChannel(lifetime: LifetimeSource, project: ProjectIdentifier, repository: String, revision: String): InitializedChannel<ExternalCheckChangedEvent, List<ExternalCheckDTO>> = __decorator.decorateApiCall {
        val jsonFactory = JsonNodeFactory(false)
        var __json: ObjectNode = jsonFactory.objectNode()
        val __ctxBuilder = JsonBuilderContext(__json, jsonFactory, jsonTreeParser)
        with(__ctxBuilder) {
            putValue("project") {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            put("revision", revision)
        }

        val __args: JsonObject = JsonObjectWrapper(__json)

        // If nextId() returns 5, the id reads
        // "ExternalChecksService::getExternalChecksForCommitChannel/5".
        val __channelId = FluxId<ExternalCheckChangedEvent>("ExternalChecksService::getExternalChecksForCommitChannel/${__service.nextId()}")

        // The channel is opened on the caller's lifetime before the initial request, so it already
        // exists when the request naming its flux id goes out.
        val __channel = channel(__channelId, __service, lifetime) { messageJson ->
            messageJson.parse_ExternalCheckChangedEvent(this)
        }

        // Goes to "flux/ExternalChecksService" with false and a PacketMeta holding the channel's
        // flux id, which ties this reply to that channel.
        val __initial = __service.makeCallNotNull("flux/ExternalChecksService", "getExternalChecksForCommitChannel", __args, false, PacketMeta(fluxId = __channelId.fluxId)) { initialJson, registry ->
            initialJson.parse_List_ExternalCheckDTO(registry)
        }

        // Returns the channel and the initial list together, so callers get the current checks and
        // the later events from one call.
        InitializedChannel(__channel, __initial)
    }

    // Kotlin runs init blocks during construction wherever they sit in the class body, so the
    // version is registered before any method can be called even though this block comes last.
    init {
        __service.registerVersion("ExternalChecksService", "4ce2ba33e16bc66e85eae85f3cc0eb03ed48da85")
    }
}
