package circlet.client.api.impl

import circlet.client.api.MigrateResponsibilitiesResult
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Topic
import circlet.client.api.Topics
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements Topics by encoding each call's arguments into a JSON object and sending it through
 * __service under the interface name "Topics". Every call runs inside __decorator.decorateApiCall.
 */
public class TopicsProxy(public val __service: ApiService, public val __decorator: ApiDecorator) : Topics {
  override public suspend fun createTopic(
    project: ProjectIdentifier,
    name: String,
    parentTopicId: String?
  ): Ref<Topic> = __decorator.decorateApiCall {
    // Rebinds each parameter to a local of the same name, so the JSON-building blocks below read
    // these values.
    val project = project
    val name = name
    val parentTopicId = parentTopicId
    val __proxy = this@TopicsProxy
    // Each call builds its request on a fresh factory and root node, so no state is shared between
    // calls. With false, Jackson's factory does not keep BigDecimal values exact.
    val __factory = JsonNodeFactory(false)
    val __node: ObjectNode = __factory.objectNode()
    val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)
    // "project" is always written as a nested object. It is built in tempNode and attached through
    // nodeSetter only after jsonify_ProjectIdentifier has filled it.
    __context.putContext("project").apply {
      val _nodeSetter = nodeSetter
      val __factory = factory
      val __mapper = mapper
      val tempNode = __factory.objectNode()
      val __context = JsonBuilderContext(tempNode, __factory, __mapper)
      if (project != null) {
        project.jsonify_ProjectIdentifier(__context, __proxy.__service.registry)
      }
      _nodeSetter(tempNode)
    }
    // name is always sent, even when empty.
    __context.put("name", name)
    // A null parentTopicId leaves the key out of the payload entirely rather than writing a JSON
    // null.
    if (parentTopicId != null) {
      __context.put("parentTopicId", parentTopicId)
    }
    val __data = JsonObjectWrapper(__node)
    // makeCallNotNull is used because this method returns a non-null Ref<Topic>. The callback is
    // what turns the response into that result.
    __service.makeCallNotNull("Topics", "createTopic", __data, true, parse = { json, ctx -> json.parse_Ref_Topic(ctx) })
  }

  /**
   * Sends only the project and returns the topic refs decoded by getProjectTopicsCallback.
   */
  override public suspend fun getProjectTopics(project: ProjectIdentifier): List<Ref<Topic>> =
      __decorator.decorateApiCall {
    val project = project
    val __proxy = this@TopicsProxy
    val __factory = JsonNodeFactory(false)
    val __node: ObjectNode = __factory.objectNode()
    val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)
    __context.putContext("project").apply {
      val _nodeSetter = nodeSetter
      val __factory = factory
      val __mapper = mapper
      val tempNode = __factory.objectNode()
      val __context = JsonBuilderContext(tempNode, __factory, __mapper)
      if (project != null) {
        project.jsonify_ProjectIdentifier(__context, __proxy.__service.registry)
      }
      _nodeSetter(tempNode)
    }
    val __data = JsonObjectWrapper(__node)
    __service.makeCallNotNull("Topics", "getProjectTopics", __data, true, parse = { json, ctx -> json.parse_List_Ref_Topic(ctx) })
  }

  /**
   * Same payload shape as getProjectTopics; the result is decoded by
   * migrateResponsibilitiesCallback.
   */
  override public suspend fun migrateResponsibilities(project: ProjectIdentifier): MigrateResponsibilitiesResult =
      __decorator.decorateApiCall {
    val project = project
    val __proxy = this@TopicsProxy
    val __factory = JsonNodeFactory(false)
    val __node: ObjectNode = __factory.objectNode()
    val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)
    __context.putContext("project").apply {
      val _nodeSetter = nodeSetter
      val __factory = factory
      val __mapper = mapper
      val tempNode = __factory.objectNode()
      val __context = JsonBuilderContext(tempNode, __factory, __mapper)
      if (project != null) {
        project.jsonify_ProjectIdentifier(__context, __proxy.__service.registry)
      }
      _nodeSetter(tempNode)
    }
    val __data = JsonObjectWrapper(__node)
    __service.makeCallNotNull("Topics", "migrateResponsibilities", __data, true, parse = { json, ctx -> json.parse_MigrateResponsibilitiesResult(ctx) })
  }

  override public suspend fun removeTopics(project: ProjectIdentifier, ids: List<String>): Unit =
      __decorator.decorateApiCall {
    val project = project
    val ids = ids
    val __proxy = this@TopicsProxy
    val __factory = JsonNodeFactory(false)
    val __node: ObjectNode = __factory.objectNode()
    val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)
    __context.putContext("project").apply {
      val _nodeSetter = nodeSetter
      val __factory = factory
      val __mapper = mapper
      val tempNode = __factory.objectNode()
      val __context = JsonBuilderContext(tempNode, __factory, __mapper)
      if (project != null) {
        project.jsonify_ProjectIdentifier(__context, __proxy.__service.registry)
      }
      _nodeSetter(tempNode)
    }
    val __collection = ids
    val __arrayNode = __context.__factory.arrayNode()
    // The array is attached to the root before it is filled, so an empty ids list still sends
    // "ids": []. Duplicates are kept in list order.
    __context.__node.set<JsonNode>("ids", __arrayNode)
    JsonArrayBuilderContext(__arrayNode, __context.__factory, __context.__mapper).apply {
      __collection.forEach { push(it) }
    }
    val __data = JsonObjectWrapper(__node)
    // makeCall takes no callback here, since this method returns Unit.
    __service.makeCall("Topics", "removeTopics", __data, true)
  }

  override public suspend fun setResponsible(
    project: ProjectIdentifier,
    topicId: String,
    responsible: List<ProfileIdentifier>
  ): Unit = __decorator.decorateApiCall {
    val project = project
    val topicId = topicId
    val responsible = responsible
    val __proxy = this@TopicsProxy
    val __factory = JsonNodeFactory(false)
    val __node: ObjectNode = __factory.objectNode()
    val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)
    __context.putContext("project").apply {
      val _nodeSetter = nodeSetter
      val __factory = factory
      val __mapper = mapper
      val tempNode = __factory.objectNode()
      val __context = JsonBuilderContext(tempNode, __factory, __mapper)
      if (project != null) {
        project.jsonify_ProjectIdentifier(__context, __proxy.__service.registry)
      }
      _nodeSetter(tempNode)
    }
    // topicId is always sent, alongside the project object.
    __context.put("topicId", topicId)
    val __collection = responsible
    val __arrayNode = __context.__factory.arrayNode()
    __context.__node.set<JsonNode>("responsible", __arrayNode)
    JsonArrayBuilderContext(__arrayNode, __context.__factory, __context.__mapper).apply {
      // Each ProfileIdentifier gets its own object in the "responsible" array, in list order. An
      // empty list sends an empty array.
      __collection.forEach { __item ->
        pushContext().apply {
          val _nodeSetter = nodeSetter
          val __factory = factory
          val __mapper = mapper
          val tempNode = __factory.objectNode()
          val __context = JsonBuilderContext(tempNode, __factory, __mapper)
          __item.jsonify_ProfileIdentifier(__context, __proxy.__service.registry)
          _nodeSetter(tempNode)
        }
      }
    }
    val __data = JsonObjectWrapper(__node)
    __service.makeCall("Topics", "setResponsible", __data, true)
  }

  override public suspend fun updateTopic(
    project: ProjectIdentifier,
    id: String,
    name: KOption<String>,
    parentTopicId: KOption<String?>
  ): Ref<Topic> = __decorator.decorateApiCall {
    val project = project
    val id = id
    val name = name
    val parentTopicId = parentTopicId
    val __proxy = this@TopicsProxy
    val __factory = JsonNodeFactory(false)
    val __node: ObjectNode = __factory.objectNode()
    val __context = JsonBuilderContext(__node, __factory, jsonTreeParser)
    __context.putContext("project").apply {
      val _nodeSetter = nodeSetter
      val __factory = factory
      val __mapper = mapper
      val tempNode = __factory.objectNode()
      val __context = JsonBuilderContext(tempNode, __factory, __mapper)
      if (project != null) {
        project.jsonify_ProjectIdentifier(__context, __proxy.__service.registry)
      }
      _nodeSetter(tempNode)
    }
    __context.put("id", id)
    // "name" and "parentTopicId" are always written as nested objects, whatever the KOption holds.
    // How a KOption is encoded inside that object is left to jsonify_KOption_String and
    // jsonify_KOption_StringNullable.
    __context.putContext("name").apply {
      val _nodeSetter = nodeSetter
      val __factory = factory
      val __mapper = mapper
      val tempNode = __factory.objectNode()
      val __context = JsonBuilderContext(tempNode, __factory, __mapper)
      if (name != null) {
        name.jsonify_KOption_String(__context, __proxy.__service.registry)
      }
      _nodeSetter(tempNode)
    }
    // For this field, the KOption's own value may be null (KOption<String?>), which is why it uses
    // a separate encoder from the one for name.
    __context.putContext("parentTopicId").apply {
      val _nodeSetter = nodeSetter
      val __factory = factory
      val __mapper = mapper
      val tempNode = __factory.objectNode()
      val __context = JsonBuilderContext(tempNode, __factory, __mapper)
      if (parentTopicId != null) {
        parentTopicId.jsonify_KOption_StringNullable(__context, __proxy.__service.registry)
      }
      _nodeSetter(tempNode)
    }
    val __data = JsonObjectWrapper(__node)
    __service.makeCallNotNull("Topics", "updateTopic", __data, true, parse = { json, ctx -> json.parse_Ref_Topic(ctx) })
  }

  /**
   * Registers the version identifier for "Topics" with the service once, when the proxy is
   * constructed, before any call can be made through it.
   */
  init {
    __service.registerVersion("Topics", "30a8e4c529e4b473a2bd203ffb3dca27c5f5690d")
  }
}
