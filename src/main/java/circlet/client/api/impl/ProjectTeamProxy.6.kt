package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

// Client proxy for ProjectTeam: each call runs through the API decorator, checks its API flag
// and then sends a "ProjectTeam" call with the project and profile in its payload.
@Suppress("DuplicatedCode", "unused")
private class ProjectTeamProxy(private val __decorator: ApiDecorator) : ProjectTeam {
    /**
     * Removes a member by profile; the call is gated on RemoveMemberByProfileId, so it fails
     * before sending anything when that flag check does not pass.
     */
    override suspend fun removeMemberProfile(project:ProjectIdentifier, profile:ProfileIdentifier): Unit {
        __decorator.decorateApiCall {
            check(ProjectTeam.Flags.RemoveMemberByProfileId, __service)
            // The payload keys must match the parameter names the "ProjectTeam" service reads;
            // each identifier is serialized with the service registry.
            val _payload = jsonObjectNode {
                "project".putValue { value { if (project != null) project.jsonify_ProjectIdentifier(this, this@ProjectTeamProxy.__service.registry) } }
                "profile".putValue { value { if (profile != null) profile.jsonify_ProfileIdentifier(this, this@ProjectTeamProxy.__service.registry) } }
            }
            (__service.makeCall("ProjectTeam", "removeMemberProfile", _payload, true))
        }
    }

    override suspend fun removeParticipant(project:ProjectIdentifier, profile:ProfileIdentifier): Unit {
        __decorator.decorateApiCall {
            // Gated on NewMembers rather than a remove flag, so this call is available only where
            // that flag passes the check.
            check(ProjectTeam.Flags.NewMembers, __service)
            val _payload = jsonObjectNode {
                "project".putValue { value { if (project != null) project.jsonify_ProjectIdentifier(this, this@ProjectTeamProxy.__service.registry) } }
                "profile".putValue { value { if (profile != null) profile.jsonify_ProfileIdentifier(this, this@ProjectTeamProxy.__service.registry) } }
            }
            (__service.makeCall("ProjectTeam", "removeParticipant", _payload, true))
        }
    }
}
