package circlet.platform.api.services.impl

import runtime.json.arrayElements
import circlet.platform.api.services.RefServiceExperimental
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

internal class RefServiceExperimentalProxy(val __service: ApiService, val __decorator: ApiDecorator): RefServiceExperimental {
  init {
    // announces the API hash this proxy was generated for
    __service.registerVersion("RefServiceExperimental", "1523ddd2f778391f3edc934c2db02c6b11c82f6b")
  }

  /**
   * Every call goes through the decorator, so the request is built and the reply parsed inside the
   * wrapped block.
   */
  public override suspend fun resolveRecordsWithEtags(refs: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse> = __decorator.decorateApiCall {
    // The reply is read as a JSON array, and each element becomes one ResolveRefsResponse, in
    // reply order.
    val service:List<ResolveRefsResponse> = __service.makeCallNotNull("RefServiceExperimental", "resolveRecordsWithEtags", JsonObjectWrapper(run {
        val factory:JsonNodeFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val objectArg:ObjectNode = factory.objectNode()
        val objectArgDsl:JsonBuilderContext = JsonBuilderContext(objectArg, factory, jsonTreeParser)

        // "refs" is always sent; an empty list gives an empty array, not a missing key.
        val arrArg:ArrayNode = objectArgDsl.__factory.arrayNode()
        objectArgDsl.__node.set<JsonNode>("refs", arrArg)
        val arrArgDsl:JsonArrayBuilderContext = JsonArrayBuilderContext(arrArg, objectArgDsl.__factory, objectArgDsl.__mapper)
        for(arrArgElem in refs) {
            // Each ref gets its own array slot, filled by nodeSetter after the object is written,
            // so request order is kept.
            val valueDsl:JsonValueBuilderContext = arrArgDsl.pushContext()
            val elemArg:ObjectNode = valueDsl.factory.objectNode()
            val elemArgDsl:JsonBuilderContext = JsonBuilderContext(elemArg, valueDsl.factory, valueDsl.mapper)

            arrArgElem.jsonify_ResolveRefRequest(elemArgDsl, __service.registry)
            valueDsl.nodeSetter(elemArg)
        }

      // A null list leaves "skippedArenas" out of the body, while an empty list sends an empty
      // array; the two may be read differently.
      if(skippedArenas != null) {
          val arrArg:ArrayNode = objectArgDsl.__factory.arrayNode()
          objectArgDsl.__node.set<JsonNode>("skippedArenas", arrArg)
          val arrArgDsl:JsonArrayBuilderContext = JsonArrayBuilderContext(arrArg, objectArgDsl.__factory, objectArgDsl.__mapper)
          for(arrArgElem in skippedArenas) {
              arrArgDsl.push(arrArgElem)
          }
      }


        // This root object is the whole request body.
        objectArg
    }), true) { json, registry ->
        json.arrayElements().map { it.parse_ResolveRefsResponse(registry) }
    }

    service
  }
}
