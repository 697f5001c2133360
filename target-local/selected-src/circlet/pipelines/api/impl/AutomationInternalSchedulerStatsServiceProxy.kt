package circlet.pipelines.api.impl

import circlet.pipelines.api.AutomationInternalSchedulerStatsService
import circlet.pipelines.api.ExecutionOverallStatsDto
import circlet.pipelines.api.ExecutionProjectStatsDto
import circlet.pipelines.api.ExecutionRepoStatsDto
import circlet.pipelines.api.ExecutionState
import circlet.pipelines.api.GraphExecutionStatsDto
import circlet.pipelines.api.JobExecutionStatsDto
import circlet.pipelines.api.ScriptEvaluationStatsDto
import circlet.pipelines.api.SortFieldType
import circlet.pipelines.api.SortOrderType
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser


/**
 * Client-side proxy for AutomationInternalSchedulerStatsService: each method packs its arguments
 * into a JSON object, sends it through __service under the method's own name, and runs the call
 * inside __decorator.decorateApiCall.
 */
internal class AutomationInternalSchedulerStatsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : AutomationInternalSchedulerStatsService {
	init {
		// The hash is registered under the service name once per proxy instance, before any call
		// can be made through it.
		__service.registerVersion("AutomationInternalSchedulerStatsService", "c077160d17631cb4312bc0ea66d8e921cef1e4c5")
	}

	override suspend fun terminateGraphExecution(graphExecutionId: String) {
		__decorator.decorateApiCall<Unit> {
			// JsonNodeFactory(false) is Jackson's non-exact factory, so decimal values are not
			// kept as BigDecimal.
			val factory = JsonNodeFactory(false)
			val root = factory.objectNode()
			val ctx = JsonBuilderContext(root, factory, jsonTreeParser)
			ctx.put("graphExecutionId", graphExecutionId)
			// The result is not parsed; this call is sent only for its effect on the named graph
			// execution.
			__service.makeCall("AutomationInternalSchedulerStatsService", "terminateGraphExecution", JsonObjectWrapper(root), true)
		}
	}

	override suspend fun graphExecutionStats(): List<GraphExecutionStatsDto> {
		return __decorator.decorateApiCall<List<GraphExecutionStatsDto>> {
			// Calls without arguments still send an empty JSON object rather than no body at all.
			__service.makeCallNotNull("AutomationInternalSchedulerStatsService", "graphExecutionStats", JsonObjectWrapper(JsonNodeFactory(false).objectNode()), true) { json, registry ->
				json.parse_List_GraphExecutionStatsDto(registry)
			}
		}
	}

	override suspend fun jobExecutionOverallStats(): List<ExecutionOverallStatsDto> {
		return __decorator.decorateApiCall<List<ExecutionOverallStatsDto>> {
			// This method and scriptEvaluationOverallStats decode into the same
			// List<ExecutionOverallStatsDto> shape through the same parser.
			__service.makeCallNotNull("AutomationInternalSchedulerStatsService", "jobExecutionOverallStats", JsonObjectWrapper(JsonNodeFactory(false).objectNode()), true) { json, registry ->
				json.parse_List_ExecutionOverallStatsDto(registry)
			}
		}
	}

	override suspend fun jobExecutionProjectStats(batchInfo: BatchInfo, projectNameFilter: String, sortOrder: SortOrderType?, sortField: SortFieldType?): Batch<ExecutionProjectStatsDto> {
		return __decorator.decorateApiCall<Batch<ExecutionProjectStatsDto>> {
			__service.makeCallNotNull("AutomationInternalSchedulerStatsService", "jobExecutionProjectStats", JsonObjectWrapper(run<ObjectNode> {
				val factory = JsonNodeFactory(false)
				val root = factory.objectNode()
				val ctx = JsonBuilderContext(root, factory, jsonTreeParser)
				run<Unit> {
					val ctx_1 = ctx.putContext("batchInfo")
					run<Unit> {
						val root_1 = ctx_1.factory.objectNode()
						val ctx_2 = JsonBuilderContext(root_1, ctx_1.factory, ctx_1.mapper)
						// batchInfo is a non-null parameter, so this always runs; the "batchInfo"
						// key is always sent as an object, filled by its own jsonify.
						batchInfo?.let { it ->
							it.jsonify_BatchInfo(ctx_2, __service.registry)
						}
						// The nested object is attached to "batchInfo" only after it has been
						// filled, so the key is never left unset.
						ctx_1.nodeSetter(root_1)
					}
				}
				// projectNameFilter is non-null and always sent; an empty string is passed through
				// as it is.
				ctx.put("projectNameFilter", projectNameFilter)
				// A null sortOrder leaves the "sortOrder" key out of the request entirely rather
				// than sending a JSON null.
				sortOrder?.let { it ->
					val ctx_1 = ctx.putContext("sortOrder")
					it.jsonify_SortOrderType(ctx_1, __service.registry)
				}
				// A null sortField is likewise omitted, so no sort field is sent at all.
				sortField?.let { it ->
					val ctx_1 = ctx.putContext("sortField")
					it.jsonify_SortFieldType(ctx_1, __service.registry)
				}
				root
			}), true) { json, registry ->
				json.parse_Batch_ExecutionProjectStatsDto(registry)
			}
		}
	}

