package circlet.rd.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.rd.api.IdeFeed
import circlet.rd.api.IdeType
import circlet.rd.api.IdeVersionSortOrder
import circlet.rd.api.RdConfigService
import circlet.rd.api.RdInstanceType
import circlet.rd.api.UpsertIdeFeed
import circlet.rd.api.ide.versions.IdeVersionDetails
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.PreferredIdeVersion
import circlet.rd.api.ide.versions.VerifiedPreferredIdeVersion
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method turns its arguments into a JSON object and sends it as a named call on
 * RdConfigService; every call goes through the decorator.
 */
internal class RdConfigServiceProxy(
  val __service: ApiService,
  val __decorator: ApiDecorator
) : RdConfigService {
  init {
    // The hash string is registered under the service name once per proxy instance, before any
    // call is made through it.
    __service.registerVersion("RdConfigService", "f37f31c693c75757541d978bbcdf2c8471e5312b")
  }

  override suspend fun availableVersionQualities(ideTypeId: String): List<IdeVersionQuality> =
      __decorator.decorateApiCall {
    // A fresh JSON factory and root object are built for each call, so payloads are never shared
    // between concurrent calls.
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      __rootBuilder.put("ideTypeId", ideTypeId)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    // makeCallNotNull is used where the interface promises a non-null result, here a list of
    // qualities for one IDE type.
    __service.makeCallNotNull<List<IdeVersionQuality>>(
        "RdConfigService",
        "availableVersionQualities", __contextPayload, true, null, availableVersionQualitiesHandler())
  }

  override suspend fun createIdeFeed(ideFeed: UpsertIdeFeed) {
    return __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      val __objectFieldBuilder0 = __rootBuilder.putContext("ideFeed")
      val __objectFieldNode__objectFieldBuilder0 = __objectFieldBuilder0.factory.objectNode()
      var __objectFieldBuilder__objectFieldBuilder0 = JsonBuilderContext(__objectFieldNode__objectFieldBuilder0, __objectFieldBuilder0.factory, __objectFieldBuilder0.mapper)
      // ideFeed is non-null by type, so the safe call always runs; the nested object is built
      // first and attached by nodeSetter afterwards.
      ideFeed?.let { it.jsonify_UpsertIdeFeed(__objectFieldBuilder__objectFieldBuilder0, __service.registry) }
      // Attaching the child node only after it is filled means the "ideFeed" field is never
      // present half-built in the root payload.
      __objectFieldBuilder0.nodeSetter(__objectFieldNode__objectFieldBuilder0)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    // Calls returning Unit pass no response handler, so any reply body is not parsed.
    __service.makeCall(
        "RdConfigService",
        "createIdeFeed", __contextPayload, true)
  }}

  override suspend fun deleteIdeFeed(ideFeedName: String) {
    return __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      __rootBuilder.put("ideFeedName", ideFeedName)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCall(
        "RdConfigService",
        "deleteIdeFeed", __contextPayload, true)
  }}

  override suspend fun fetchIdeVersions(
    batchInfo: BatchInfo,
    versionFilter: String?,
    ideTypeId: String?,
    onlyLastOfVersionAndQuality: Boolean?,
    sortOrder: IdeVersionSortOrder?
  ): Batch<IdeVersionDetails> = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      // batchInfo is always written, even though the other filters are optional; the batch
      // position travels as a nested object.
      val __objectFieldBuilder0 = __rootBuilder.putContext("batchInfo")
      val __objectFieldNode__objectFieldBuilder0 = __objectFieldBuilder0.factory.objectNode()
      var __objectFieldBuilder__objectFieldBuilder0 = JsonBuilderContext(__objectFieldNode__objectFieldBuilder0, __objectFieldBuilder0.factory, __objectFieldBuilder0.mapper)
      batchInfo?.let { it.jsonify_BatchInfo(__objectFieldBuilder__objectFieldBuilder0, __service.registry) }
      __objectFieldBuilder0.nodeSetter(__objectFieldNode__objectFieldBuilder0)
    }
    // Null optional arguments are left out of the payload entirely instead of being sent as JSON
    // null, so the server sees an absent field.
    if (versionFilter != null) {
      run {
        __rootBuilder.put("versionFilter", versionFilter)
      }
    }
    if (ideTypeId != null) {
      run {
        __rootBuilder.put("ideTypeId", ideTypeId)
      }
    }
    if (onlyLastOfVersionAndQuality != null) {
      run {
        __rootBuilder.put("onlyLastOfVersionAndQuality", onlyLastOfVersionAndQuality)
      }
    }
    // sortOrder goes through its own jsonify function directly on the field context, not through a
    // nested object node, unlike batchInfo.
    if (sortOrder != null) {
      run {
        val __valueBuilder1 = __rootBuilder.putContext("sortOrder")
        sortOrder.jsonify_IdeVersionSortOrder(__valueBuilder1, __service.registry)
      }
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCallNotNull<Batch<IdeVersionDetails>>(
        "RdConfigService",
        "fetchIdeVersions", __contextPayload, true, null, fetchIdeVersionsHandler())
  }

  /**
   * ideTypeId is written before preferredVersion, so the payload fields keep the argument order.
   */
  override suspend fun findLatestBuild(ideTypeId: String, preferredVersion: PreferredIdeVersion): IdeVersionDetails? = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      __rootBuilder.put("ideTypeId", ideTypeId)
    }
    run {
      val __objectFieldBuilder2 = __rootBuilder.putContext("preferredVersion")
      val __objectFieldNode__objectFieldBuilder2 = __objectFieldBuilder2.factory.objectNode()
      var __objectFieldBuilder__objectFieldBuilder2 = JsonBuilderContext(__objectFieldNode__objectFieldBuilder2, __objectFieldBuilder2.factory, __objectFieldBuilder2.mapper)
      preferredVersion?.let { it.jsonify_PreferredIdeVersion(__objectFieldBuilder__objectFieldBuilder2, __service.registry) }
      __objectFieldBuilder2.nodeSetter(__objectFieldNode__objectFieldBuilder2)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    // Unlike the other lookups this uses makeCall with a nullable type, so a missing build comes
    // back as null instead of failing.
    __service.makeCall<IdeVersionDetails?>(
        "RdConfigService",
        "findLatestBuild", __contextPayload, true, null, findLatestBuildHandler())
  }

  /**
   * Calls without arguments still send an empty JSON object as the payload.
   */
  override suspend fun getIdeTypes(): List<IdeType> = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCallNotNull<List<IdeType>>(
        "RdConfigService",
        "getIdeTypes", __contextPayload, true, null, getIdeTypesHandler())
  }

  override suspend fun getIdeTypesFlux(lifetime: LifetimeSource): InitializedChannel<List<IdeType>,
      List<IdeType>> = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    val __contextPayload = JsonObjectWrapper(__rootNode)
    // nextId() gives each subscription its own channel id, so two concurrent flux calls from one
    // service never share a stream.
    val channelId = FluxId<List<IdeType>>("RdConfigService::getIdeTypesFlux/${__service.nextId()}")
    // The channel is opened before the initial call so that updates sent right after the initial
    // reply already have a handler to reach.
    val channel = channel(channelId, __service, lifetime, getIdeTypesFluxChannelHandler(this))
    // The stream id in the packet metadata ties the initial call to the channel opened above; both
    // must use the same FluxId.
    val packetMeta = PacketMeta(fluxId = channelId.fluxId)
    // The flux call goes to the "flux/" prefixed service name and passes false where every plain
    // call passes true.
    val initial = __service.makeCallNotNull<List<IdeType>>(
            "flux/RdConfigService",
            "getIdeTypesFlux", __contextPayload, false, packetMeta, getIdeTypesFluxInitialHandler())
    // The caller gets both the first list and the live channel; the channel lives as long as the
    // given lifetime.
    return@decorateApiCall InitializedChannel(channel, initial)
  }

  override suspend fun getInstanceTypes(): List<RdInstanceType> = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCallNotNull<List<RdInstanceType>>(
        "RdConfigService",
        "getInstanceTypes", __contextPayload, true, null, getInstanceTypesHandler())
  }

  override suspend fun getPreferredIdeVersion(ideTypeId: String): VerifiedPreferredIdeVersion = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      __rootBuilder.put("ideTypeId", ideTypeId)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCallNotNull<VerifiedPreferredIdeVersion>(
        "RdConfigService",
        "getPreferredIdeVersion", __contextPayload, true, null, getPreferredIdeVersionHandler())
  }

  override suspend fun listIdeFeeds(): List<IdeFeed> = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCallNotNull<List<IdeFeed>>(
        "RdConfigService",
        "listIdeFeeds", __contextPayload, true, null, listIdeFeedsHandler())
  }

  override suspend fun setFeedEnabled(ideFeedName: String, enabled: Boolean) {
    return __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      __rootBuilder.put("ideFeedName", ideFeedName)
    }
    // enabled is always sent, both true and false, since the parameter is a non-null Boolean.
    run {
      __rootBuilder.put("enabled", enabled)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCall(
        "RdConfigService",
        "setFeedEnabled", __contextPayload, true)
  }}

  override suspend fun setPreferredIdeVersion(ideTypeId: String, preferredVersion: PreferredIdeVersion) {
    return __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      __rootBuilder.put("ideTypeId", ideTypeId)
    }
    run {
      val __objectFieldBuilder3 = __rootBuilder.putContext("preferredVersion")
      val __objectFieldNode__objectFieldBuilder3 = __objectFieldBuilder3.factory.objectNode()
      var __objectFieldBuilder__objectFieldBuilder3 = JsonBuilderContext(__objectFieldNode__objectFieldBuilder3, __objectFieldBuilder3.factory, __objectFieldBuilder3.mapper)
      // preferredVersion is non-null by type, so it is always serialized into the nested
      // "preferredVersion" object.
      preferredVersion?.let { it.jsonify_PreferredIdeVersion(__objectFieldBuilder__objectFieldBuilder3, __service.registry) }
      __objectFieldBuilder3.nodeSetter(__objectFieldNode__objectFieldBuilder3)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCall(
        "RdConfigService",
        "setPreferredIdeVersion", __contextPayload, true)
  }}

  override suspend fun testIdeFeed(ideFeed: UpsertIdeFeed) {
    return __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      val __objectFieldBuilder4 = __rootBuilder.putContext("ideFeed")
      val __objectFieldNode__objectFieldBuilder4 = __objectFieldBuilder4.factory.objectNode()
      // testIdeFeed builds the same "ideFeed" payload as createIdeFeed and updateIdeFeed; only the
      // method name sent differs.
      var __objectFieldBuilder__objectFieldBuilder4 = JsonBuilderContext(__objectFieldNode__objectFieldBuilder4, __objectFieldBuilder4.factory, __objectFieldBuilder4.mapper)
      ideFeed?.let { it.jsonify_UpsertIdeFeed(__objectFieldBuilder__objectFieldBuilder4, __service.registry) }
      __objectFieldBuilder4.nodeSetter(__objectFieldNode__objectFieldBuilder4)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCall(
        "RdConfigService",
        "testIdeFeed", __contextPayload, true)
  }}

  override suspend fun updateIdeFeed(ideFeed: UpsertIdeFeed) {
    return __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    var __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
    run {
      val __objectFieldBuilder5 = __rootBuilder.putContext("ideFeed")
      val __objectFieldNode__objectFieldBuilder5 = __objectFieldBuilder5.factory.objectNode()
      var __objectFieldBuilder__objectFieldBuilder5 = JsonBuilderContext(__objectFieldNode__objectFieldBuilder5, __objectFieldBuilder5.factory, __objectFieldBuilder5.mapper)
      ideFeed?.let { it.jsonify_UpsertIdeFeed(__objectFieldBuilder__objectFieldBuilder5, __service.registry) }
      __objectFieldBuilder5.nodeSetter(__objectFieldNode__objectFieldBuilder5)
    }
    val __contextPayload = JsonObjectWrapper(__rootNode)
    __service.makeCall(
        "RdConfigService",
        "updateIdeFeed", __contextPayload, true)
  }}
}
