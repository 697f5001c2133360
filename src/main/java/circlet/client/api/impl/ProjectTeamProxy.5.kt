package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("ClassName", "RemoveExplicitTypeArguments")
internal class ProjectTeamProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : ProjectTeam {
    /**
     * Client-side implementation of ProjectTeam that serializes arguments into a JSON payload and
     * sends them through the service under the "ProjectTeam" namespace, with every call wrapped by
     * the decorator.
     */
    override suspend fun getParticipantsByTeamIds(project: ProjectIdentifier, teams: List<TeamIdentifier>): List<ParticipantTeamOnProject> = __decorator.decorateApiCall<List<ParticipantTeamOnProject>>() {
        // The feature flag is checked before any payload is built, so a call that fails the check
        // sends nothing.
        ProjectTeam.Flags.NewMembers.check(__service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                }
            }
            "teams".putArray {
                // Team identifiers are pushed in list order; an empty list still sends an empty
                // "teams" array rather than omitting the key.
                teams.forEach {
                    pushValue {
                        value {
                            it.jsonify_TeamIdentifier(this, __service.registry)
                        }
                    }
                }
            }
        })
        // makeCallNotNull is used here because this method returns a list, while removeMember
        // returns Unit and goes through makeCall.
        __service.makeCallNotNull<List<ParticipantTeamOnProject>>(
            "ProjectTeam",
            "getParticipantsByTeamIds",
            _payload,
            true,
            callback = { json, registry -> json.parse_List_ParticipantTeamOnProject(registry) }
        )
    }

    override suspend fun removeMember(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall<Unit>() {
        ProjectTeam.Flags.NewMembers.check(__service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                }
            }
            "profile".putValue {
                value {
                    profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                }
            }
        })
        __service.makeCall(
            "ProjectTeam",
            "removeMember",
            _payload,
            true
        )
    }

}
