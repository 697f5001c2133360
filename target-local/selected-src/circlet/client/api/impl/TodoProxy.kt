package circlet.client.api.impl

import circlet.client.api.Todo
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class TodoProxy(
	val __service: ApiService,
	val __decorator: ApiDecorator
) : Todo {
	init {
		__service.registerVersion("Todo", "2dc812ff3ccbe40f06f818980cd65dd03e57e7ef")
	}

	override suspend fun applyModifications(modifications : List<circlet.client.api.TodoModification>) {
		return __decorator.decorateApiCall<kotlin.Unit> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)

			run {
				val arrayNode = jsonBuilder.__factory.arrayNode()
				// The array is attached before it is filled, so later additions show up in the
				// request; an empty list still sends an empty "modifications" array.
				jsonBuilder.__node.set<JsonNode>("modifications", arrayNode)
				val _arrayContext = JsonArrayBuilderContext(arrayNode, jsonBuilder.__factory, jsonBuilder.__mapper)
				// each modification becomes its own object node in the array
				modifications.forEach { value ->
					val _valueContext = _arrayContext.pushContext()
					val objNode = _valueContext.factory.objectNode()
					run {
						val jsonBuilder = JsonBuilderContext(objNode, _valueContext.factory, _valueContext.mapper)
						value.jsonify_TodoModification(jsonBuilder, __service.registry)
					}
					// nodeSetter appends the finished object to the array, keeping the same order
					// as the input list.
					_valueContext.nodeSetter(objNode)
				}
			}

			__service.makeCall("Todo", "applyModifications", JsonObjectWrapper(jsonBuilder.__node), true)
		}

	}

	override suspend fun checkDailyDigest() {
		return __decorator.decorateApiCall<kotlin.Unit> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)

			__service.makeCall("Todo", "checkDailyDigest", JsonObjectWrapper(jsonBuilder.__node), true)
		}

	}

	override suspend fun createTask(text : String, dueDate : KotlinXDate?): Ref<circlet.client.api.TodoItemRecord> {
		return __decorator.decorateApiCall<Ref<circlet.client.api.TodoItemRecord>> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)
			jsonBuilder.put("text", text)
			if (dueDate != null)
				// Dates go over the wire as their ISO text (yyyy-MM-dd) rather than as the KotlinXDate
				// object itself.
				jsonBuilder.put("dueDate", dueDate.date.toString())

			// makeCallNotNull is used because a created task always yields a reference; methods
			// returning Unit use makeCall with no parser.
			__service.makeCallNotNull("Todo", "createTask", JsonObjectWrapper(jsonBuilder.__node), true) { json, registry ->
				json.parse_Ref_TodoItemRecord(registry)
			}
		}

	}

	override suspend fun deleteTask(id : String) {
		return __decorator.decorateApiCall<kotlin.Unit> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)
			jsonBuilder.put("id", id)

			__service.makeCall("Todo", "deleteTask", JsonObjectWrapper(jsonBuilder.__node), true)
		}

	}

	override suspend fun deleteTasksWithText(text : String) {
		return __decorator.decorateApiCall<kotlin.Unit> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)
			jsonBuilder.put("text", text)

			__service.makeCall("Todo", "deleteTasksWithText", JsonObjectWrapper(jsonBuilder.__node), true)
		}

	}

	override suspend fun getHistory(batchInfo : BatchInfo): Batch<Ref<circlet.client.api.TodoItemRecord>?> {
		return __decorator.decorateApiCall<Batch<Ref<circlet.client.api.TodoItemRecord>?>> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)

			run {
				// putContext reserves the "batchInfo" key; the nested object is filled first and
				// only attached by nodeSetter afterwards, so the key is set only once its content
				// is complete.
				val _valueContext = jsonBuilder.putContext("batchInfo")
				val objNode = _valueContext.factory.objectNode()
				run {
					val jsonBuilder = JsonBuilderContext(objNode, _valueContext.factory, _valueContext.mapper)
					batchInfo.jsonify_BatchInfo(jsonBuilder, __service.registry)
				}
				_valueContext.nodeSetter(objNode)
			}

			__service.makeCallNotNull("Todo", "getHistory", JsonObjectWrapper(jsonBuilder.__node), true) { json, registry ->
				json.parse_Batch_Ref_TodoItemRecord(registry)
			}
		}

	}

	override suspend fun getTasks(batchInfo : BatchInfo, open : Boolean?, from : KotlinXDate?, till : KotlinXDate?): Batch<Ref<circlet.client.api.TodoItemRecord>?> {
		return __decorator.decorateApiCall<Batch<Ref<circlet.client.api.TodoItemRecord>?>> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)

			run {
				val _valueContext = jsonBuilder.putContext("batchInfo")
				val objNode = _valueContext.factory.objectNode()
				run {
					val jsonBuilder = JsonBuilderContext(objNode, _valueContext.factory, _valueContext.mapper)
					batchInfo.jsonify_BatchInfo(jsonBuilder, __service.registry)
				}
				_valueContext.nodeSetter(objNode)
			}
			// Null optional arguments are left out of the request entirely rather than sent as
			// JSON null, so the server sees the field as absent.
			if (open != null)
				jsonBuilder.put("open", open)
			if (from != null)
				jsonBuilder.put("from", from.date.toString())
			if (till != null)
				jsonBuilder.put("till", till.date.toString())

			__service.makeCallNotNull("Todo", "getTasks", JsonObjectWrapper(jsonBuilder.__node), true) { json, registry ->
				json.parse_Batch_Ref_TodoItemRecord(registry)
			}
		}

	}

	/**
	 * Takes no arguments, yet still sends an empty JSON object as the request body.
	 */
	override suspend fun todos(): List<Ref<circlet.client.api.TodoItemRecord>?> {
		return __decorator.decorateApiCall<List<Ref<circlet.client.api.TodoItemRecord>?>> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)

			__service.makeCallNotNull("Todo", "todos", JsonObjectWrapper(jsonBuilder.__node), true) { json, registry ->
				json.parse_List_Ref_TodoItemRecord(registry)
			}
		}

	}

	/**
	 * Only id is required; text, dueDate and open are sent only when non-null, so passing null
	 * leaves that field out of the update, and a field cannot be cleared this way.
	 */
	override suspend fun updateTask(id : String, text : String?, dueDate : KotlinXDate?, open : Boolean?) {
		return __decorator.decorateApiCall<kotlin.Unit> {
			val __jsonFactory = JsonNodeFactory(false)
			val jsonBuilder = JsonBuilderContext(__jsonFactory.objectNode(), __jsonFactory, jsonTreeParser)
			jsonBuilder.put("id", id)
			if (text != null)
				jsonBuilder.put("text", text)
			if (dueDate != null)
				jsonBuilder.put("dueDate", dueDate.date.toString())
			if (open != null)
				jsonBuilder.put("open", open)

			__service.makeCall("Todo", "updateTask", JsonObjectWrapper(jsonBuilder.__node), true)
		}

	}

}
