/*
 * Implements the Applications client interface by turning each Kotlin call into a JSON object and
 * a named remote call. Every method runs its body inside __decorator.decorateApiCall. It builds
 * the arguments either by hand with JsonNodeFactory and JsonBuilderContext or with the
 * jsonObjectNode builder. It then passes them to __service.makeCall or makeCallNotNull under the
 * service name "Applications" and the method's own name. Nested arguments are written by jsonify_
 * functions and replies are read by parse_ functions or by asString, asInt and asBoolean, all
 * given __service.registry. The instance holds no state beyond its two constructor properties.
 */
package circlet.client.api.impl

import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.EndpointAuthCreate
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SshKeyData
import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.AppConnectionError
import circlet.client.api.apps.AppInfo
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.AppsOrdering
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.MarketplaceApps
import circlet.client.api.search.SearchExpression
import circlet.platform.api.AccessRecord
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.inlineKOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Both constructor properties are shared by every method. __service sends the calls and supplies
 * the registry that each jsonify and parse step receives, and __decorator wraps each method body.
 * The class is internal, so code outside this module cannot name it and only sees it as
 * Applications.
 */
internal class ApplicationsProxy(val __service : ApiService, val __decorator : ApiDecorator) : Applications {

    /**
     * Runs once at construction, so the version is registered before any method of this instance
     * can send a call.
     */
    init {
        // Registers the API version hash of this service with the client
        __service.registerVersion("Applications", "ff1cb4dabde02a37a462e04d20f616e7b2179665")
    }

    /**
     * Sends the application identifier as a nested object, and the key text and comment as plain
     * strings. Both strings are always written, even when empty. makeCall is given no parser, so
     * no reply is read. Example: key "KEY" with comment "ci" gives
     * {"application":{...},"publicKey":"KEY","comment":"ci"}.
     */
    override suspend fun addAppSshKey(application : ApplicationIdentifier, publicKey : String, comment : String) {
        return __decorator.decorateApiCall { run {
            // The false argument is Jackson's bigDecimalExact flag. Each call creates its own
            // factory and root node, so no JSON tree is shared between calls.
            val __factory = JsonNodeFactory(false)
            val __results = __factory.objectNode()
            val __args = JsonBuilderContext(__results, __factory, jsonTreeParser)
            // The nested identifier gets its own object node and builder context, while putContext
            // reserves the "application" key on the root.
            run {
                val __j = __args.putContext("application")
                val __p = __j.factory.objectNode()
                val __ctx = JsonBuilderContext(__p, __j.factory, __j.mapper)
                if (application != null) {
                    application.jsonify_ApplicationIdentifier(__ctx, __service.registry)
                }
                // Only this call links the filled node __p to the "application" key, because __p
                // was created from the factory and is not otherwise reachable from __results.
                __j.nodeSetter.invoke(__p)
            }
            __args.put("publicKey", publicKey)
            __args.put("comment", comment)
            // The fourth argument is true in every call in this class; the methods that give it a
            // local name call it _async.
            __service.makeCall("Applications", "addAppSshKey", JsonObjectWrapper(__results), true)
        }
        }
    }

    /**
     * Each version bound is written only when non-null, so (null, null) sends an empty object
     * after the flag check. Example: ("1.0", null) gives {"minSpaceVersion":"1.0"}. The reply is
     * read with makeCallNotNull and parsed into AppCompatibilityStatus.
     */
    override suspend fun appCompatibilityStatus(minSpaceVersion : String?, maxSpaceVersion : String?) : AppCompatibilityStatus {
        return __decorator.decorateApiCall { run {
            // Checks the feature flag this call depends on before sending it
            check(MarketplaceApps.Flags.AppCompatibilityStatus, __service)
            val __factory = JsonNodeFactory(false)
            val __results = __factory.objectNode()
            val __args = JsonBuilderContext(__results, __factory, jsonTreeParser)
            if (minSpaceVersion != null) {
                __args.put("minSpaceVersion", minSpaceVersion)
            }
            if (maxSpaceVersion != null) {
                __args.put("maxSpaceVersion", maxSpaceVersion)
            }
            // The parse lambda receives the reply JSON and the registry; its result is what
            // makeCallNotNull returns, and so what this method returns.
            __service.makeCallNotNull("Applications",
"appCompatibilityStatus", JsonObjectWrapper(__results), true) { __json, __registry ->
                __json.parse_AppCompatibilityStatus(__registry)
            }
        }
        }
    }

    /**
     * Sends only the nested application identifier and reads no reply. forceArchiveApp builds the
     * same request but adds a flag check and calls a different remote method.
     */
    override suspend fun archiveApp(application : ApplicationIdentifier) {
        return __decorator.decorateApiCall { run {
            val __factory = JsonNodeFactory(false)
            val __results = __factory.objectNode()
            val __args = JsonBuilderContext(__results, __factory, jsonTreeParser)
            run {
                val __j = __args.putContext("application")
                val __p = __j.factory.objectNode()
                val __ctx = JsonBuilderContext(__p, __j.factory, __j.mapper)
                if (application != null) {
                    application.jsonify_ApplicationIdentifier(__ctx, __service.registry)
                }
                __j.nodeSetter.invoke(__p)
            }
            __service.makeCall("Applications", "archiveApp", JsonObjectWrapper(__results), true)
        }
        }
    }

