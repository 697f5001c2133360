package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy for ProjectTeam: each method serialises its arguments into one JSON object and
 * sends it through the decorator's service.
 */
internal class ProjectTeamProxy(private val __decorator: ApiDecorator) : ProjectTeam {
    override suspend fun getAllParticipants(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        role: ProjectRoleIn?,
        query: String?
    ): Batch<ParticipantOnProject> = __decorator.decorateApiCall {
        // The call is refused before any request body is built when the ProjectTeam.NewMembers
        // flag check fails, so no JSON work is wasted on an unsupported service.
        check(ProjectTeam.Flags.NewMembers, __service)
        val _jsonMapper: JsonNodeFactory = JsonNodeFactory(false)
        val __root = ObjectNode(_jsonMapper)
        val __rootBuilder = JsonBuilderContext(__root, _jsonMapper, jsonTreeParser)
        __rootBuilder.putContext("batchInfo").let {
            it.value {
                // The parameter type is non-null, so the null guard never skips; batchInfo is
                // always written.
                if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
            }
        }
        __rootBuilder.putContext("project").let {
            it.value {
                if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
            }
        }
        // Role and query are optional, so they are left out of the body entirely when null rather
        // than sent as JSON null.
        if (role != null) {
            __rootBuilder.putContext("role").let {
                it.value {
                    role.jsonify_ProjectRoleIn(this, __service.registry)
                }
            }
        }
        if (query != null) {
            __rootBuilder.put("query", query)
        }
        val __jsonData = JsonObjectWrapper(__root)
        // makeCallNotNull with these flags expects a non-null reply, which
        // parse_Batch_ParticipantOnProject turns into a Batch.
        __service.makeCallNotNull(
            "ProjectTeam",
            "getAllParticipants",
            __jsonData,
            true
        ) { json, registry -> json.parse_Batch_ParticipantOnProject(registry) }
    }

    override suspend fun getParticipantsByProfileIds(
        project: ProjectIdentifier,
        profiles: List<ProfileIdentifier>
    ): List<ParticipantOnProject> = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembers, __service)
        val _jsonMapper: JsonNodeFactory = JsonNodeFactory(false)
        val __root = ObjectNode(_jsonMapper)
        val __rootBuilder = JsonBuilderContext(__root, _jsonMapper, jsonTreeParser)
        __rootBuilder.putContext("project").let {
            it.value {
                if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
            }
        }
        with(__rootBuilder) {
            "profiles".putArray {
                // Each profile id is pushed as its own array element in list order; an empty list
                // still sends an empty "profiles" array.
                for (el in profiles) {
                    pushContext().let {
                        it.value {
                            el.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
        }
        val __jsonData = JsonObjectWrapper(__root)
        __service.makeCallNotNull(
            "ProjectTeam",
            "getParticipantsByProfileIds",
            __jsonData,
            true
        ) { json, registry -> json.parse_List_ParticipantOnProject(registry) }
    }

}
