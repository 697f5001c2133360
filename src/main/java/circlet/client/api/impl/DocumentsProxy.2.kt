package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method serializes its arguments into a JSON object and sends it through the
 * decorator-wrapped call.
 */
private class DocumentsProxy(__service: ApiService, __decorator: ApiDecorator) : Documents {
  val __service: ApiService

  val __decorator: ApiDecorator

  init {
    this.__service = __service
    this.__decorator = __decorator
    // Registers the service name with a fixed version hash on construction; every call below names
    // the same "Documents" service.
    __service.registerVersion("Documents", "dea415f1d0783c1af88143df3ba466abb17b5828")
  }

  override suspend fun addEditor2(documentId: String, editorId: String, silent: Boolean?): Unit {
    __decorator.decorateApiCall {
        // JsonNodeFactory(false) keeps decimals unnormalized; each call builds a fresh tree, so no
        // state is shared between concurrent calls.
        val __nodeFactory: JsonNodeFactory = JsonNodeFactory(false)
        val __objectNode: ObjectNode = __nodeFactory.objectNode()
        val __builder: JsonBuilderContext = JsonBuilderContext(__objectNode, __nodeFactory, jsonTreeParser)
        __builder.put("documentId", documentId)
        __builder.put("editorId", editorId)
        // A null silent leaves the key out of the payload entirely rather than sending an explicit
        // null, so the server applies its own default.
        if (silent != null)
        __builder.put("silent", silent)

        val __payload_3: JsonObject = JsonObjectWrapper(__objectNode)

        // The method name string must match the server endpoint exactly; the boolean flag is
        // passed as true for every call in this proxy.
        __service.makeCall("Documents", "addEditor2", __payload_3, true)
      }

    // The response of makeCall is ignored; completion without an exception is the only result.
    return Unit
  }

  override suspend fun addEditorsTeam2(documentId: String, teamId: String, silent: Boolean?): Unit {
    __decorator.decorateApiCall {
        val __nodeFactory: JsonNodeFactory = JsonNodeFactory(false)
        val __objectNode: ObjectNode = __nodeFactory.objectNode()
        val __builder: JsonBuilderContext = JsonBuilderContext(__objectNode, __nodeFactory, jsonTreeParser)
        __builder.put("documentId", documentId)
        __builder.put("teamId", teamId)
        if (silent != null)
        __builder.put("silent", silent)

        val __payload_3: JsonObject = JsonObjectWrapper(__objectNode)

        __service.makeCall("Documents", "addEditorsTeam2", __payload_3, true)
      }

    return Unit
  }

  override suspend fun addFolderEditor(folderId: String, editorId: String, silent: Boolean): Unit {
    __decorator.decorateApiCall {
        val __nodeFactory: JsonNodeFactory = JsonNodeFactory(false)
        val __objectNode: ObjectNode = __nodeFactory.objectNode()
        val __builder: JsonBuilderContext = JsonBuilderContext(__objectNode, __nodeFactory, jsonTreeParser)
        __builder.put("folderId", folderId)
        __builder.put("editorId", editorId)
        // Unlike addEditor2, silent is non-nullable here, so the key is always sent.
        __builder.put("silent", silent)

        val __payload_3: JsonObject = JsonObjectWrapper(__objectNode)

        __service.makeCall("Documents", "addFolderEditor", __payload_3, true)
      }

    return Unit
  }

  override suspend fun addFolderEditorsTeam(folderId: String, teamId: String, silent: Boolean): Unit {
    __decorator.decorateApiCall {
        val __nodeFactory: JsonNodeFactory = JsonNodeFactory(false)
        val __objectNode: ObjectNode = __nodeFactory.objectNode()
        val __builder: JsonBuilderContext = JsonBuilderContext(__objectNode, __nodeFactory, jsonTreeParser)
        __builder.put("folderId", folderId)
        __builder.put("teamId", teamId)
        __builder.put("silent", silent)

        val __payload_3: JsonObject = JsonObjectWrapper(__objectNode)

        __service.makeCall("Documents", "addFolderEditorsTeam", __payload_3, true)
      }

    return Unit
  }

}
