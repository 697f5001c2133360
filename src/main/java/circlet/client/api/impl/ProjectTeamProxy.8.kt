package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Turns each ProjectTeam call into a JSON object of named parameters and sends it through the
 * decorator's service.
 */
private class ProjectTeamProxy(private val __decorator: ApiDecorator) : ProjectTeam {
    override suspend fun updateParticipant(project: ProjectIdentifier, profile: ProfileIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>) {
        __decorator.decorateApiCall {
            // Fails before any JSON is built when the NewMembers flag check does not pass, so no
            // request is sent. The factory is created with exact-decimal handling off.
            val `$parameters`: JsonBuilderContext = run { ProjectTeam.Flags.NewMembers.check(__service); val `$factory` = JsonNodeFactory(false); JsonBuilderContext(`$factory`.objectNode(), `$factory`, jsonTreeParser) }
            // The "project" key is always written: if project were null, the key would still hold
            // an empty object rather than being left out.
            run { val `$result` = `$parameters`.putContext("project"); `$result`.nodeSetter(run { val `$obj` = `$result`.factory.objectNode(); project?.let {
                it.jsonify_ProjectIdentifier(JsonBuilderContext(`$obj`, `$result`.factory, `$result`.mapper),
                                          __service.registry)
            }; `$obj` }) }
// Same shape as "project": "profile" always gets an object, filled only when profile is non-null.
run { val `$result` = `$parameters`.putContext("profile"); `$result`.nodeSetter(run { val `$obj` = `$result`.factory.objectNode(); profile?.let {
                it.jsonify_ProfileIdentifier(JsonBuilderContext(`$obj`, `$result`.factory, `$result`.mapper),
                                          __service.registry)
            }; `$obj` }) }
// The "addRoles" array is attached to the parameters before it is filled, so an empty addRoles
// list still sends "addRoles": [].
run { val `$array` = `$parameters`.__factory.arrayNode(); `$parameters`.__node.set<JsonNode>("addRoles", `$array`)
      val `$items` = JsonArrayBuilderContext(`$array`, `$parameters`.__factory, `$parameters`.__mapper)
      // Each role gets its own pushed slot and a fresh object, so the array keeps the list's order
      // and length; duplicates are sent twice.
      addRoles.forEach { `$of` -> run { val `$here` = `$items`.pushContext(); `$here`.nodeSetter(run { val
                                                                                           `$obj` = `$here`.factory.objectNode(); run {
                                                                                                                     (`$of`).jsonify_ProjectRoleIn(JsonBuilderContext(
                                                                                                                             `$obj`,
                                                                                                                             `$here`.factory,
                                                                                                                             `$here`.mapper),
                                                                                                                         __service.registry)
                                                                                                                 }; `$obj` }) } } }
// Built the same way as "addRoles"; an empty removeRoles list sends an empty array, not a missing
// key.
run { val `$array` = `$parameters`.__factory.arrayNode(); `$parameters`.__node.set<JsonNode>("removeRoles", `$array`)
      val `$items` = JsonArrayBuilderContext(`$array`, `$parameters`.__factory, `$parameters`.__mapper)
      removeRoles.forEach { `$of` -> run { val `$here` = `$items`.pushContext(); `$here`.nodeSetter(run { val
                                                                                                  `$obj` = `$here`.factory.objectNode(); run {
                                                                                                                            (`$of`).jsonify_ProjectRoleIn(JsonBuilderContext(
                                                                                                                                    `$obj`,
                                                                                                                                    `$here`.factory,
                                                                                                                                    `$here`.mapper),
                                                                                                                                __service.registry)
                                                                                                                        }; `$obj` }) } } }
            // The request body is the single object holding "project", "profile", "addRoles" and
            // "removeRoles"; the trailing true is passed through to makeCall unchanged.
            __service.makeCall("ProjectTeam", "updateParticipant", JsonObjectWrapper(`$parameters`.__node), true)
        }
    }

}
