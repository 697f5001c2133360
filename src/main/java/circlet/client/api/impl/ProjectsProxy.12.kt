package circlet.client.api.impl

import circlet.client.api.PR_Tag
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectForProfilePage
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Part of the ProjectsProxy class: the coroutine-backed calls that build JSON payloads
// for the project-related API methods and send them through the API service.
// Members declared elsewhere and used here:
//   val __service: ApiService
@Suppress("ClassName")
private class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {

    override suspend fun listTags(): List<PR_Tag> = __decorator.decorateApiCall() {
        // Empty object payload: this call takes no arguments
        val _realPayload = JsonObjectWrapper(jsonObjectNode {
        })
        val _payload = _realPayload
        // Each tag is parsed in response order.
        __service.makeCallNotNull("Projects", "listTags", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_PR_Tag(__registry) }
        }
    }

    override suspend fun memberProjects(member: ProfileIdentifier): Array<ProjectForProfilePage> = __decorator.decorateApiCall() {
        val _realPayload = JsonObjectWrapper(jsonObjectNode {
            "member".putValue {
                value {
                    if (member != null) {
                        member.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }
        })
        val _payload = _realPayload
        // The response is a JSON array. Each element is parsed with the call's registry, and the
        // list is turned into an Array to match the interface return type.
        __service.makeCallNotNull("Projects", "memberProjects", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_ProjectForProfilePage(__registry) }.toTypedArray()
        }
    }

    override suspend fun membersWithRights2(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall() {
        val _realPayload = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
            }
            "project".putValue {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            "rights".putArray {
                // Elements are pushed in list order, and an empty list still sends an empty
                // "rights" array rather than leaving the field out.
                rights.forEach { push(it) }
            }
            put("term", term)
            // The flag is always written, so false is sent explicitly.
            put("meOnTop", meOnTop)
        })
        val _payload = _realPayload
        // The response is one batch object holding member references, not an array, so it is
        // parsed whole instead of element by element.
        __service.makeCallNotNull("Projects", "membersWithRights2", _payload, true) { __json, __registry ->
            __json.parse_Batch_Ref_TD_MemberProfile(__registry)
        }
    }
}
