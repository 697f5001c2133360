package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.Invitations
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side implementation of Invitations: each method builds a JSON argument object and sends
 * it through __service under the "Invitations" service name, wrapped by __decorator.
 */
internal class InvitationsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Invitations {
    init {
	    // Registers the API hash for "Invitations" so the service can compare client and server
	    // versions.
	    __service.registerVersion("Invitations", "f9be4633a044abc92697ecad377e0feaec89179a")
    }

    
    /**
     * Optional arguments that are null are omitted from the request rather than sent as JSON null.
     */
    override suspend fun createInvitation(inviteeEmail: String, inviteeFirstName: String?, inviteeLastName: String?, team: String?, role: String?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?, globalRole: GlobalRole?): Ref<Invitation> = __decorator.decorateApiCall {
		
		// false keeps Jackson from normalizing exact decimal values; it is the same in every
		// method.
		val jsonFactory = JsonNodeFactory(false)
		val __tmp_1_json = jsonFactory.objectNode()
		JsonBuilderContext(__tmp_1_json, jsonFactory, jsonTreeParser).apply{
			put("inviteeEmail", inviteeEmail)
			if (inviteeFirstName != null) {
				put("inviteeFirstName", inviteeFirstName)
			}
			if (inviteeLastName != null) {
				put("inviteeLastName", inviteeLastName)
			}
			if (team != null) {
				put("team", team)
			}
			if (role != null) {
				put("role", role)
			}
			if (project != null) {
				"project".putValue {
					value {
						(project.let{it.jsonify_ProjectIdentifier(this, __service.registry)})
					}
				}
			}
			if (projectRole != null) {
				"projectRole".putValue {
					projectRole.jsonify_ProjectTeamRole(this, __service.registry)
				}
			}
			if (globalRole != null) {
				"globalRole".putValue {
					globalRole.jsonify_GlobalRole(this, __service.registry)
				}
			}
		}
		
		// makeCallNotNull is used because a created invitation must come back as a reference;
		// deleteInvitation and updateInvitation use makeCall and parse no result.
		__service.makeCallNotNull("Invitations", "createInvitation", JsonObjectWrapper(__tmp_1_json), true) { json, registry ->
			json.parse_Ref_Invitation(registry)
		}
	}
    
    override suspend fun deleteInvitation(id: String): Unit = __decorator.decorateApiCall {
		
		val jsonFactory = JsonNodeFactory(false)
		val __tmp_2_json = jsonFactory.objectNode()
		JsonBuilderContext(__tmp_2_json, jsonFactory, jsonTreeParser).apply{
			put("id", id)
		}
		
		__service.makeCall("Invitations", "deleteInvitation", JsonObjectWrapper(__tmp_2_json), true)
	}
    
    override suspend fun invitations(batchInfo: BatchInfo, withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?): Batch<Ref<Invitation>> = __decorator.decorateApiCall {
		
		val jsonFactory = JsonNodeFactory(false)
		val __tmp_3_json = jsonFactory.objectNode()
		JsonBuilderContext(__tmp_3_json, jsonFactory, jsonTreeParser).apply{
			"batchInfo".putValue {
				value {
					(batchInfo.let{it.jsonify_BatchInfo(this, __service.registry)})
				}
			}
			// Always sent, unlike the list filters, since a Boolean has no absent state here.
			put("withDeleted", withDeleted)
			if (projects != null) {
				// Filtering by projects requires the InvitationsByProjectAndTeam flag; the check
				// runs only when the filter is given, so callers passing null work without that
				// flag.
				check(Invitations.Flags.InvitationsByProjectAndTeam, __service)
				"projects".putArray {
					projects.forEach { 
						pushValue {
							value {
								it.let{it.jsonify_ProjectIdentifier(this, __service.registry)}
							}
						}
					}
				}
			}
			if (teams != null) {
				// Same flag as for projects; an empty list still triggers the check because only
				// null skips it.
				check(Invitations.Flags.InvitationsByProjectAndTeam, __service)
				"teams".putArray {
					teams.forEach{ 
						push(it)
					}
				}
			}
		}
		
		__service.makeCallNotNull("Invitations", "invitations", JsonObjectWrapper(__tmp_3_json), true) { json, registry ->
			json.parse_Batch_Ref_Invitation(registry)
		}
	}
    
    /**
     * Plain nullable fields are sent only when non-null, so null means "leave unchanged"; team,
     * role and project are KOption and always written, letting the caller distinguish leaving a
     * value alone from setting it.
     */
    override suspend fun updateInvitation(id: String, inviteeEmail: String?, inviteeFirstName: String?, inviteeLastName: String?, team: KOption<String>, role: KOption<String>, project: KOption<ProjectIdentifier>, projectRole: ProjectTeamRole?): Unit = __decorator.decorateApiCall {
		
		val jsonFactory = JsonNodeFactory(false)
		val __tmp_4_json = jsonFactory.objectNode()
		JsonBuilderContext(__tmp_4_json, jsonFactory, jsonTreeParser).apply{
			put("id", id)
			if (inviteeEmail != null) {
				put("inviteeEmail", inviteeEmail)
			}
			if (inviteeFirstName != null) {
				put("inviteeFirstName", inviteeFirstName)
			}
			if (inviteeLastName != null) {
				put("inviteeLastName", inviteeLastName)
			}
			"team".putValue {
				value {
					(team.let{it.jsonify_KOption_StringNullable(this, __service.registry)})
				}
			}
			"role".putValue {
				value {
					(role.let{it.jsonify_KOption_StringNullable(this, __service.registry)})
				}
			}
			"project".putValue {
				value {
					(project.let{it.jsonify_KOption_ProjectIdentifierNullable(this, __service.registry)})
				}
			}
			if (projectRole != null) {
				"projectRole".putValue {
					projectRole.jsonify_ProjectTeamRole(this, __service.registry)
				}
			}
		}
		
		__service.makeCall("Invitations", "updateInvitation", JsonObjectWrapper(__tmp_4_json), true)
	}
   
}
