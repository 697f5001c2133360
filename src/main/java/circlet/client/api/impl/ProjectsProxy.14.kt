package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method packs its arguments into one JSON object and calls the "Projects" service under the
 * method's own name, inside the decorator's wrapping.
 */
internal class ProjectsProxy(override val __decorator: ApiDecorator) : Projects {
	override suspend fun projectExists(project : ProjectIdentifier) : Boolean {
		return __decorator.decorateApiCall {  // projectExists
			val _request = JsonNodeFactory(false).let { nodeFactory ->
				nodeFactory.objectNode().let { node ->
					with(JsonBuilderContext(node, nodeFactory, jsonTreeParser)) {
						"project".putValue {
							value {
								if (project != null) project.jsonify_ProjectIdentifier(this, get__service().registry)
							}
						}
					}
					node
				}
			}

			val _serviceInstance = get__service()
			// The reply is read as a plain boolean and goes through makeCallNotNull, not a
			// nullable call.
			val _response = _serviceInstance.makeCallNotNull("Projects", "projectExists", JsonObjectWrapper(_request), true) { json, _ -> json.asBoolean() }
			_response
		}
	}

	override suspend fun projectKeyExists(projectKey : String, active : Boolean) : Boolean {
		return __decorator.decorateApiCall {  // projectKeyExists
			val _request = JsonNodeFactory(false).let { nodeFactory ->
				nodeFactory.objectNode().let { node ->
					with(JsonBuilderContext(node, nodeFactory, jsonTreeParser)) {
						put("projectKey", projectKey)
						put("active", active)
					}
					node
				}
			}

			val _serviceInstance = get__service()
			val _response = _serviceInstance.makeCallNotNull("Projects", "projectKeyExists", JsonObjectWrapper(_request), true) { json, _ -> json.asBoolean() }
			_response
		}
	}

	override suspend fun projectsBatch(batchInfo : BatchInfo, term : String?, tag : String?, starred : Boolean?) : Batch<Ref<PR_Project>> {
		return __decorator.decorateApiCall {  // projectsBatch
			val _request = JsonNodeFactory(false).let { nodeFactory ->
				nodeFactory.objectNode().let { node ->
					with(JsonBuilderContext(node, nodeFactory, jsonTreeParser)) {
						"batchInfo".putValue {
							value {
								if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, get__service().registry)
							}
						}
						// Null filters are left out of the request entirely rather than sent as
						// JSON null, so the key is absent.
						if (term != null) put("term", term)
						if (tag != null) put("tag", tag)
						if (starred != null) put("starred", starred)
					}
					node
				}
			}

			val _serviceInstance = get__service()
			// The batch reply is parsed with the service registry so each Ref<PR_Project> can be
			// resolved.
			val _response = _serviceInstance.makeCallNotNull("Projects", "projectsBatch", JsonObjectWrapper(_request), true) { json, registry -> json.parse_Batch_Ref_PR_Project(registry) }
			_response
		}
	}

}
