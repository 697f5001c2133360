package circlet.client.api.impl

import circlet.client.api.ProjectTeam
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory

// noinspection ALL
@Suppress("RemoveRedundantBackticks", "LocalVariableName", "ObjectPropertyName", "unused")
internal class ProjectTeamProxy(
        private val __decorator: circlet.platform.client.ApiDecorator
): ProjectTeam {
    fun get__service(): circlet.platform.client.ApiService = __decorator.service

    override suspend fun removeTeamParticipant(project: circlet.client.api.ProjectIdentifier, team: circlet.client.api.td.TeamIdentifier): Unit = __decorator.decorateApiCall {
        // The feature flag is checked before any JSON is built, so a call the service does not
        // support fails without building a request.
        val `__f` = circlet.client.api.ProjectTeam.Flags.NewMembers
        `__f`.check(get__service())
        val __proxy = this@ProjectTeamProxy
        `__proxy`.let {
            val __jnf = JsonNodeFactory(false)
            val __n = __jnf.objectNode()
            val __b = runtime.json.JsonBuilderContext(__n, __jnf, runtime.json.jsonTreeParser)
            run {
                val `__vbc` = __b.putContext("project")
                // This inner builder shadows the outer __b, so the identifier is written into a
                // fresh object node rather than into the request root.
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                // The parameter type is non-null, so this branch always runs. If it were skipped,
                // the empty node would still be attached under "project".
                project?.let {
                    it.jsonify_ProjectIdentifier(__b, `__proxy`.get__service().registry)
                }
                // The finished child node is attached under its key only here, after
                // serialization, so every key is present in the request even when nothing was
                // written.
                `__vbc`.nodeSetter.invoke(__b.nodeBuilder)
            }
            run {
                val `__vbc` = __b.putContext("team")
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                team?.let {
                    it.jsonify_TeamIdentifier(__b, `__proxy`.get__service().registry)
                }
                `__vbc`.nodeSetter.invoke(__b.nodeBuilder)
            }
            val __param = runtime.json.JsonObjectWrapper(__n)
            // The request names the "ProjectTeam" service and the method by string. These must
            // match the server side, and renaming the Kotlin method does not change them.
            get__service().makeCall("ProjectTeam", "removeTeamParticipant", __param, true)
        }
        Unit
    }

    override suspend fun updateMember(project: circlet.client.api.ProjectIdentifier, profile: circlet.client.api.ProfileIdentifier, role: circlet.platform.api.KOption<kotlin.String?>): Unit = __decorator.decorateApiCall {
        val `__f` = circlet.client.api.ProjectTeam.Flags.NewMembers
        `__f`.check(get__service())
        val __proxy = this@ProjectTeamProxy
        `__proxy`.let {
            val __jnf = JsonNodeFactory(false)
            val __n = __jnf.objectNode()
            val __b = runtime.json.JsonBuilderContext(__n, __jnf, runtime.json.jsonTreeParser)
            run {
                val `__vbc` = __b.putContext("project")
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                project?.let {
                    it.jsonify_ProjectIdentifier(__b, `__proxy`.get__service().registry)
                }
                `__vbc`.nodeSetter.invoke(__b.nodeBuilder)
            }
            run {
                val `__vbc` = __b.putContext("profile")
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                profile?.let {
                    it.jsonify_ProfileIdentifier(__b, `__proxy`.get__service().registry)
                }
                `__vbc`.nodeSetter.invoke(__b.nodeBuilder)
            }
            // A KOption is serialized through its own jsonify helper, so an option holding a null
            // String is passed on to that helper as it is.
            run {
                val `__vbc` = __b.putContext("role")
                val __b = runtime.json.JsonBuilderContext(`__vbc`.factory.objectNode(), `__vbc`.factory, `__vbc`.mapper)
                role?.let {
                    it.jsonify_KOption_StringNullable(__b, `__proxy`.get__service().registry)
                }
                `__vbc`.nodeSetter.invoke(__b.nodeBuilder)
            }
            // The three keys are added in a fixed order: project, profile, role.
            val __param = runtime.json.JsonObjectWrapper(__n)
            get__service().makeCall("ProjectTeam", "updateMember", __param, true)
        }
        Unit
    }

}
