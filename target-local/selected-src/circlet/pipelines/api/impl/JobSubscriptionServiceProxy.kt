package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobSubscription
import circlet.pipelines.api.JobSubscriptionService
import circlet.pipelines.api.JobSubscriptionState
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements JobSubscriptionService by turning each call's arguments into a JSON object and
 * sending it through __service, with every call wrapped by __decorator.
 */
internal class JobSubscriptionServiceProxy(
        public val __service: ApiService, public val __decorator: ApiDecorator

): JobSubscriptionService {
    /**
     * Runs once per instance, so the version is registered before any method here can make a call.
     */
    init {
        // registers the API version hash of this service
        __service.registerVersion("JobSubscriptionService", "2e4f985e16797ffbb5e49c653ddcccbba87bff2b")

    }

    public override suspend fun deleteLegacySubscriptionChannels(project: ProjectIdentifier?, jobId: String?, unsubscribedOnly: Boolean): Unit {
        // Payload building sits inside decorateApiCall too, so an exception thrown while
        // serializing passes through the decorator just like a failed call.
        return this@JobSubscriptionServiceProxy.__decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                // A null project leaves the "project" key out of the payload entirely rather than
                // sending an explicit null.
                if (project != null) {
                    run {
                        putValue("project") {
                            value {
                                // The identifier writes itself into the value node and gets the
                                // service registry to resolve any nested types.
                                project.jsonify_ProjectIdentifier(this, this@JobSubscriptionServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                // Same rule as project: a null jobId omits the key.
                if (jobId != null) {
                    run {
                        put("jobId",jobId)
                    }
                }
                // Always present, because a non-null Boolean has no absent case; false is sent
                // explicitly.
                run {
                    put("unsubscribedOnly",unsubscribedOnly)
                }
            }
            // No parser is passed, so the response body is not read; the call only completes or
            // throws.
            this@JobSubscriptionServiceProxy.__service.makeCall("JobSubscriptionService", "deleteLegacySubscriptionChannels", _payload,true)
        }
    }
    /**
     * Both arguments are non-null, so "jobId" and "projectId" are always in the payload, unlike
     * deleteLegacySubscriptionChannels.
     */
    public override suspend fun find(jobId: String, projectId: ProjectIdentifier): Ref<JobSubscription>? {
        return this@JobSubscriptionServiceProxy.__decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                run {
                    put("jobId",jobId)
                }
                run {
                    putValue("projectId") {
                        value {
                            if (projectId != null) {
                                projectId.jsonify_ProjectIdentifier(this, this@JobSubscriptionServiceProxy.__service.registry)
                            }
                        }
                    }
                }
            }
            // Uses makeCall with a parser, so the result stays nullable; a null Ref here means no
            // matching subscription rather than an error.
            this@JobSubscriptionServiceProxy.__service.makeCall("JobSubscriptionService", "find", _payload, true) { json, registry ->
                json.parse_Ref_JobSubscription(registry)
            }
        }
    }
    public override suspend fun findById(jobSubscriptionId: String): Ref<JobSubscription>? {
        return this@JobSubscriptionServiceProxy.__decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                run {
                    put("jobSubscriptionId",jobSubscriptionId)
                }
            }
            // Looks up by subscription id alone, with no project scope, and may also yield null.
            this@JobSubscriptionServiceProxy.__service.makeCall("JobSubscriptionService", "findById", _payload, true) { json, registry ->
                json.parse_Ref_JobSubscription(registry)
            }
        }
    }
    public override suspend fun subscribe(jobId: String, projectId: ProjectIdentifier): Ref<JobSubscription> {
        return this@JobSubscriptionServiceProxy.__decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                run {
                    put("jobId",jobId)
                }
                run {
                    putValue("projectId") {
                        value {
                            if (projectId != null) {
                                projectId.jsonify_ProjectIdentifier(this, this@JobSubscriptionServiceProxy.__service.registry)
                            }
                        }
                    }
                }
            }
            // makeCallNotNull is used because subscribe promises a non-null Ref, while find and
            // findById use makeCall and allow null.
            return@decorateApiCall this@JobSubscriptionServiceProxy.__service.makeCallNotNull("JobSubscriptionService", "subscribe", _payload, true) { json, registry ->
                json.parse_Ref_JobSubscription(registry)
            }
        }
    }
    public override suspend fun unsubscribe(jobId: String, projectId: ProjectIdentifier): Unit {
        return this@JobSubscriptionServiceProxy.__decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                run {
                    put("jobId",jobId)
                }
                run {
                    putValue("projectId") {
                        value {
                            if (projectId != null) {
                                projectId.jsonify_ProjectIdentifier(this, this@JobSubscriptionServiceProxy.__service.registry)
                            }
                        }
                    }
                }
            }
            // Like deleteLegacySubscriptionChannels, only success or failure matters, since no
            // parser is given.
            this@JobSubscriptionServiceProxy.__service.makeCall("JobSubscriptionService", "unsubscribe", _payload,true)
        }
    }
    public override suspend fun update(jobId: String, projectId: ProjectIdentifier, state: JobSubscriptionState): Unit {
        return this@JobSubscriptionServiceProxy.__decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                run {
                    put("jobId",jobId)
                }
                run {
                    putValue("projectId") {
                        value {
                            if (projectId != null) {
                                projectId.jsonify_ProjectIdentifier(this, this@JobSubscriptionServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                // The state goes through its own serializer with the same registry, so it is
                // encoded in the service's format and not as a bare enum name.
                run {
                    putValue("state") {
                        value {
                            if (state != null) {
                                state.jsonify_JobSubscriptionState(this, this@JobSubscriptionServiceProxy.__service.registry)
                            }
                        }
                    }
                }
            }
            this@JobSubscriptionServiceProxy.__service.makeCall("JobSubscriptionService", "update", _payload,true)
        }
    }

}
