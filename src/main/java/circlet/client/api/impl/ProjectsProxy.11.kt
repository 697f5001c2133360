package circlet.client.api.impl

import circlet.client.api.PR_PrivateProject
import circlet.client.api.PR_ProjectStats
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Implements the Projects API by building JSON request payloads and sending them
// through the decorated API service.
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {

    override suspend fun getProjectStats(projects: List<ProjectIdentifier>): List<PR_ProjectStats>  {
        // The payload is built inside the block given to the decorator, so it is rebuilt each time
        // the decorator runs that block.
        val __decoratorResult = __decorator.decorateApiCall<List<PR_ProjectStats>> {
            val __factory = JsonNodeFactory(false)
            val __payload = JsonObjectWrapper(__factory.objectNode().also { node ->
                JsonBuilderContext(node, __factory, jsonTreeParser).apply {
                    // The "projects" key is always written, so an empty list goes out as an empty
                    // array, and items keep the input order.
                    putArray("projects") {
                        for (item in projects) {
                            pushValue {
                                value {
                                    // Each identifier is serialized with the service's registry,
                                    // the same one passed to the response parser.
                                    item.jsonify_ProjectIdentifier(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            })
            __service.makeCallNotNull("Projects", "getProjectStats", __payload, true) { __json, __registry ->
                __json.parse_List_PR_ProjectStats(__registry)
            }
        }
        return __decoratorResult
    }

    override suspend fun hasProjectsWithRight(right: String, term: String?): Boolean  {
        val __decoratorResult = __decorator.decorateApiCall<Boolean> {
            val __factory = JsonNodeFactory(false)
            val __payload = JsonObjectWrapper(__factory.objectNode().also { node ->
                JsonBuilderContext(node, __factory, jsonTreeParser).apply {
                    put("right", right)
                    // A null term is left out of the payload entirely rather than sent as a JSON
                    // null.
                    if (term != null) put("term", term)
                }
            })
            __service.makeCallNotNull("Projects", "hasProjectsWithRight", __payload, true) { __json, __registry ->
                __json.parse_Boolean(__registry)
            }
        }
        return __decoratorResult
    }

    override suspend fun listPrivateProjects(): Array<PR_PrivateProject>  {
        val __decoratorResult = __decorator.decorateApiCall<Array<PR_PrivateProject>> {
            val __factory = JsonNodeFactory(false)
            // The call takes no arguments, but an empty JSON object is still sent as the payload.
            val __payload = JsonObjectWrapper(__factory.objectNode().also { node ->
                JsonBuilderContext(node, __factory, jsonTreeParser).apply {

                }
            })
            __service.makeCallNotNull("Projects", "listPrivateProjects", __payload, true) { __json, __registry ->
                __json.parse_Array_PR_PrivateProject(__registry)
            }
        }
        return __decoratorResult
    }

}
