package circlet.client.api.impl

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.apps.Applications
import circlet.client.api.search.SearchExpression
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ApplicationsProxy internal constructor(private val __decorator: ApiDecorator) : Applications {
  // Checks the app search flag, builds the request JSON from the batch info, query,
  // search expression and default state, then makes the API call through the decorator.
  override suspend fun chatBotApps(batchInfo: BatchInfo, query: String?, expression: SearchExpression?, defaultStateWhenEmpty: Boolean): Batch<ApplicationHitDetails> {
    return __decorator.decorateApiCall {
      // The flag check runs before any JSON is built or the call is made.
      check(Applications.Flags.ApplicationsSearchFTS, get__service())
      val factory = JsonNodeFactory(false)
      val rootNode = factory.objectNode()
      val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
      val batchInfoContext = root.putContext("batchInfo")
      val batchInfoNode = batchInfoContext.factory.objectNode()
      val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
      batchInfo.jsonify_BatchInfo(batchInfoBuilder, get__service().registry)
      // The nested node is filled first, then attached under "batchInfo" through nodeSetter.
      batchInfoContext.nodeSetter(batchInfoNode)
      // A null query is left out of the payload entirely rather than sent as a JSON null; a null
      // expression is handled the same way.
      if (query != null) {
        root.put("query", query)
      }
      if (expression != null) {
        val expressionContext = root.putContext("expression")
        val expressionNode = expressionContext.factory.objectNode()
        val expressionBuilder = JsonBuilderContext(expressionNode, expressionContext.factory, expressionContext.mapper)
        expression.jsonify_SearchExpression(expressionBuilder, get__service().registry)
        expressionContext.nodeSetter(expressionNode)
      }
      // Always sent, including when false.
      root.put("defaultStateWhenEmpty", defaultStateWhenEmpty)
      val _payload = JsonObjectWrapper(rootNode)
      val service = get__service()
      // The response is parsed into a Batch of ApplicationHitDetails.
      service.makeCallNotNull("Applications", "chatBotApps", _payload, true) { json, registry ->
        json.parse_Batch_ApplicationHitDetails(registry)
      }
    }
  }
}