	override suspend fun jobExecutionStats(batchInfo: BatchInfo, jobNameFilter: String, state: ExecutionState?, projectId: String?): Batch<JobExecutionStatsDto> {
		return __decorator.decorateApiCall<Batch<JobExecutionStatsDto>> {
			__service.makeCallNotNull("AutomationInternalSchedulerStatsService", "jobExecutionStats", JsonObjectWrapper(run<ObjectNode> {
				val factory = JsonNodeFactory(false)
				val root = factory.objectNode()
				val ctx = JsonBuilderContext(root, factory, jsonTreeParser)
				run<Unit> {
					val ctx_1 = ctx.putContext("batchInfo")
					run<Unit> {
						val root_1 = ctx_1.factory.objectNode()
						val ctx_2 = JsonBuilderContext(root_1, ctx_1.factory, ctx_1.mapper)
						batchInfo?.let { it ->
							it.jsonify_BatchInfo(ctx_2, __service.registry)
						}
						ctx_1.nodeSetter(root_1)
					}
				}
				// jobNameFilter is always sent, even when it is an empty string.
				ctx.put("jobNameFilter", jobNameFilter)
				// A null state omits the "state" key from the request.
				state?.let { it ->
					val ctx_1 = ctx.putContext("state")
					it.jsonify_ExecutionState(ctx_1, __service.registry)
				}
				// A null projectId omits the key rather than sending null.
				projectId?.let { it ->
					ctx.put("projectId", it)
				}
				root
			}), true) { json, registry ->
				json.parse_Batch_JobExecutionStatsDto(registry)
			}
		}
	}

	override suspend fun scriptEvaluationOverallStats(): List<ExecutionOverallStatsDto> {
		return __decorator.decorateApiCall<List<ExecutionOverallStatsDto>> {
			__service.makeCallNotNull("AutomationInternalSchedulerStatsService", "scriptEvaluationOverallStats", JsonObjectWrapper(JsonNodeFactory(false).objectNode()), true) { json, registry ->
				json.parse_List_ExecutionOverallStatsDto(registry)
			}
		}
	}

	override suspend fun scriptEvaluationRepoStats(batchInfo: BatchInfo, repoNameFilter: String, sortOrder: SortOrderType?, sortField: SortFieldType?): Batch<ExecutionRepoStatsDto> {
		return __decorator.decorateApiCall<Batch<ExecutionRepoStatsDto>> {
			__service.makeCallNotNull("AutomationInternalSchedulerStatsService", "scriptEvaluationRepoStats", JsonObjectWrapper(run<ObjectNode> {
				val factory = JsonNodeFactory(false)
				val root = factory.objectNode()
				val ctx = JsonBuilderContext(root, factory, jsonTreeParser)
				run<Unit> {
					val ctx_1 = ctx.putContext("batchInfo")
					run<Unit> {
						val root_1 = ctx_1.factory.objectNode()
						val ctx_2 = JsonBuilderContext(root_1, ctx_1.factory, ctx_1.mapper)
						batchInfo?.let { it ->
							it.jsonify_BatchInfo(ctx_2, __service.registry)
						}
						ctx_1.nodeSetter(root_1)
					}
				}
				// repoNameFilter is always sent; sortOrder and sortField below follow the same
				// omit-on-null rule as jobExecutionProjectStats.
				ctx.put("repoNameFilter", repoNameFilter)
				sortOrder?.let { it ->
					val ctx_1 = ctx.putContext("sortOrder")
					it.jsonify_SortOrderType(ctx_1, __service.registry)
				}
				sortField?.let { it ->
					val ctx_1 = ctx.putContext("sortField")
					it.jsonify_SortFieldType(ctx_1, __service.registry)
				}
				root
			}), true) { json, registry ->
				json.parse_Batch_ExecutionRepoStatsDto(registry)
			}
		}
	}

	override suspend fun scriptEvaluationStats(batchInfo: BatchInfo, state: ExecutionState?, repositoryId: String?): Batch<ScriptEvaluationStatsDto> {
		return __decorator.decorateApiCall<Batch<ScriptEvaluationStatsDto>> {
			__service.makeCallNotNull("AutomationInternalSchedulerStatsService", "scriptEvaluationStats", JsonObjectWrapper(run<ObjectNode> {
				val factory = JsonNodeFactory(false)
				val root = factory.objectNode()
				val ctx = JsonBuilderContext(root, factory, jsonTreeParser)
				run<Unit> {
					val ctx_1 = ctx.putContext("batchInfo")
					run<Unit> {
						val root_1 = ctx_1.factory.objectNode()
						val ctx_2 = JsonBuilderContext(root_1, ctx_1.factory, ctx_1.mapper)
						batchInfo?.let { it ->
							it.jsonify_BatchInfo(ctx_2, __service.registry)
						}
						ctx_1.nodeSetter(root_1)
					}
				}
				// A null state omits the "state" key; unlike the other batch calls, this one has
				// no name filter.
				state?.let { it ->
					val ctx_1 = ctx.putContext("state")
					it.jsonify_ExecutionState(ctx_1, __service.registry)
				}
				// A null repositoryId omits the key rather than sending null.
				repositoryId?.let { it ->
					ctx.put("repositoryId", it)
				}
				root
			}), true) { json, registry ->
				json.parse_Batch_ScriptEvaluationStatsDto(registry)
			}
		}
	}
}

/**
 * Each call builds a new proxy over this ApiService, using the shared decorators object.
 */
fun ApiService.automationInternalSchedulerStatsService(): AutomationInternalSchedulerStatsService =
AutomationInternalSchedulerStatsServiceProxy(this, AutomationInternalSchedulerStatsServiceApiDecorators)
