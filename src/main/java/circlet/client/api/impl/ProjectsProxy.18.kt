package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy that sends project commands to the server through the API service.
 */
internal class ProjectsProxy : Projects {
    private val __decorator: ApiDecorator

    /**
     * Remove an administration team from a project.
     */
    override suspend fun removeAdminTeam(
        project: ProjectIdentifier,
        teamId: String,
    ) {
        __decorator.decorateApiCall {
            // The payload keys "project" and "teamId" are the names sent to the server, so
            // renaming a Kotlin parameter must not change these strings.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            // The project identifier goes through its own serializer with the
                            // service registry, while teamId is sent as a plain string.
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("teamId", teamId)
            })
            // The "Projects" and "removeAdminTeam" strings pick the remote handler; they match the
            // interface and overridden method names.
            __service.makeCall("Projects", "removeAdminTeam", _payload, true)
        }
    }

    /**
     * Remove a collaborating profile from a project.
     */
    override suspend fun removeCollaboratorsProfile(
        project: ProjectIdentifier,
        profile: ProfileIdentifier,
    ) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                // The profile gets its own key beside project and is written with its own
                // serializer.
                putValue("profile") {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            })
            __service.makeCall("Projects", "removeCollaboratorsProfile", _payload, true)
        }
    }

    /**
     * Remove the collaborator team from the project.
     */
    override suspend fun removeCollaboratorsTeam(
        project: ProjectIdentifier,
        teamId: String,
    ) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("teamId", teamId)
            })
            __service.makeCall("Projects", "removeCollaboratorsTeam", _payload, true)
        }
    }

}
