/*
 * Sends the five TutorialService operations through an ApiService. Each method runs inside the
 * decorator's decorateApiCall, builds a Jackson ObjectNode whose fields are named after its
 * parameters, wraps it as a JsonObject and passes it to makeCall or makeCallNotNull together with
 * the service and method names. The two query methods turn the reply into List<ApplicableTutorial>
 * through the private result handlers at the end. The init block registers a version with the
 * service when the proxy is built, which is before any of its methods can run.
 */
package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.ApplicableTutorial
import circlet.client.api.TutorialModification
import circlet.client.api.TutorialService
import circlet.client.api.tutorial.Tutorial
import circlet.client.api.tutorial.TutorialContext
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * __service supplies both the transport and the registry that every jsonify call receives.
 * __decorator wraps each method body, so whatever decorateApiCall adds applies to all five
 * operations.
 */
internal class TutorialServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : TutorialService {
    init {
        // Runs once for each proxy instance, at construction.
        __service.registerVersion("TutorialService", "8fb31b2518860ea909a1b8e6ad17c981c085aea0")
    }

    override suspend fun applyModifications(mods: List<TutorialModification>) {
        __decorator.decorateApiCall { 
            val __flags = TutorialService.Flags.ModificationQueue
            // This runs before the body is built, so the ModificationQueue flag is checked before
            // any mods are serialised. It is the only method here that checks a flag.
            check(__flags, __service)
            // The factory and the root ObjectNode created next are reused by every nested builder
            // below, so all nodes end up in one tree.
            val _tmp_builder_3 = JsonNodeFactory(false);
            val _tmp_result_node_5 = _tmp_builder_3.objectNode();
            val _tmp_builder_6 = JsonBuilderContext(_tmp_result_node_5, _tmp_builder_3, jsonTreeParser)
            val _tmp_array_node_7 = _tmp_builder_6.__factory.arrayNode();
            // The empty array is attached under "mods" before it is filled, so an empty list still
            // sends a "mods" field holding an empty array.
            _tmp_builder_6.__node.set<JsonNode>("mods", _tmp_array_node_7)
            val _tmp_array_builder_ctx_7 = JsonArrayBuilderContext(_tmp_array_node_7, _tmp_builder_6.__factory, _tmp_builder_6.__mapper)
            for (_tmp_obj_2 in mods)
            {
                // Each element gets its own slot from pushContext, and elements are pushed in list
                // iteration order. The element's object is attached by nodeSetter only after
                // jsonify_TutorialModification has filled it.
                val _tmp_obj_ctx_8 = _tmp_array_builder_ctx_7.pushContext();
                val _tmp_builder_obj_9 : ObjectNode = _tmp_obj_ctx_8.factory.objectNode();
                val _tmp_builder_10 = JsonBuilderContext(_tmp_builder_obj_9, _tmp_obj_ctx_8.factory, _tmp_obj_ctx_8.mapper)
                _tmp_obj_2.jsonify_TutorialModification(_tmp_builder_10, __service.registry)
                _tmp_obj_ctx_8.nodeSetter(_tmp_builder_obj_9)
            }
            // For example, two modifications give a body of the form {"mods": [{...}, {...}]}.
            val result: JsonObject = JsonObjectWrapper(_tmp_result_node_5)
            // Nothing is returned to the caller and no reply is parsed.
            __service.makeCall("TutorialService", "applyModifications", result, true)
        }
    }

    override suspend fun complete(tutorial: Tutorial) {
        __decorator.decorateApiCall { 
            val _tmp_builder_13 = JsonNodeFactory(false);
            val _tmp_result_node_15 = _tmp_builder_13.objectNode();
            val _tmp_builder_16 = JsonBuilderContext(_tmp_result_node_15, _tmp_builder_13, jsonTreeParser)
            // The context opened for the "tutorial" field is handed straight to jsonify_Tutorial.
            // There is no separate ObjectNode and no nodeSetter step, unlike the tutorialContext
            // methods.
            val _tmp_obj_builder_17 = _tmp_builder_16.putContext("tutorial");
            if (tutorial == null) {
            }
            else {
                tutorial.jsonify_Tutorial(_tmp_obj_builder_17, __service.registry)
            }
            val result: JsonObject = JsonObjectWrapper(_tmp_result_node_15)
            // This call passes no parse handler and returns Unit.
            __service.makeCall("TutorialService", "complete", result, true)
        }
    }