  // Checks the app search flag, builds the request JSON from the batch info, query,
  // search expression and default state, then makes the API call through the decorator.
  override suspend fun chatBotApps(batchInfo: BatchInfo, query: String?, expression: SearchExpression?, defaultStateWhenEmpty: Boolean): Batch<ApplicationHitDetails> {
    return __decorator.decorateApiCall {
      // The flag check is the first step, so it runs before any JSON is built.
      check(Applications.Flags.ApplicationsSearchFTS, __service)
      val factory = JsonNodeFactory(false)
      val rootNode = factory.objectNode()
      val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
      // batchInfo is not nullable here, so it is written on every call as a nested object.
      val batchInfoContext = root.putContext("batchInfo")
      val batchInfoNode = batchInfoContext.factory.objectNode()
      val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
      batchInfo.jsonify_BatchInfo(batchInfoBuilder, __service.registry)
      batchInfoContext.nodeSetter(batchInfoNode)
      // query and expression are left out of the object when null, rather than being sent as JSON
      // null.
      if (query != null) {
        root.put("query", query)
      }
      if (expression != null) {
        val expressionContext = root.putContext("expression")
        val expressionNode = expressionContext.factory.objectNode()
        val expressionBuilder = JsonBuilderContext(expressionNode, expressionContext.factory, expressionContext.mapper)
        expression.jsonify_SearchExpression(expressionBuilder, __service.registry)
        expressionContext.nodeSetter(expressionNode)
      }
      // Always written, including when false. Example: a batchInfo, query "bot" and no expression
      // give the keys batchInfo, query and defaultStateWhenEmpty, in that insertion order.
      root.put("defaultStateWhenEmpty", defaultStateWhenEmpty)
      val _payload = JsonObjectWrapper(rootNode)
      val service = __service
      // The reply is parsed as one Batch of ApplicationHitDetails through the registry.
      service.makeCallNotNull("Applications", "chatBotApps", _payload, true) { json, registry ->
        json.parse_Batch_ApplicationHitDetails(registry)
      }
    }
  }

    /**
     * Writes "name" on every call and each other argument only when it is non-null, so unset
     * options are left out of the request rather than sent as null. Two flag checks sit inside
     * their branches. ApplicationDescription is checked only when a description is given, and
     * ApplicationEmail only when an email is given. Example: name "Bot", description "Helper" and
     * the rest null checks ApplicationDescription, sends {"name":"Bot","description":"Helper"},
     * and parses the reply into Ref<ES_App>.
     */
    public override suspend fun createApp(name: String, description: String?, pictureAttachmentId: String?,
            defaultExternalPicture: String?, email: String?, clientId: String?, clientSecret: String?,
            clientCredentialsFlowEnabled: Boolean?, codeFlowEnabled: Boolean?, codeFlowRedirectURIs: String?,
            pkceRequired: Boolean?, implicitFlowEnabled: Boolean?, implicitFlowRedirectURIs: String?,
            endpointUri: String?, endpointSslVerification: Boolean?, appLevelAuth: EndpointAuthCreate?,
            sslKeystoreAuth: String?, hasSigningKey: Boolean?, hasPublicKeySignature: Boolean?,
            basicAuthUsername: String?, basicAuthPassword: String?, bearerAuthToken: String?,
            connectToSpace: Boolean?, state: String?): Ref<circlet.client.api.apps.ES_App> =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val __jsonObject: ObjectNode = factory.objectNode()
            val __builder: JsonBuilderContext = JsonBuilderContext(__jsonObject, factory, jsonTreeParser)
            // name is the one required argument and is always the first key written.
            __builder.put("name", name)
            if (description != null) {
                check(Applications.Flags.ApplicationDescription, __service)
                __builder.put("description", description)
            }
            if (pictureAttachmentId != null) {
                __builder.put("pictureAttachmentId", pictureAttachmentId)
            }
            if (defaultExternalPicture != null) {
                __builder.put("defaultExternalPicture", defaultExternalPicture)
            }
            if (email != null) {
                check(Applications.Flags.ApplicationEmail, __service)
                __builder.put("email", email)
            }
            if (clientId != null) {
                __builder.put("clientId", clientId)
            }
            if (clientSecret != null) {
                __builder.put("clientSecret", clientSecret)
            }
            if (clientCredentialsFlowEnabled != null) {
                __builder.put("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled)
            }
            if (codeFlowEnabled != null) {
                __builder.put("codeFlowEnabled", codeFlowEnabled)
            }
            if (codeFlowRedirectURIs != null) {
                __builder.put("codeFlowRedirectURIs", codeFlowRedirectURIs)
            }
            if (pkceRequired != null) {
                __builder.put("pkceRequired", pkceRequired)
            }
            if (implicitFlowEnabled != null) {
                __builder.put("implicitFlowEnabled", implicitFlowEnabled)
            }
            if (implicitFlowRedirectURIs != null) {
                __builder.put("implicitFlowRedirectURIs", implicitFlowRedirectURIs)
            }
            if (endpointUri != null) {
                __builder.put("endpointUri", endpointUri)
            }
            if (endpointSslVerification != null) {
                __builder.put("endpointSslVerification", endpointSslVerification)
            }
            // appLevelAuth is an object, so it gets its own node and builder. The inner __builder
            // shadows the outer one only inside this block, and writes after the block go back to
            // the root object.
            if (appLevelAuth != null) {
                val __nodeSetter: JsonValueBuilderContext = __builder.putContext("appLevelAuth")
                val __json: ObjectNode = __nodeSetter.factory.objectNode()
                val __builder: JsonBuilderContext = JsonBuilderContext(__json, __nodeSetter.factory,
                        __nodeSetter.mapper)
                appLevelAuth.jsonify_EndpointAuthCreate(__builder,
                        __service.registry)
                // Attaches the filled auth node under "appLevelAuth"; __json is not otherwise
                // reachable from __jsonObject.
                __nodeSetter.nodeSetter(__json)
            }
            if (sslKeystoreAuth != null) {
                __builder.put("sslKeystoreAuth", sslKeystoreAuth)
            }
            if (hasSigningKey != null) {
                __builder.put("hasSigningKey", hasSigningKey)
            }
            if (hasPublicKeySignature != null) {
                __builder.put("hasPublicKeySignature", hasPublicKeySignature)
            }
            if (basicAuthUsername != null) {
                __builder.put("basicAuthUsername", basicAuthUsername)
            }
            if (basicAuthPassword != null) {
                __builder.put("basicAuthPassword", basicAuthPassword)
            }
            if (bearerAuthToken != null) {
                __builder.put("bearerAuthToken", bearerAuthToken)
            }
            if (connectToSpace != null) {
                __builder.put("connectToSpace", connectToSpace)
            }
            if (state != null) {
                __builder.put("state", state)
            }
            // The wrapper around the finished root node is the JsonObject passed as the request.
            val __trp: JsonObject = JsonObjectWrapper(__jsonObject)
            __service.makeCallNotNull("Applications", "createApp", __trp, true) { __json, __registry ->
                __json.parse_Ref_ES_App(__registry)
            }
        }

