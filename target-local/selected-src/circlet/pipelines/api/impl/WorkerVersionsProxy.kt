package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerActiveVersionDTO
import circlet.pipelines.api.WorkerFlags
import circlet.pipelines.api.WorkerVersionEventDTO
import circlet.pipelines.api.WorkerVersions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class WorkerVersionsProxy(val __service: ApiService, val __decorator: ApiDecorator) : WorkerVersions {
    init {
        // This registers the interface name with this fixed version string once, when the proxy is
        // constructed.
        __service.registerVersion("WorkerVersions", "06cb3da9915b9c98ab891bbc079ab17e80cdfa3d")
    }

    override suspend fun clearCache() {
        this.__decorator.decorateApiCall<Unit>() {
            // The flag check runs before any request is built, so clearing the cache stops here if
            // the server does not support it.
            check(WorkerFlags.VersionCacheClear, __service)
            val __factory = JsonNodeFactory(false)
            val __paramsRoot = __factory.objectNode()
            JsonBuilderContext(__paramsRoot, __factory, jsonTreeParser)
            this.__service.makeCall("WorkerVersions", "clearCache", JsonObjectWrapper(__paramsRoot), true)
        }
    }

    override suspend fun getActiveVersion(): WorkerActiveVersionDTO {
        return this.__decorator.decorateApiCall<WorkerActiveVersionDTO>() {
            val __factory = JsonNodeFactory(false)
            val __paramsRoot = __factory.objectNode()
            JsonBuilderContext(__paramsRoot, __factory, jsonTreeParser)
            // Unlike the Unit calls, this one expects a non-null response and parses it into the
            // declared return type.
            this.__service.makeCallNotNull(
                "WorkerVersions",
                "getActiveVersion",
                JsonObjectWrapper(__paramsRoot),
                true
            ) { __json, __context -> __json.parse_WorkerActiveVersionDTO(__context) }
        }
    }

    override suspend fun getHistory(limit: Int): List<WorkerVersionEventDTO> {
        return this.__decorator.decorateApiCall<List<WorkerVersionEventDTO>>() {
            val __factory = JsonNodeFactory(false)
            val __paramsRoot = __factory.objectNode()
            // The limit is sent exactly as given; nothing here checks its range, so zero or
            // negative values reach the server unchanged.
            JsonBuilderContext(__paramsRoot, __factory, jsonTreeParser).put("limit", limit)
            this.__service.makeCallNotNull("WorkerVersions", "getHistory", JsonObjectWrapper(__paramsRoot), true) { __json, __context -> __json.parse_List_WorkerVersionEventDTO(__context) }
        }
    }

    override suspend fun lockVersion(version: String, reason: String?) {
        this.__decorator.decorateApiCall<Unit>() {
            val __factory = JsonNodeFactory(false)
            val __paramsRoot = __factory.objectNode()
            // The builder is kept because, unlike the calls without arguments, fields are added in
            // more than one step.
            val r_ = JsonBuilderContext(__paramsRoot, __factory, jsonTreeParser)
            r_.put("version", version)
            // A null reason skips the flag check, so locking without a reason works whether or not
            // the server supports reasons.
            if (reason != null) {
                // the reason is only sent when the server supports it
                check(WorkerFlags.ReasonForVersionLocking, __service)
                r_.put("reason", reason)
            }
            this.__service.makeCall("WorkerVersions", "lockVersion", JsonObjectWrapper(__paramsRoot), true)
        }
    }

    override suspend fun unlockVersion() {
        this.__decorator.decorateApiCall<Unit>() {
            val __factory = JsonNodeFactory(false)
            val __paramsRoot = __factory.objectNode()
            // No parameters are added, so the request carries an empty JSON object.
            JsonBuilderContext(__paramsRoot, __factory, jsonTreeParser)
            this.__service.makeCall("WorkerVersions", "unlockVersion", JsonObjectWrapper(__paramsRoot), true)
        }
    }
}