    override suspend fun getAllTutorials(tutorialContext: TutorialContext): List<ApplicableTutorial> {
        return __decorator.decorateApiCall { 
            val _tmp_builder_18 = JsonNodeFactory(false);
            val _tmp_result_node_20 = _tmp_builder_18.objectNode();
            val _tmp_builder_21 = JsonBuilderContext(_tmp_result_node_20, _tmp_builder_18, jsonTreeParser)
            // The argument is serialised into a standalone ObjectNode. That node is stored under
            // "tutorialContext" by nodeSetter only once jsonify_TutorialContext has finished.
            val _tmp_value_ctx_22 = _tmp_builder_21.putContext("tutorialContext");
            val _tmp_builder_obj_22 : ObjectNode = _tmp_value_ctx_22.factory.objectNode();
            val _tmp_obj_builder_22 = JsonBuilderContext(_tmp_builder_obj_22, _tmp_value_ctx_22.factory, _tmp_value_ctx_22.mapper)
            if (tutorialContext == null) {
            }
            else {
                tutorialContext.jsonify_TutorialContext(_tmp_obj_builder_22, __service.registry)
            }
            _tmp_value_ctx_22.nodeSetter(_tmp_builder_obj_22)
            val result: JsonObject = JsonObjectWrapper(_tmp_result_node_20)
            // getAllTutorialsResultHandler is passed as parse, so parse_List_ApplicableTutorial
            // turns the reply into the list. The handler's type allows null, while this method
            // returns a non-null list.
            __service.makeCallNotNull("TutorialService", "getAllTutorials", result, true, parse = getAllTutorialsResultHandler())
        }
    }

    override suspend fun getApplicableTutorials(tutorialContext: TutorialContext): List<ApplicableTutorial> {
        return __decorator.decorateApiCall { 
            val _tmp_builder_23 = JsonNodeFactory(false);
            val _tmp_result_node_25 = _tmp_builder_23.objectNode();
            val _tmp_builder_26 = JsonBuilderContext(_tmp_result_node_25, _tmp_builder_23, jsonTreeParser)
            // The body has the same shape as in getAllTutorials; only the remote method name and
            // the result handler differ.
            val _tmp_value_ctx_27 = _tmp_builder_26.putContext("tutorialContext");
            val _tmp_builder_obj_27 : ObjectNode = _tmp_value_ctx_27.factory.objectNode();
            val _tmp_obj_builder_27 = JsonBuilderContext(_tmp_builder_obj_27, _tmp_value_ctx_27.factory, _tmp_value_ctx_27.mapper)
            if (tutorialContext == null) {
            }
            else {
                tutorialContext.jsonify_TutorialContext(_tmp_obj_builder_27, __service.registry)
            }
            _tmp_value_ctx_27.nodeSetter(_tmp_builder_obj_27)
            val result: JsonObject = JsonObjectWrapper(_tmp_result_node_25)
            // The reply is parsed by getApplicableTutorialsResultHandler, which gives the same
            // element type as getAllTutorials.
            __service.makeCallNotNull("TutorialService", "getApplicableTutorials", result, true, parse = getApplicableTutorialsResultHandler())
        }
    }

    override suspend fun skip(tutorial: Tutorial) {
        __decorator.decorateApiCall { 
            val _tmp_builder_28 = JsonNodeFactory(false);
            val _tmp_result_node_30 = _tmp_builder_28.objectNode();
            val _tmp_builder_31 = JsonBuilderContext(_tmp_result_node_30, _tmp_builder_28, jsonTreeParser)
            // The request body matches the one built in complete and is sent under the method name
            // "skip".
            val _tmp_obj_builder_32 = _tmp_builder_31.putContext("tutorial");
            if (tutorial == null) {
            }
            else {
                tutorial.jsonify_Tutorial(_tmp_obj_builder_32, __service.registry)
            }
            val result: JsonObject = JsonObjectWrapper(_tmp_result_node_30)
            __service.makeCall("TutorialService", "skip", result, true)
        }
    }

    /**
     * A new lambda is returned on each call. It uses only the JsonElement and CallContext that
     * makeCallNotNull hands to it.
     */
    private fun getAllTutorialsResultHandler(): suspend (JsonElement, CallContext) -> List<ApplicableTutorial>? = { json, context -> json.parse_List_ApplicableTutorial(context) }
    
    /**
     * Its body is identical to getAllTutorialsResultHandler, so both query results are parsed the
     * same way.
     */
    private fun getApplicableTutorialsResultHandler(): suspend (JsonElement, CallContext) -> List<ApplicableTutorial>? = { json, context -> json.parse_List_ApplicableTutorial(context) }
}
