package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobPersonalSubscription
import circlet.pipelines.api.JobPersonalSubscriptionService
import circlet.pipelines.api.JobSubscriptionConfiguration
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Sends each JobPersonalSubscriptionService method to the remote side through __service. Every
 * call runs inside __decorator.decorateApiCall and names its target by the service and method
 * strings, so renaming a method here without the matching string breaks the call.
 */
internal class JobPersonalSubscriptionServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : JobPersonalSubscriptionService {
    override suspend fun find(jobId: String, projectId: ProjectIdentifier) = __decorator.decorateApiCall {
        // Inside the JSON builders `this` is the builder, so the outer receiver is captured here
        // to reach __service.registry when serializing nested values.
        val __self = this
        __service.makeCall("JobPersonalSubscriptionService", "find", jsonObjectNode {
            put("jobId", jobId)
            // projectId goes in as a nested object serialized by jsonify_ProjectIdentifier into
            // the builder's value slot, not as a plain string like jobId.
            putValue("projectId") {
                value {
                    if (projectId != null) {
                        projectId.jsonify_ProjectIdentifier(this,
                            __self.__service.registry
                        )
                    }
                }
            }
        }, true) { json, registry -> json.parse_Ref_JobPersonalSubscription(registry) }
    }

    /**
     * Fire-and-forget in shape: the call's reply is not parsed or returned.
     */
    override suspend fun subscribe(jobId: String, projectId: ProjectIdentifier) {
        __decorator.decorateApiCall {
            val __self = this
            __service.makeCall("JobPersonalSubscriptionService", "subscribe", jsonObjectNode {
                put("jobId", jobId)
                putValue("projectId") {
                    value {
                        if (projectId != null) {
                            projectId.jsonify_ProjectIdentifier(this,
                                __self.__service.registry
                            )
                        }
                    }
                }
            }, true)
        }
    }

    override suspend fun unsubscribe(jobId: String, projectId: ProjectIdentifier) {
        __decorator.decorateApiCall {
            val __self = this
            __service.makeCall("JobPersonalSubscriptionService", "unsubscribe", jsonObjectNode {
                put("jobId", jobId)
                putValue("projectId") {
                    value {
                        if (projectId != null) {
                            projectId.jsonify_ProjectIdentifier(this,
                                __self.__service.registry
                            )
                        }
                    }
                }
            }, true)
        }
    }

    override suspend fun update(
        jobId: String,
        projectId: ProjectIdentifier,
        config: JobSubscriptionConfiguration
    ) {
        __decorator.decorateApiCall {
            val __self = this
            __service.makeCall("JobPersonalSubscriptionService", "update", jsonObjectNode {
                put("jobId", jobId)
                putValue("projectId") {
                    value {
                        if (projectId != null) {
                            projectId.jsonify_ProjectIdentifier(this,
                                __self.__service.registry
                            )
                        }
                    }
                }
                // config is serialized the same way as projectId, as a nested object under its own
                // key.
                putValue("config") {
                    value {
                        if (config != null) {
                            config.jsonify_JobSubscriptionConfiguration(this,
                                __self.__service.registry
                            )
                        }
                    }
                }
            }, true)
        }
    }

    /**
     * Runs at construction, so the version string is registered under the service name before any
     * method on this proxy can be called.
     */
    init {
        __service.registerVersion("JobPersonalSubscriptionService", "3cb42d89f8de613e54c1b55dd71b5ad4a29a2ee4")
    }
}
