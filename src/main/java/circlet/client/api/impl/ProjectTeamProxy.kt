package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.ProjectTeamMemberRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for the ProjectTeam API: each method serializes its arguments into a JSON
 * payload and sends it as a named "ProjectTeam" call through the service, wrapped by the
 * decorator.
 */
internal class ProjectTeamProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProjectTeam {
  init {
    // Registers the interface version hash once per proxy instance; changing this string changes
    // what the service records for "ProjectTeam".
    __service.registerVersion("ProjectTeam", "0433910c52f398404c80445f578dd3858b58b731")
  }

  override suspend fun addMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: String?): Ref<ProjectTeamMemberRecord> = __decorator.decorateApiCall {
    // Fails unless the NewMembers feature flag is enabled on the server
    check(ProjectTeam.Flags.NewMembers, __service)
    val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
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
      // Role is optional: when null the key is omitted from the payload entirely rather than sent
      // as null.
      role?.let { put("role", it) }
    })
    // Expects a non-null result; the response is parsed into a record reference.
    __service.makeCallNotNull("ProjectTeam", "addMember", _payload, true) { json, registry ->
      json.parse_Ref_ProjectTeamMemberRecord(registry)
    }
  }

  override suspend fun addMemberTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
    check(ProjectTeam.Flags.NewMembers, __service)
    val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
      "project".putValue {
        value {
          project.jsonify_ProjectIdentifier(this, __service.registry)
        }
      }
      put("teamId", teamId)
    })
    // No result is parsed; the call returns Unit.
    __service.makeCall("ProjectTeam", "addMemberTeam", _payload, true)
  }

  override suspend fun addTeam(projectId: String, teamId: String): Unit = __decorator.decorateApiCall {
    check(ProjectTeam.Flags.NewMembers, __service)
    val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
      // Plain string ids are used here, unlike addMemberTeam, which serializes a
      // ProjectIdentifier.
      put("projectId", projectId)
      put("teamId", teamId)
    })
    __service.makeCall("ProjectTeam", "addTeam", _payload, true)
  }
}
