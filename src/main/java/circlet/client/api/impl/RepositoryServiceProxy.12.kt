@file:Suppress("RemoveCurlyBracesFromTemplate","RemoveEmptyPrimaryConstructor","UNUSED_PARAMETER","UNUSED_VARIABLE","USELESS_CAST","FunctionName","ObjectPropertyName")

package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepoAdminFeatures
import circlet.client.api.RepoDetails
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Implements the suspending repository calls (admin features, details and garbage collection) by
// building a JSON payload and sending it through the API decorator and service.
internal class RepositoryServiceProxy(
    private val __decorator : ApiDecorator
) : RepositoryService {

    /**
     * Builds {"project": {...}, "repo": ...} and sends it as
     * RepositoryService.repositoryAdminFeatures inside the decorator's wrapper. The reply is
     * parsed with parse_RepoAdminFeatures.
     */
    override suspend fun repositoryAdminFeatures(project : ProjectKey, repo : String) : RepoAdminFeatures {
        return `__decorator`.decorateApiCall {
            run {
                val `__json_args` : JsonObject = run {
                    // JsonNodeFactory(false) tells Jackson it may normalize decimal values rather
                    // than keep their exact scale. Each call builds a fresh factory and root
                    // object, so nothing is shared between concurrent calls.
                    val factory = JsonNodeFactory(false)
                    val `__args_param_map` = factory.objectNode()
                    val `__args_ctx` = JsonBuilderContext(`__args_param_map`, factory, jsonTreeParser)
                    run {
                        // "project" is built as its own nested object and then attached under that
                        // key. The key is attached even when nothing is written into the object,
                        // so the payload always carries a "project" entry.
                        val __context = `__args_ctx`.putContext("project")
                        val `__args_project_map` = __context.factory.objectNode()
                        val inner = JsonBuilderContext(`__args_project_map`, `__context`.factory, `__context`.mapper)
                        if (project != null) {
                            project.jsonify_ProjectKey(inner , `__service`.registry)
                        }
                        `__context`.nodeSetter(`__args_project_map`)
                    }
                    // The argument keys match the parameter names: "project" and "repo" here, but
                    // "repository" in repositoryGc.
                    `__args_ctx`.put("repo", repo)
                    JsonObjectWrapper(`__args_param_map`)
                }
                (`__service`.makeCallNotNull("RepositoryService", "repositoryAdminFeatures", `__json_args`, true) { __json, __registry ->
                    __json.parse_RepoAdminFeatures(__registry)
                })
            }
        }
    }


    /**
     * Same payload shape as repositoryAdminFeatures, but it calls repositoryDetails and parses the
     * reply with parse_RepoDetails.
     */
    override suspend fun repositoryDetails(project : ProjectKey, repo : String) : RepoDetails {
        return `__decorator`.decorateApiCall {
            run {
                val `__json_args` : JsonObject = run {
                    val factory = JsonNodeFactory(false)
                    val `__args_param_map` = factory.objectNode()
                    val `__args_ctx` = JsonBuilderContext(`__args_param_map`, factory, jsonTreeParser)
                    run {
                        val __context = `__args_ctx`.putContext("project")
                        val `__args_project_map` = __context.factory.objectNode()
                        val inner = JsonBuilderContext(`__args_project_map`, `__context`.factory, `__context`.mapper)
                        if (project != null) {
                            project.jsonify_ProjectKey(inner , `__service`.registry)
                        }
                        `__context`.nodeSetter(`__args_project_map`)
                    }
                    `__args_ctx`.put("repo", repo)
                    JsonObjectWrapper(`__args_param_map`)
                }
                (`__service`.makeCallNotNull("RepositoryService", "repositoryDetails", `__json_args`, true) { __json, __registry ->
                    __json.parse_RepoDetails(__registry)
                })
            }
        }
    }


    /**
     * Takes a ProjectIdentifier rather than a ProjectKey and passes no reply parser to makeCall,
     * so this call returns Unit.
     */
    override suspend fun repositoryGc(project : ProjectIdentifier, repository : String) {
        return `__decorator`.decorateApiCall {
            run {
                val `__json_args` : JsonObject = run {
                    val factory = JsonNodeFactory(false)
                    val `__args_param_map` = factory.objectNode()
                    val `__args_ctx` = JsonBuilderContext(`__args_param_map`, factory, jsonTreeParser)
                    run {
                        val __context = `__args_ctx`.putContext("project")
                        val `__args_project_map` = __context.factory.objectNode()
                        val inner = JsonBuilderContext(`__args_project_map`, `__context`.factory, `__context`.mapper)
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(inner , `__service`.registry)
                        }
                        `__context`.nodeSetter(`__args_project_map`)
                    }
                    `__args_ctx`.put("repository", repository)
                    JsonObjectWrapper(`__args_param_map`)
                }
                (`__service`.makeCall("RepositoryService", "repositoryGc", `__json_args`, true))
            }
        }
    }
}
