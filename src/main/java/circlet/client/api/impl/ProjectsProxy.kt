package circlet.client.api.impl

import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class ProjectsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : Projects {

    init {
        // Registers a version under the same "Projects" name every makeCall below uses; init runs
        // once per proxy, before any method can be called.
        __service.registerVersion("Projects", "856cbda0d65f4ba12f981d058a65c3ad749f74d5")
    }

    override suspend fun addAdminProfile(project: circlet.client.api.ProjectIdentifier, profile: circlet.client.api.ProfileIdentifier): Unit {
        __decorator.decorateApiCall {
            // Arguments travel as one JSON object keyed by parameter name, built inside
            // decorateApiCall so the decorator wraps every call.
            __service.makeCall("Projects", "addAdminProfile", JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                "profile".putValue {
                    value {
                        profile.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }), true)
        }
    }

    override suspend fun addAdminTeam(project: circlet.client.api.ProjectIdentifier, teamId: kotlin.String): Unit {
        __decorator.decorateApiCall {
            __service.makeCall("Projects", "addAdminTeam", JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                // A plain string needs no jsonify helper or registry.
                put("teamId", teamId)
            }), true)
        }
    }

}
