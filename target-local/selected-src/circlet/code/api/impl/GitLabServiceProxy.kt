package circlet.code.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.TestConnectionResult
import circlet.client.api.code.GitHubRemoteRepository
import circlet.client.api.impl.jsonify_ProjectKey
import circlet.client.api.impl.jsonify_RepositoryMirrorOptions
import circlet.client.api.impl.parse_PR_RepositoryInfo
import circlet.client.api.impl.parse_TestConnectionResult
import circlet.code.api.GitLabService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asBoolean
import runtime.json.jsonTreeParser

/**
 * Client proxy for GitLabService: each method builds a JSON object of its arguments, keyed by
 * parameter name, and sends it through __service under the service name "GitLabService" and the
 * method name.
 */
internal class GitLabServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : GitLabService {
    init {
        // Registers this service name with the version string the proxy was built against, once
        // per proxy instance.
        __service.registerVersion("GitLabService","f81fc8e4ba1f1ad2bb6b9393453d70b556d258a6")
    }

    override suspend fun isRepositoryGitLabWebhookSecretDefined(project: ProjectKey, repository: String): Boolean {
        return __decorator.decorateApiCall<Boolean>(suspend {
            // The flags check runs before any JSON is built, so if it throws, no request is sent.
            val __flags = GitLabService.Flags.Initial
            check(__flags, __service)
            
            // With false, Jackson's factory does not keep exact BigDecimal values, so decimals may
            // lose trailing zeros, e.g. 1.50 may become 1.5.
            val __factory = JsonNodeFactory(false)
            val json = __factory.objectNode()
            val jsonBuilder = JsonBuilderContext(json, __factory, jsonTreeParser)
            // putContext reserves the "project" key, but the object is attached only by nodeSetter
            // below. Fill the node first, then set it, or the payload loses the nested object.
            val projectbuildCtx = jsonBuilder.putContext("project")
            val projectnode = projectbuildCtx.factory.objectNode()
            val projectbuilder = JsonBuilderContext(projectnode, projectbuildCtx.factory, projectbuildCtx.mapper)
            if (project != null) {
                project.jsonify_ProjectKey(projectbuilder, __service.registry)
            }
            // Attaches the filled project object under "project". If nothing was written into it,
            // the key still holds an empty object.
            projectbuildCtx.nodeSetter(projectnode)
            jsonBuilder.put("repository",repository)
            
            val __payload = JsonObjectWrapper(json)
            // makeCallNotNull takes a mapper for the response, so a null result does not reach
            // asBoolean.
            __service.makeCallNotNull("GitLabService","isRepositoryGitLabWebhookSecretDefined", __payload, true) { __json, _ ->
                __json.asBoolean()
            }
        })
    }
    
    override suspend fun mirrorGitLabRepository(project: ProjectKey, repository: String, description: String, remote: GitHubRemoteRepository, mirror: RepositoryMirrorOptions): PR_RepositoryInfo {
        return __decorator.decorateApiCall<PR_RepositoryInfo>(suspend {
            val __flags = GitLabService.Flags.Initial
            check(__flags, __service)
            
            val __factory = JsonNodeFactory(false)
            val json = __factory.objectNode()
            val jsonBuilder = JsonBuilderContext(json, __factory, jsonTreeParser)
            val projectbuildCtx = jsonBuilder.putContext("project")
            val projectnode = projectbuildCtx.factory.objectNode()
            val projectbuilder = JsonBuilderContext(projectnode, projectbuildCtx.factory, projectbuildCtx.mapper)
            if (project != null) {
                project.jsonify_ProjectKey(projectbuilder, __service.registry)
            }
            projectbuildCtx.nodeSetter(projectnode)
            jsonBuilder.put("repository",repository)
            jsonBuilder.put("description",description)
            // Nested arguments each get their own child builder on the shared factory and mapper,
            // following the same reserve, fill, set order used for "project".
            val remotebuildCtx = jsonBuilder.putContext("remote")
            val remotenode = remotebuildCtx.factory.objectNode()
            val remotebuilder = JsonBuilderContext(remotenode, remotebuildCtx.factory, remotebuildCtx.mapper)
            if (remote != null) {
                remote.jsonify_GitHubRemoteRepository(remotebuilder, __service.registry)
            }
            remotebuildCtx.nodeSetter(remotenode)
            val mirrorbuildCtx = jsonBuilder.putContext("mirror")
            val mirrornode = mirrorbuildCtx.factory.objectNode()
            val mirrorbuilder = JsonBuilderContext(mirrornode, mirrorbuildCtx.factory, mirrorbuildCtx.mapper)
            if (mirror != null) {
                mirror.jsonify_RepositoryMirrorOptions(mirrorbuilder, __service.registry)
            }
            mirrorbuildCtx.nodeSetter(mirrornode)
            
            val __payload = JsonObjectWrapper(json)
            // The response is parsed with the registry the call supplies, not __service.registry,
            // which is the one used to serialize the arguments.
            __service.makeCallNotNull("GitLabService","mirrorGitLabRepository", __payload, true) { __json, __registry ->
                __json.parse_PR_RepositoryInfo(__registry)
            }
        })
    }
    
