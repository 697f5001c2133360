package circlet.client.api.impl

import circlet.client.api.PR_ProfileWithParticipation
import circlet.client.api.PR_ProjectActivity
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Forwards Projects API calls to the service, wrapped by the decorator.
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {
    override suspend fun participantsWithRights(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean, suggestedProfiles: List<ProfileIdentifier>): Batch<PR_ProfileWithParticipation> {
        val __result = __decorator.decorateApiCall {
            val __args: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                putValue("project") {
                    value {
                        if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                putArray("rights") {
                    rights.forEach {
                        push(it)
                    }
                }

                // Unlike the optional filters in projectActivitiesBatch, term and meOnTop are
                // always sent, even when term is empty.
                put("term", term)
                put("meOnTop", meOnTop)
                // Profiles are pushed in list order, and an empty list still sends an empty array.
                putArray("suggestedProfiles") {
                    suggestedProfiles.forEach {
                        pushValue {
                            value {
                                it.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                }

            })
            // The "Projects" and "participantsWithRights" strings select the remote method, so
            // renaming the Kotlin method does not change them. The reply JSON is decoded by
            // participantsWithRightsCall.
            __service.makeCallNotNull("Projects", "participantsWithRights", __args, returnsValue = true) { json, registry ->
                participantsWithRightsCall(json, registry)
            }
        }
        return __result
    }
    override suspend fun projectActivitiesBatch(batchInfo: BatchInfo, term: String?, tag: String?, starred: Boolean?): Batch<PR_ProjectActivity> {
        val __result = __decorator.decorateApiCall {
            val __args: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("batchInfo") {
                    value {
                        if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                // Optional filters are left out of the arguments when null, so the service sees
                // them as absent rather than as an explicit null value.
                if (term != null) put("term", term)
                if (tag != null) put("tag", tag)
                if (starred != null) put("starred", starred)

            })
            // The reply JSON is decoded by projectActivitiesBatchCall.
            __service.makeCallNotNull("Projects", "projectActivitiesBatch", __args, returnsValue = true) { json, registry ->
                projectActivitiesBatchCall(json, registry)
            }
        }
        return __result
    }
}
