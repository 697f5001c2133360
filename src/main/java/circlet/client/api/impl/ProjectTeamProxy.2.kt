package circlet.client.api.impl

import circlet.platform.client.ApiDecorator
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client side of ProjectTeam: each call is sent through the API decorator as a JSON payload.
private class ProjectTeamProxy(private val __decorator: ApiDecorator) : circlet.client.api.ProjectTeam {
    override suspend fun attachTeam(project: circlet.client.api.ProjectIdentifier, team: String): kotlin.Unit = __decorator.decorateApiCall<kotlin.Unit> {
        val _payload: runtime.json.JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    // project is non-nullable, so this check always passes and "project" is always
                    // written; the null branch would leave an empty value.
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, get__service().registry)
                    }
                }
            }
            put("team", team)
        })
        // Arguments are the service name, method name, JSON payload and a true flag, the same flag
        // value used by all three calls.
        get__service().makeCall<kotlin.Unit>("ProjectTeam", "attachTeam", _payload, true)
    }

    override suspend fun detachTeam(project: circlet.client.api.ProjectIdentifier): kotlin.Unit = __decorator.decorateApiCall<kotlin.Unit> {
        val _payload: runtime.json.JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, get__service().registry)
                    }
                }
            }
        })
        get__service().makeCall<kotlin.Unit>("ProjectTeam", "detachTeam", _payload, true)
    }

    override suspend fun extractTeam(project: circlet.client.api.ProjectIdentifier, name: String, parentTeamId: String?): circlet.platform.api.Ref<circlet.client.api.TD_Team> = __decorator.decorateApiCall<circlet.platform.api.Ref<circlet.client.api.TD_Team>> {
        val _payload: runtime.json.JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(this, get__service().registry)
                    }
                }
            }
            put("name", name)
            // parentTeamId is optional: when null the key is omitted from the payload rather than
            // sent as JSON null.
            if (parentTeamId != null) {
                put("parentTeamId", parentTeamId)
            }
        })
        // makeCallNotNull plus a result parser because extractTeam returns a Ref to the new team;
        // the Unit calls above pass no parser.
        get__service().makeCallNotNull<circlet.platform.api.Ref<circlet.client.api.TD_Team>>("ProjectTeam", "extractTeam", _payload, true, result = { json, registry -> json.parse_Ref_TD_Team(registry) })
    }
}