    override suspend fun setRepositoryGitLabWebhookSecret(project: ProjectKey, repository: String, secret: String): Unit {
        return __decorator.decorateApiCall<Unit>(suspend {
            val __flags = GitLabService.Flags.Initial
            check(__flags, __service)
            
            val __factory = JsonNodeFactory(false)
            val json = __factory.objectNode()
            val jsonBuilder = JsonBuilderContext(json, __factory, jsonTreeParser)
            val projectbuildCtx = jsonBuilder.putContext("project")
            val projectnode = projectbuildCtx.factory.objectNode()
            val projectbuilder = JsonBuilderContext(projectnode, projectbuildCtx.factory, projectbuildCtx.mapper)
            if (project != null) {
                project.jsonify_ProjectKey(projectbuilder, __service.registry)
            }
            projectbuildCtx.nodeSetter(projectnode)
            jsonBuilder.put("repository",repository)
            // The secret is sent as a plain string field next to "repository". Nothing here masks
            // or encodes it.
            jsonBuilder.put("secret",secret)
            
            val __payload = JsonObjectWrapper(json)
            // Plain makeCall is used because the method returns Unit. Any response body is
            // discarded, and the block ends in Unit to match decorateApiCall<Unit>.
            __service.makeCall("GitLabService","setRepositoryGitLabWebhookSecret", __payload, true)
            Unit
        })
    }
    
    override suspend fun testGitLabConnection(project: ProjectKey, remote: GitHubRemoteRepository): TestConnectionResult {
        return __decorator.decorateApiCall<TestConnectionResult>(suspend {
            val __flags = GitLabService.Flags.Initial
            check(__flags, __service)
            
            val __factory = JsonNodeFactory(false)
            val json = __factory.objectNode()
            val jsonBuilder = JsonBuilderContext(json, __factory, jsonTreeParser)
            val projectbuildCtx = jsonBuilder.putContext("project")
            val projectnode = projectbuildCtx.factory.objectNode()
            val projectbuilder = JsonBuilderContext(projectnode, projectbuildCtx.factory, projectbuildCtx.mapper)
            if (project != null) {
                project.jsonify_ProjectKey(projectbuilder, __service.registry)
            }
            projectbuildCtx.nodeSetter(projectnode)
            // Unlike mirrorGitLabRepository, there is no "repository" or "description" field here.
            // The payload holds only "project" and "remote".
            val remotebuildCtx = jsonBuilder.putContext("remote")
            val remotenode = remotebuildCtx.factory.objectNode()
            val remotebuilder = JsonBuilderContext(remotenode, remotebuildCtx.factory, remotebuildCtx.mapper)
            if (remote != null) {
                remote.jsonify_GitHubRemoteRepository(remotebuilder, __service.registry)
            }
            remotebuildCtx.nodeSetter(remotenode)
            
            val __payload = JsonObjectWrapper(json)
            __service.makeCallNotNull("GitLabService","testGitLabConnection", __payload, true) { __json, __registry ->
                __json.parse_TestConnectionResult(__registry)
            }
        })
    }
    
}