    /**
     * Identifies the key to remove by a fingerprint string, sent next to the nested application
     * identifier. The reply is not read. addAppSshKey, by contrast, sends the key text itself.
     */
    override suspend fun deleteAppSshKey(application: ApplicationIdentifier, fingerprint: String): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        // The identifier is written into its own object node, then attached under "application"
        val applicationContext = builder.putContext("application")
        val applicationNode = applicationContext.factory.objectNode()
        val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
        if (application != null) {
            application.jsonify_ApplicationIdentifier(applicationBuilder, __service.registry)
        }
        applicationContext.nodeSetter(applicationNode)
        // fingerprint is written on every call, even when empty.
        builder.put("fingerprint", fingerprint)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Applications", "deleteAppSshKey", payload, true)
    }

    /**
     * Builds the same request as archiveApp but checks the ApplicationUninstalledPayload flag
     * first and calls the remote method "forceArchiveApp".
     */
    override suspend fun forceArchiveApp(application: ApplicationIdentifier): Unit = __decorator.decorateApiCall {
        check(Applications.Flags.ApplicationUninstalledPayload, __service)
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val applicationContext = builder.putContext("application")
        val applicationNode = applicationContext.factory.objectNode()
        val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
        if (application != null) {
            application.jsonify_ApplicationIdentifier(applicationBuilder, __service.registry)
        }
        applicationContext.nodeSetter(applicationNode)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Applications", "forceArchiveApp", payload, true)
    }

    /**
     * Resolves an application identifier to a Ref<ES_App>; the reply goes through makeCallNotNull
     * and parse_Ref_ES_App.
     */
    override suspend fun getAppById(application: ApplicationIdentifier): Ref<ES_App> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val applicationContext = builder.putContext("application")
        val applicationNode = applicationContext.factory.objectNode()
        val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
        if (application != null) {
            application.jsonify_ApplicationIdentifier(applicationBuilder, __service.registry)
        }
        applicationContext.nodeSetter(applicationNode)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Applications", "getAppById", payload, true) { json, registry ->
            json.parse_Ref_ES_App(registry)
        }
    }

    /**
     * Copies each argument into a local (batchInfo1, name1 and so on). proxy holds
     * this@ApplicationsProxy, and the builder lambdas, whose receiver is the JSON builder, reach
     * the registry through proxy.__service. Each optional filter is written only when non-null.
     * Example: name "bot", tags ["x"] and the rest null give
     * {"batchInfo":{...},"name":"bot","tags":["x"]}.
     */
    @Suppress(names = ["NAME_SHADOWING"])
    override suspend fun getAppInfoPaged(
        batchInfo: BatchInfo,
        name: String?,
        owner: List<ProfileIdentifier>?,
        fromMarketplace: Boolean?,
        addedByOtherUsers: Boolean?,
        tags: List<String>?,
        withArchived: Boolean?,
        ordering: AppsOrdering?
    ): Batch<AppInfo> {
        return __decorator.decorateApiCall {
            val proxy: ApplicationsProxy = this@ApplicationsProxy
            // The declared type shows jsonObjectNode yields a JsonObject directly, so no separate
            // JsonObjectWrapper step appears here.
            val payload: JsonObject = jsonObjectNode {
                val batchInfo1: BatchInfo = batchInfo
                // "batchInfo" is always written; the object stays empty without a value
                putValue("batchInfo") {
                    value {
                        if (batchInfo1 !== null) {
                            batchInfo1.jsonify_BatchInfo(this, proxy.__service.registry)
                        }
                    }
                }
                val name1: String? = name
                if (name1 !== null) {
                    put("name", name1)
                }
                val owner1: List<ProfileIdentifier>? = owner
                if (owner1 !== null) {
                    // Each owner becomes one object element of the "owner" array, in list order.
                    // An empty list sends an empty array, while null leaves the key out.
                    putArray("owner") {
                        owner1.forEach {
                            pushValue {
                                value {
                                    it.jsonify_ProfileIdentifier(this, proxy.__service.registry)
                                }
                            }
                        }
                    }
                }
                val fromMarketplace1: Boolean? = fromMarketplace
                if (fromMarketplace1 !== null) {
                    put("fromMarketplace", fromMarketplace1)
                }
                val addedByOtherUsers1: Boolean? = addedByOtherUsers
                if (addedByOtherUsers1 !== null) {
                    put("addedByOtherUsers", addedByOtherUsers1)
                }
                val tags1: List<String>? = tags
                if (tags1 !== null) {
                    // Tags are pushed as plain strings, in list order; an empty list still writes
                    // "tags":[].
                    putArray("tags") {
                        tags1.forEach {
                            push(it)
                        }
                    }
                }
                val withArchived1: Boolean? = withArchived
                if (withArchived1 !== null) {
                    put("withArchived", withArchived1)
                }
                val ordering1: AppsOrdering? = ordering
                if (ordering1 !== null) {
                    // jsonify_AppsOrdering writes straight into the putValue receiver, without the
                    // value { } wrapper that batchInfo uses above.
                    putValue("ordering") {
                        ordering1.jsonify_AppsOrdering(this, proxy.__service.registry)
                    }
                }
            }
            // return@decorateApiCall leaves only the decorator lambda, not getAppInfoPaged; the
            // decorator's result then becomes the method's return value.
            return@decorateApiCall proxy.__service.makeCallNotNull("Applications", "getAppInfoPaged", payload, true) { json, registry ->
                json.parse_Batch_AppInfo(registry)
            }
        }
    }
    
    /**
     * Sends the nested identifier and reads the reply as a String through parse_String.
     * regenerateAppSecret sends the same request shape to a different method and reads no reply.
     */
    @Suppress(names = ["NAME_SHADOWING"])
    override suspend fun getAppSecret(application: ApplicationIdentifier): String {
        return __decorator.decorateApiCall {
            val proxy: ApplicationsProxy = this@ApplicationsProxy
            val payload: JsonObject = jsonObjectNode {
                val application1: ApplicationIdentifier = application
                putValue("application") {
                    value {
                        if (application1 !== null) {
                            application1.jsonify_ApplicationIdentifier(this, proxy.__service.registry)
                        }
                    }
                }
            }
            return@decorateApiCall proxy.__service.makeCallNotNull("Applications", "getAppSecret", payload, true) { json, registry ->
                json.parse_String(registry)
            }
        }
    }

    /**
     * Uses the String.putValue form of the builder, where the key string is the receiver. The
     * reply is read as a JSON array and each element is parsed into SshKeyData with map, so the
     * list keeps the reply's order, and an empty array gives an empty list.
     */
    override suspend fun getAppSshKeys(application: ApplicationIdentifier): List<SshKeyData> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "application".putValue {
                value {
                    application.jsonify_ApplicationIdentifier(this, __service.registry)
                }
            }
        }
        __service.makeCallNotNull("Applications", "getAppSshKeys", _payload, true) { _response, _registry ->
            _response.arrayElements().map { it.parse_SshKeyData(_registry) }
        }
    }

    /**
     * Takes the same filters as getAppInfoPaged minus batchInfo and ordering. withArchived is not
     * nullable here, so it is always written. Example: name "bot", owner null, tags ["a","b"] and
     * withArchived false give {"name":"bot","tags":["a","b"],"withArchived":false}.
     */
    override suspend fun getAppsCount(name: String?, owner: List<ProfileIdentifier>?, fromMarketplace: Boolean?, addedByOtherUsers: Boolean?, tags: List<String>?, withArchived: Boolean): Int = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            if (name != null) {
                put("name", name)
            }
            if (owner != null) {
                "owner".putArray {
                    // One object element per owner, in iteration order; an empty list writes an
                    // empty array.
                    for (_it in owner) {
                        pushValue {
                            value {
                                _it.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                }
            }
            if (fromMarketplace != null) {
                put("fromMarketplace", fromMarketplace)
            }
            if (addedByOtherUsers != null) {
                put("addedByOtherUsers", addedByOtherUsers)
            }
            if (tags != null) {
                "tags".putArray {
                    for (_it in tags) {
                        push(_it)
                    }
                }
            }
            put("withArchived", withArchived)
        }
        // The registry argument is unused; asInt reads the count straight from the reply.
        __service.makeCallNotNull("Applications", "getAppsCount", _payload, true) { _response, _ ->
            _response.asInt()
        }
    }

    /**
     * Builds the request with direct calls on the __net builder instead of the jsonObjectNode
     * builder, then wraps __root for the call. Optional arguments are written through ?.let, so
     * null leaves the key out. Unlike getAppInfoPaged it has a withManaged filter, lacks
     * fromMarketplace, addedByOtherUsers and tags, and returns Ref<ES_App> items instead of
     * AppInfo.
     */
    @Suppress(
        "UNCHECKED_CAST",
        "UseExpressionBody"
    )
    override suspend fun getAppsPaged(
        batchInfo: BatchInfo,
        name: String?,
        owner: List<ProfileIdentifier>?,
        withArchived: Boolean?,
        withManaged: Boolean?,
        ordering: AppsOrdering?
    ): Batch<Ref<ES_App>> {
        return __decorator.decorateApiCall {
            // method call "Applications.getAppsPaged"
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __net = JsonBuilderContext(__root, __factory, jsonTreeParser)

            // "batchInfo" is always written as an object, empty when there is no batch info
            __net.putValue("batchInfo") {
                value {
                    batchInfo?.let {
                        it.jsonify_BatchInfo(this, this@ApplicationsProxy.__service.registry)
                    }
                }
            }

            name?.let {
                __net.put("name", it)
            }

            owner?.let {
                __net.putArray("owner") {
                    // Here the outer it is the owner list, and the inner it used by jsonify is
                    // each ProfileIdentifier. Renaming either one changes which value gets
                    // serialised.
                    it.forEach {
                        pushValue {
                            value {
                                it.jsonify_ProfileIdentifier(this, this@ApplicationsProxy.__service.registry)
                            }
                        }
                    }
                }
            }

            withArchived?.let {
                __net.put("withArchived", it)
            }

            withManaged?.let {
                __net.put("withManaged", it)
            }

            ordering?.let {
                __net.putValue("ordering") {
                    it.jsonify_AppsOrdering(this, this@ApplicationsProxy.__service.registry)
                }
            }

            val _payload: JsonObject = JsonObjectWrapper(__root)

            // The reply is parsed into a Batch of ES_App references.
            __service.makeCallNotNull(
                "Applications", "getAppsPaged",
                _payload,
                true
            ) { json, registry ->
                json.parse_Batch_Ref_ES_App(registry)
            }
        }
    }

    @Suppress(
        "UNCHECKED_CAST",
        "UseExpressionBody"
    )
    /**
     * Takes no arguments and sends an empty JSON object. The reply is a JSON array, and each
     * element is parsed into Ref<ES_AppMetadata>, keeping order.
     */
    override suspend fun getAppsWithConnectionProblems(): List<Ref<ES_AppMetadata>> {
        return __decorator.decorateApiCall {
            // method call "Applications.getAppsWithConnectionProblems"
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            JsonBuilderContext(__root, __factory, jsonTreeParser)

            val _payload: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull(
                "Applications", "getAppsWithConnectionProblems",
                _payload,
                true
            ) { json, registry ->
                json.arrayElements().map { it.parse_Ref_ES_AppMetadata(registry) }
            }
        }
    }

    /**
     * The body is passed as a parenthesised lambda, which behaves like a trailing one. _ret holds
     * the asString reply and is the lambda's last expression, so it is the value the lambda
     * yields.
     */
    override suspend fun getBearerToken(application: ApplicationIdentifier): String = __decorator.decorateApiCall({
        val _payload: JsonObject = jsonObjectNode {
            "application".putValue {
                value {
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(this, __service.registry)
                    }
                }
            }
        }
        val _ret: String =
                __service.makeCallNotNull("Applications", "getBearerToken", _payload, true) { json, _ ->
                    json.asString()
                }
        _ret
    })

    /**
     * Sends batchInfo and an optional query. Unlike chatBotApps, it has no flag check and no
     * expression or defaultStateWhenEmpty, and it returns batches of Ref<ES_App> instead of
     * ApplicationHitDetails.
     */
    override suspend fun getChatBotApps(batchInfo: BatchInfo, query: String?): Batch<Ref<ES_App>> = __decorator.decorateApiCall({
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
            }
            // query is left out when null.
            query?.let { put("query", it) }
        }
        val _ret: Batch<Ref<ES_App>> =
                __service.makeCallNotNull("Applications", "getChatBotApps", _payload, true) { json, registry ->
                    json.parse_Batch_Ref_ES_App(registry)
                }
        _ret
    })

    /**
     * Uses makeCall with a parser that accepts a nullable reply; json?.let turns a null reply into
     * a null AccessRecord instead of calling parse_AccessRecord on it.
     */
    override suspend fun getLastClientCredentialsAccess(application: ApplicationIdentifier): AccessRecord? = __decorator.decorateApiCall({
        val _payload: JsonObject = jsonObjectNode {
            "application".putValue {
                value {
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(this, __service.registry)
                    }
                }
            }
        }
        val _ret: AccessRecord? =
                __service.makeCall("Applications", "getLastClientCredentialsAccess", _payload, true) { json, registry ->
                    json?.let { it.parse_AccessRecord(registry) }
                }
        _ret
    })

    /**
     * Sends the nested application plus two strings that are always written. Example: headerName
     * "Authorization" gives the keys application, deliveryRecordId and headerName. The reply is a
     * JSON array of strings, each read with asString, in order.
     */
    override suspend fun getMaskedRequestHeaderValue(application: ApplicationIdentifier, deliveryRecordId: String, headerName: String): List<String> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("application") {
                value { if (application != null) {application.jsonify_ApplicationIdentifier(this, __service.registry)} }
            }
            put("deliveryRecordId", deliveryRecordId)
            put("headerName", headerName)
        }
        this.__service.makeCallNotNull("Applications", "getMaskedRequestHeaderValue", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.asString() }
        }
    }

    /**
     * Returns the reply as one String through asString rather than as a list; the registry passed
     * to the parser is unused.
     */
    override suspend fun getPublicKeys(application: ApplicationIdentifier): String = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("application") {
                value { if (application != null) {application.jsonify_ApplicationIdentifier(this, __service.registry)} }
            }
        }
        this.__service.makeCallNotNull("Applications", "getPublicKeys", _payload, true) { __json, __registry ->
            __json.asString()
        }
    }

    // Unlike the other calls, the signing key may be absent, so the nullable call is used.
    override suspend fun getSigningKey(application: ApplicationIdentifier): String? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("application") {
                value { if (application != null) {application.jsonify_ApplicationIdentifier(this, __service.registry)} }
            }
        }
        this.__service.makeCall("Applications", "getSigningKey", _payload, true) { __json, __registry ->
            __json.asString()
        }
    }

    /**
     * Like getSigningKey, uses makeCall and returns String?, reading the reply with asString and
     * ignoring the registry argument.
     */
    override suspend fun getVerificationToken(application: ApplicationIdentifier): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall("Applications", "getVerificationToken", _payload, true) { json, _ ->
                json.asString()
            }
        }
    }

    /**
     * Takes no arguments, sends an empty object and reads the reply with asBoolean.
     */
    override suspend fun haveAnyApps(): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode { }
            __service.makeCallNotNull("Applications", "haveAnyApps", _payload, true) { json, _ ->
                json.asBoolean()
            }
        }
    }

    /**
     * A null reply becomes a null AppConnectionError through json?.let, so
     * parse_AppConnectionError runs only when there is a reply.
     */
    override suspend fun lastInitPayloadHttpError(application: ApplicationIdentifier): AppConnectionError? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall("Applications", "lastInitPayloadHttpError", _payload, true) { json, registry ->
                json?.let { it.parse_AppConnectionError(registry) }
            }
        }
    }

    /**
     * Builds params inside ObjectNode.apply, where this is the root node. Each putContext(...).run
     * block creates a child object, fills it through a JsonBuilderContext named s, and attaches it
     * with nodeSetter in also. The parser is passed as the named argument parse, from
     * latestMessagesDeliveriesResultMapper(), rather than as a trailing lambda.
     */
    override suspend fun latestMessagesDeliveries(
        application: ApplicationIdentifier,
        batchInfo: BatchInfo
    ): Batch<AppMessageDeliveryDTO> = __decorator.decorateApiCall {

        // method args
        val nodeFactory = JsonNodeFactory(false)
        val params = nodeFactory.objectNode().apply {
            val context = JsonBuilderContext(this, nodeFactory, jsonTreeParser)
            // Inside run, factory, mapper and nodeSetter belong to the context returned by
            // putContext, while this inside the inner apply is the new child node.
            context.putContext("application").run {
                this.factory.objectNode().apply {
                    val s = JsonBuilderContext(this, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(s, __service.registry) }
                }.also { nodeSetter(it) }
            }
            // Same steps for batchInfo, written after application, so the keys appear in that
            // order.
            context.putContext("batchInfo").run {
                this.factory.objectNode().apply {
                    val s = JsonBuilderContext(this, factory, mapper)
                    batchInfo?.let { it.jsonify_BatchInfo(s, __service.registry) }
                }.also { nodeSetter(it) }
            }
        }

        __service.makeCallNotNull("Applications", "latestMessagesDeliveries", JsonObjectWrapper(params), true, parse = latestMessagesDeliveriesResultMapper())
    }

    /**
     * Sends only the nested application identifier and returns Unit, so makeCall gets no parser
     * and the reply is not read.
     */
    override suspend fun regenerateAppSecret(application: ApplicationIdentifier): Unit = __decorator.decorateApiCall {

        // method args
        val nodeFactory = JsonNodeFactory(false)
        val params = nodeFactory.objectNode().apply {
            val context = JsonBuilderContext(this, nodeFactory, jsonTreeParser)
            context.putContext("application").run {
                this.factory.objectNode().apply {
                    val s = JsonBuilderContext(this, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(s, __service.registry) }
                }.also { nodeSetter(it) }
            }
        }

        __service.makeCall("Applications", "regenerateAppSecret", JsonObjectWrapper(params), true)
    }

    /**
     * Builds the same request as regenerateAppSecret; only the remote method name differs.
     */
    override suspend fun regenerateSigningKey(application: ApplicationIdentifier): Unit = __decorator.decorateApiCall {

        // method args
        val nodeFactory = JsonNodeFactory(false)
        val params = nodeFactory.objectNode().apply {
            val context = JsonBuilderContext(this, nodeFactory, jsonTreeParser)
            context.putContext("application").run {
                this.factory.objectNode().apply {
                    val s = JsonBuilderContext(this, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(s, __service.registry) }
                }.also { nodeSetter(it) }
            }
        }

        __service.makeCall("Applications", "regenerateSigningKey", JsonObjectWrapper(params), true)
    }

    /**
     * Uses the jsonObjectNode builder. _this_ is a local copy of the argument, and _async holds
     * the same true value that the other calls pass inline.
     */
    public override suspend fun regenerateVerificationToken(application: circlet.client.api.apps.ApplicationIdentifier): Unit {
         return __decorator.decorateApiCall {
            val _async = true
            val _payload: JsonObject = jsonObjectNode {
                        putValue("application"){
                        value {
                        val _this_ = application
                        if (_this_ != null) {_this_.jsonify_ApplicationIdentifier(this, __service.registry)}
                        }
                    }
            }
            __service.makeCall("Applications", "regenerateVerificationToken", _payload, _async)
        }
    }

    /**
     * Sends the same single "application" key as archiveApp, but to the "restoreApp" method, and
     * reads no reply.
     */
    public override suspend fun restoreApp(application: circlet.client.api.apps.ApplicationIdentifier): Unit {
         return __decorator.decorateApiCall {
            val _async = true
            val _payload: JsonObject = jsonObjectNode {
                        putValue("application"){
                        value {
                        val _this_ = application
                        if (_this_ != null) {_this_.jsonify_ApplicationIdentifier(this, __service.registry)}
                        }
                    }
            }
            __service.makeCall("Applications", "restoreApp", _payload, _async)
        }
    }

    /**
     * The request key here is "applicationIdentifier", not "application" as in the other methods;
     * it follows this parameter's name, and changing it changes the field the remote method
     * receives.
     */
    public override suspend fun retryConnectingToApp(applicationIdentifier: circlet.client.api.apps.ApplicationIdentifier): Unit {
         return __decorator.decorateApiCall {
            val _async = true
            val _payload: JsonObject = jsonObjectNode {
                        putValue("applicationIdentifier"){
                        value {
                        val _this_ = applicationIdentifier
                        if (_this_ != null) {_this_.jsonify_ApplicationIdentifier(this, __service.registry)}
                        }
                    }
            }
            __service.makeCall("Applications", "retryConnectingToApp", _payload, _async)
        }
    }

    /**
     * Writes two nested objects, "application" and "newOwner", each into its own node that
     * nodeSetter attaches. The result of decorateApiCall is not returned, and the method returns
     * Unit.
     */
    override suspend fun setOwner(application: ApplicationIdentifier, newOwner: ProfileIdentifier) {
        __decorator.decorateApiCall {
            val json: JsonObject = run {
                val nodeFactory = JsonNodeFactory(false)
                val rootNode = nodeFactory.objectNode()
                val root = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
                // with makes the putContext result the receiver, so the factory, mapper and
                // nodeSetter below all belong to the "application" key.
                with(root.putContext("application")) {
                    val objNode = factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(objContext, __service.registry) }
                    nodeSetter(objNode)
                }

                with(root.putContext("newOwner")) {
                    val objNode = factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, factory, mapper)
                    newOwner?.let { it.jsonify_ProfileIdentifier(objContext, __service.registry) }
                    nodeSetter(objNode)
                }

                // The last expression of run, so json is this wrapper around the finished root
                // node.
                JsonObjectWrapper(rootNode)
            }

            __service.makeCall("Applications", "setOwner", json, true)
        }

    }

    /**
     * Works like setOwner, but the new owner is another application, serialised with
     * jsonify_ApplicationIdentifier under "newOwnerApp".
     */
    override suspend fun setOwnerApp(application: ApplicationIdentifier, newOwnerApp: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val json: JsonObject = run {
                val nodeFactory = JsonNodeFactory(false)
                val rootNode = nodeFactory.objectNode()
                val root = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
                with(root.putContext("application")) {
                    val objNode = factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(objContext, __service.registry) }
                    nodeSetter(objNode)
                }

                with(root.putContext("newOwnerApp")) {
                    val objNode = factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, factory, mapper)
                    newOwnerApp?.let { it.jsonify_ApplicationIdentifier(objContext, __service.registry) }
                    nodeSetter(objNode)
                }

                JsonObjectWrapper(rootNode)
            }

            __service.makeCall("Applications", "setOwnerApp", json, true)
        }

    }

    // Builds the request payload from the given options and sends it through the API decorator.
    override suspend fun updateApp(
        application: ApplicationIdentifier,
        name: KOption<String>,
        description: KOption<String>,
        pictureAttachmentId: KOption<String>,
        defaultExternalPicture: KOption<String>,
        clientSecret: KOption<String>,
        clientCredentialsFlowEnabled: KOption<Boolean>,
        codeFlowEnabled: KOption<Boolean>,
        codeFlowRedirectURIs: KOption<String>,
        pkceRequired: KOption<Boolean>,
        implicitFlowEnabled: KOption<Boolean>,
        implicitFlowRedirectURIs: KOption<String>,
        endpointUri: KOption<String>,
        endpointSslVerification: KOption<Boolean>,
        hasVerificationToken: KOption<Boolean>,
        hasPublicKeySignature: KOption<Boolean>,
        hasSigningKey: KOption<Boolean>,
        appLevelAuth: KOption<out EndpointAppLevelAuthUpdateType>,
        sslKeystoreAuth: KOption<String>,
        basicAuthUsername: KOption<String>,
        basicAuthPassword: KOption<String>,
        bearerAuthToken: KOption<String>
    ): Ref<ES_App>? = __decorator.decorateApiCall {
        // This check runs on every call before anything is built, unlike createApp's checks, which
        // run only when their field is given.
        check(Applications.Flags.KOptionCompatImplemented, __service)

        val nodeFactory = JsonNodeFactory(false)
        val rootNode = nodeFactory.objectNode()
        // Each .also step receives the same builder, so keys are added to rootNode in the order of
        // the steps.
        JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
            .also {
                // application is written on every call as a nested object.
                with(it.putContext("application")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            application?.let { value ->
                                value.jsonify_ApplicationIdentifier(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // inlineKOption is given the key, the option and a writer for the value; here the
                // writer turns a name into a text node.
                it.inlineKOption("name", name) { context, value ->
                    context.nodeSetter(JsonNodeFactory.instance.textNode(value))
                }
            }
            .also {
                // description is written differently from name: as an object under its key, filled
                // by jsonify_KOption_String. The two kinds of KOption arguments therefore produce
                // different JSON shapes.
                with(it.putContext("description")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            description?.let { value ->
                                value.jsonify_KOption_String(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // The StringNullable writer is used for pictureAttachmentId,
                // defaultExternalPicture, both redirect URI fields, endpointUri and
                // sslKeystoreAuth; the String writer is used for description and the three
                // credential fields.
                with(it.putContext("pictureAttachmentId")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            pictureAttachmentId?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("defaultExternalPicture")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            defaultExternalPicture?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // clientSecret and clientCredentialsFlowEnabled go through inlineKOption like
                // name, written as a text node and a boolean node.
                it.inlineKOption("clientSecret", clientSecret) { context, value ->
                    context.nodeSetter(JsonNodeFactory.instance.textNode(value))
                }
            }
            .also {
                it.inlineKOption("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled) { context, value ->
                    context.nodeSetter(JsonNodeFactory.instance.booleanNode(value))
                }
            }
            .also {
                with(it.putContext("codeFlowEnabled")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            codeFlowEnabled?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("codeFlowRedirectURIs")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            codeFlowRedirectURIs?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // This writer accepts a null value and writes a JSON null node for it, so a null
                // is sent as null and true or false as a boolean node.
                it.inlineKOption("pkceRequired", pkceRequired) { context, value ->
                    context.nodeSetter(
                        value?.let { JsonNodeFactory.instance.booleanNode(it) } ?: JsonNodeFactory.instance.nullNode()
                    )
                }
            }
            .also {
                // Same null handling as pkceRequired: null becomes a JSON null node, true or false
                // a boolean node.
                it.inlineKOption("implicitFlowEnabled", implicitFlowEnabled) { context, value ->
                    context.nodeSetter(
                        value?.let { JsonNodeFactory.instance.booleanNode(it) } ?: JsonNodeFactory.instance.nullNode()
                    )
                }
            }
            .also {
                with(it.putContext("implicitFlowRedirectURIs")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            implicitFlowRedirectURIs?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("endpointUri")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            endpointUri?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("endpointSslVerification")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            endpointSslVerification?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // hasVerificationToken, hasPublicKeySignature and hasSigningKey are all
                // object-wrapped Boolean options, written with jsonify_KOption_Boolean.
                with(it.putContext("hasVerificationToken")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            hasVerificationToken?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("hasPublicKeySignature")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            hasPublicKeySignature?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("hasSigningKey")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            hasSigningKey?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // appLevelAuth has its own jsonify function for a KOption of
                // EndpointAppLevelAuthUpdateType, written into a nested object like the other
                // wrapped options.
                with(it.putContext("appLevelAuth")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            appLevelAuth?.let { value ->
                                value.jsonify_KOption_EndpointAppLevelAuthUpdateType(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("sslKeystoreAuth")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            sslKeystoreAuth?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // basicAuthUsername, basicAuthPassword and bearerAuthToken use
                // jsonify_KOption_String, not the StringNullable variant.
                with(it.putContext("basicAuthUsername")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            basicAuthUsername?.let { value ->
                                value.jsonify_KOption_String(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("basicAuthPassword")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            basicAuthPassword?.let { value ->
                                value.jsonify_KOption_String(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("bearerAuthToken")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            bearerAuthToken?.let { value ->
                                value.jsonify_KOption_String(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }

        val _payload0 = JsonObjectWrapper(rootNode)

        // "Applications" and "updateApp" name the remote method. The response JSON is parsed into
        // a Ref to ES_App using the service registry; a null reply is returned as null.
        __service.makeCall("Applications", "updateApp", _payload0, true) { json, registry ->
            json.parse_Ref_ES_App(registry)
        }
    }
}
