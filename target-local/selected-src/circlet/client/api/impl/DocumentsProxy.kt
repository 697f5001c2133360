package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentMode
import circlet.client.api.DocumentUserMeta
import circlet.client.api.Documents
import circlet.client.api.DocumentsStars
import circlet.client.api.DocumentsStats
import circlet.client.api.FolderAccess
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.StatsScopeIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.UpdateDocumentAccessIn
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Each call returns a new proxy bound to this service and its decorators.
 */
fun ApiService.documents(): Documents {
    return DocumentsProxy(this, DocumentsApiDecorators)
}

/**
 * Each method serializes its arguments into a JSON object and sends it through the
 * decorator-wrapped call.
 */
internal class DocumentsProxy(__service: ApiService, __decorator: ApiDecorator) : Documents {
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

    override suspend fun archiveDocument(documentTid: String) {
        return __decorator.decorateApiCall<Unit> {
            	// Each call builds a fresh request tree; JsonNodeFactory(false) keeps decimal
            	// values as given instead of normalizing them.
            	val factory = JsonNodeFactory(false)
            	val rootNode: ObjectNode = factory.objectNode()
            	JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            		put("documentTid", documentTid)
            	}
            	val docs: JsonObject = JsonObjectWrapper(rootNode)
            	// The operation is addressed by service name and method name, with the parameters
            	// sent as one JSON object keyed by argument name.
            	__service.makeCall("Documents", "archiveDocument", docs, true)
        }
    }

    override suspend fun changeDocumentMode(id: String, mode: DocumentMode) {
        return __decorator.decorateApiCall<Unit> {
            	val factory = JsonNodeFactory(false)
            	val rootNode: ObjectNode = factory.objectNode()
            	JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            		put("id", id)
            		putValue("mode") {
            			if (mode != null) {
            				mode.jsonify_DocumentMode(this, __service.registry)
            			}
            		}
            	}
            	val docs: JsonObject = JsonObjectWrapper(rootNode)
            	__service.makeCall("Documents", "changeDocumentMode", docs, true)
        }
    }

    override suspend fun copyDocument(id: String, title: String, folderTid: String?): Ref<Document> {
        return __decorator.decorateApiCall<Ref<Document>> {
            	val factory = JsonNodeFactory(false)
            	val rootNode: ObjectNode = factory.objectNode()
            	JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            		put("id", id)
            		put("title", title)
            		// An omitted folderTid leaves the key out of the request entirely rather than
            		// sending a JSON null.
            		if (folderTid != null) {
            			put("folderTid", folderTid)
            		}
            	}
            	val docs: JsonObject = JsonObjectWrapper(rootNode)
            	// The NotNull variant requires a response body; the returned JSON is read back as
            	// a reference to the new document.
            	__service.makeCallNotNull("Documents", "copyDocument", docs, true) { json, registry ->
            		json.parse_Ref_Document(registry)
            	}
        }
    }

    /**
     * Every call goes through the decorator, which wraps the service call and the parsing of its
     * result.
     */
    override suspend fun createFolder2(name: String, parentId: String?): Ref<DocumentFolder> = __decorator.decorateApiCall {
        __service.makeCallNotNull("Documents", "createFolder2", jsonObjectNode {
            put("name", name)
            // A null parentId leaves the key out of the request instead of sending an explicit
            // null.
            parentId?.let { parentId -> put("parentId", parentId) }
        }, true) { json, registry -> json.parse_Ref_DocumentFolder(registry) }

    }

    override suspend fun createDocument2(
        title: String?,
        folderTid: String?,
        bodyIn: DocumentBodyCreateIn<DocumentBodyInfo>,
        publicationDetailsIn: PublicationDetailsIn<PublicationDetails>?,
        published: Boolean
    ): Ref<Document> = __decorator.decorateApiCall {
        __service.makeCallNotNull("Documents", "createDocument2", jsonObjectNode {
            title?.let { title -> put("title", title) }
            folderTid?.let { folderTid -> put("folderTid", folderTid) }
            "bodyIn".putValue {
                value {
                    // bodyIn is non-nullable, so this branch always runs; the "bodyIn" key is
                    // always written.
                    if (bodyIn != null) {
                        bodyIn.jsonify_DocumentBodyCreateIn_DocumentBodyInfo(this, __service.registry)
                    }
                }
            }
            // The whole "publicationDetailsIn" key is skipped when the argument is null, as with
            // title and folderTid.
            publicationDetailsIn?.let { publicationDetailsIn ->
                "publicationDetailsIn".putValue {
                    value {
                        publicationDetailsIn.jsonify_PublicationDetailsIn_PublicationDetails(this, __service.registry)
                    }
                }
            }
            // Sent even when false, since published is a required Boolean.
            put("published", published)
        }, true) { json, registry -> json.parse_Ref_Document(registry) }

    }

    /**
     * Uses makeCall rather than makeCallNotNull because no result is parsed.
     */
    override suspend fun deleteDocumentForever(documentTid: String): Unit = __decorator.decorateApiCall {
        // The call is only made once the feature flag check has passed.
        check(Documents.Flags.DeleteDocumentsForever, __service)
        // Runs only after the flag check above returns, so a failed check sends no request.
        __service.makeCall("Documents", "deleteDocumentForever", jsonObjectNode {
            put("documentTid", documentTid)
        }, true)
    }

    public suspend override fun document(id: String): Ref<Document> = __decorator.decorateApiCall {
        val _function = "document"
        val _payload = jsonObjectNode { put("id", id) }
        // The service name "Documents" and function name must match the server endpoint exactly;
        // the JSON key "id" differs from the "documentId" key used by the other calls.
        __service.makeCallNotNull("Documents", _function, _payload, true) { _json, _context ->
            _json.parse_Ref_Document(_context)
        }
    }

    /**
     * Runs the GranularPermissions flag check before any payload is built or request sent, so this
     * is the only method here gated on that flag.
     */
    public suspend override fun documentOwnAccess(documentId: String): DocumentAccess = __decorator.decorateApiCall {
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        val _function = "documentOwnAccess"
        val _payload = jsonObjectNode { put("documentId", documentId) }
        __service.makeCallNotNull("Documents", _function, _payload, true) { _json, _context ->
            _json.parse_DocumentAccess(_context)
        }
    }

    /**
     * The "2" in the name is part of the endpoint string sent in _function, so renaming the method
     * must not change that literal.
     */
    public suspend override fun editors2(documentId: String): List<Ref<TD_MemberProfile>> =
        __decorator.decorateApiCall {
            val _function = "editors2"
            val _payload = jsonObjectNode { put("documentId", documentId) }
            // makeCallNotNull is used, so the parsed list is never null; an empty list stands for
            // no editors.
            __service.makeCallNotNull("Documents", _function, _payload, true) { _json, _context ->
                _json.parse_List_Ref_TD_MemberProfile(_context)
            }
        }

    public suspend override fun editorsTeams2(documentId: String): List<Ref<TD_Team>> = __decorator.decorateApiCall {
        val _function = "editorsTeams2"
        val _payload = jsonObjectNode { put("documentId", documentId) }
        __service.makeCallNotNull("Documents", _function, _payload, true) { _json, _context ->
            _json.parse_List_Ref_TD_Team(_context)
        }
    }

    override suspend fun findDocumentByBody(bodyId: String, bodyType: String): Ref<Document> = __decorator.decorateApiCall {
        // JsonNodeFactory(false) keeps decimal values as parsed rather than normalizing them; each
        // call builds a fresh factory and object node.
        val f = JsonNodeFactory(false)
        val p = f.objectNode()
        val b = JsonBuilderContext(p, f, jsonTreeParser)
        // Keys must match the parameter names the service expects, so renaming an argument here
        // breaks the call.
        b.put("bodyId", bodyId)
        b.put("bodyType", bodyType)
        val __payload : JsonObject = JsonObjectWrapper(p)
        __service.makeCallNotNull("Documents", "findDocumentByBody", __payload, true) { json, context ->
            json.parse_Ref_Document(context)
        }
    }

    override suspend fun folderByAlias2(alias: String): Ref<DocumentFolder> = __decorator.decorateApiCall {
        val f = JsonNodeFactory(false)
        val p = f.objectNode()
        val b = JsonBuilderContext(p, f, jsonTreeParser)
        b.put("alias", alias)
        val __payload : JsonObject = JsonObjectWrapper(p)
        __service.makeCallNotNull("Documents", "folderByAlias2", __payload, true) { json, context ->
            json.parse_Ref_DocumentFolder(context)
        }
    }

    override suspend fun folderOwnAccess(folderTid: String): FolderAccess = __decorator.decorateApiCall {
        // The feature-flag check runs before any payload is built, so a service without granular
        // permissions fails here and never receives the call.
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        val f = JsonNodeFactory(false)
        val p = f.objectNode()
        val b = JsonBuilderContext(p, f, jsonTreeParser)
        b.put("folderTid", folderTid)
        val __payload : JsonObject = JsonObjectWrapper(p)
        __service.makeCallNotNull("Documents", "folderOwnAccess", __payload, true) { json, context ->
            json.parse_FolderAccess(context)
        }
    }

    /**
     * The payload is an empty object because this call takes no arguments; the flag check still
     * gates it first.
     */
    override suspend fun formatMigrationEnabled(): Boolean = __decorator.decorateApiCall {
        check(Documents.Flags.FormatMigrationMode, __service)
        val f = JsonNodeFactory(false)
        val p = f.objectNode()
        val b = JsonBuilderContext(p, f, jsonTreeParser)
        val __payload : JsonObject = JsonObjectWrapper(p)
        __service.makeCallNotNull("Documents", "formatMigrationEnabled", __payload, true) { json, context ->
            json.parse_Boolean(context)
        }
    }

    override suspend fun getDocumentByAlias(containerInfoIn: DocumentContainerInfoIn, alias: String): Ref<Document> {
        return __decorator.decorateApiCall {
            // Each call builds a fresh factory and params object, so no payload state is shared
            // between concurrent calls.
            val __factory = JsonNodeFactory(false)
            val __params = __factory.objectNode()
            val __ctx = JsonBuilderContext(__params, __factory, jsonTreeParser)

            // The nested object is built in its own context and attached through nodeSetter, so
            // the container fields are sent as one sub-object rather than merged into the
            // top-level params.
            __ctx.putContext("containerInfoIn").apply {
                val __nested = this.factory.objectNode()
                val __nestedCtx = JsonBuilderContext(__nested, this.factory, this.mapper)
                // containerInfoIn is non-null, so this let always runs; if it were skipped, an
                // empty object would still be sent under "containerInfoIn".
                containerInfoIn?.let { it.jsonify_DocumentContainerInfoIn(__nestedCtx, __service.registry) }
                this.nodeSetter(__nested)
            }
            __ctx.put("alias", alias)

            __service.makeCallNotNull("Documents", "getDocumentByAlias", JsonObjectWrapper(__params), true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }.let { returnVal ->
            returnVal
        }
    }

    override suspend fun moveDocument2(id: String, folderTid: String?, title: String?): Ref<Document> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __params = __factory.objectNode()
            val __ctx = JsonBuilderContext(__params, __factory, jsonTreeParser)

            __ctx.put("id", id)
            // Null arguments are left out of the payload entirely instead of being sent as JSON
            // null, so the server sees only the fields the caller set.
            folderTid?.let { __ctx.put("folderTid", it) }
            title?.let { __ctx.put("title", it) }

            // makeCallNotNull requires a result; a null response is not passed back as a null Ref.
            __service.makeCallNotNull("Documents", "moveDocument2", JsonObjectWrapper(__params), true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }.let { returnVal ->
            returnVal
        }
    }

    override suspend fun moveFolder2(folderId: String, parentFolderId: String): Ref<DocumentFolder> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __params = __factory.objectNode()
            val __ctx = JsonBuilderContext(__params, __factory, jsonTreeParser)

            __ctx.put("folderId", folderId)
            __ctx.put("parentFolderId", parentFolderId)

            __service.makeCallNotNull("Documents", "moveFolder2", JsonObjectWrapper(__params), true) { json, registry ->
                json.parse_Ref_DocumentFolder(registry)
            }
        }.let { returnVal ->
            returnVal
        }
    }

    /**
     * Records the read as part of the same call that returns the user meta.
     */
    override suspend fun recordReadAndGetUserMeta(id: String): DocumentUserMeta {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __params = __factory.objectNode()
            val __ctx = JsonBuilderContext(__params, __factory, jsonTreeParser)

            __ctx.put("id", id)

            __service.makeCallNotNull("Documents", "recordReadAndGetUserMeta", JsonObjectWrapper(__params), true) { json, registry ->
                json.parse_DocumentUserMeta(registry)
            }
        }.let { returnVal ->
            returnVal
        }
    }

    override suspend fun removeEditor2(documentId: String, editorId: String, silent: Boolean?): Unit {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them; a
            // new factory per call means no node tree is shared between requests.
            val _factory = JsonNodeFactory(false)
            val _params = _factory.objectNode()
            val _builder = JsonBuilderContext(_params, _factory, jsonTreeParser)
            _builder.put("documentId", documentId)
            _builder.put("editorId", editorId)
            // A null silent leaves the key out of the request entirely rather than sending a JSON
            // null, so the server sees no value at all.
            silent?.let { _it: Boolean ->
                _builder.put("silent", _it)
            }
            // The method name string must match the server's operation name exactly; the result is
            // discarded since the call returns Unit.
            __service.makeCall("Documents", "removeEditor2", JsonObjectWrapper(_params), true)
        }
    }

    override suspend fun removeEditorsTeam2(documentId: String, teamId: String, silent: Boolean?): Unit {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _params = _factory.objectNode()
            val _builder = JsonBuilderContext(_params, _factory, jsonTreeParser)
            _builder.put("documentId", documentId)
            _builder.put("teamId", teamId)
            silent?.let { _it: Boolean ->
                _builder.put("silent", _it)
            }
            __service.makeCall("Documents", "removeEditorsTeam2", JsonObjectWrapper(_params), true)
        }
    }

    override suspend fun removeFolder2(folderId: String): Unit {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _params = _factory.objectNode()
            val _builder = JsonBuilderContext(_params, _factory, jsonTreeParser)
            _builder.put("folderId", folderId)
            __service.makeCall("Documents", "removeFolder2", JsonObjectWrapper(_params), true)
        }
    }

    /**
     * Takes a folderTid rather than a folderId, and the key sent is "folderTid".
     */
    override suspend fun removeFolderCover(folderTid: String): Unit {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _params = _factory.objectNode()
            val _builder = JsonBuilderContext(_params, _factory, jsonTreeParser)
            _builder.put("folderTid", folderTid)
            __service.makeCall("Documents", "removeFolderCover", JsonObjectWrapper(_params), true)
        }
    }

    /**
     * A null silent leaves the "silent" key out of the payload entirely instead of sending JSON
     * null, so the receiving side applies its own default.
     */
    override suspend fun removeFolderEditor(folderId : String, editorId : String, silent : Boolean?) : Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("folderId", folderId)
            put("editorId", editorId)
            silent?.let { put("silent", it) }
        }

        // The service and method names are sent as literal strings and must match the server's
        // names exactly, including the "2" suffix. Renaming the Kotlin method does not change what
        // is called.
        __service.makeCall("Documents", "removeFolderEditor", _payload, true)
    }

    override suspend fun removeFolderEditorsTeam2(folderId : String, teamId : String, silent : Boolean?) : Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("folderId", folderId)
            put("teamId", teamId)
            silent?.let { put("silent", it) }
        }

        __service.makeCall("Documents", "removeFolderEditorsTeam2", _payload, true)
    }

    override suspend fun renameFolder2(folderId : String, name : String) : Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("folderId", folderId)
            put("name", name)
        }

        __service.makeCall("Documents", "renameFolder2", _payload, true)
    }

    /**
     * These parameters are Tids, not the ids used by the other calls, and are sent under the
     * "folderTid" and "documentTid" keys.
     */
    override suspend fun replaceFolderCover(folderTid : String, documentTid : String) : Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("folderTid", folderTid)
            put("documentTid", documentTid)
        }

        __service.makeCall("Documents", "replaceFolderCover", _payload, true)
    }

    // Uses the nullable call: the server may resolve no document for the link
    override suspend fun resolveDocument(link: String): Ref<Document> = __decorator.decorateApiCall {
        // Only the link is sent; an empty link is passed through unchecked.
        val j = jsonObjectNode {
            put("link", link)
        }
        val service = __service
        service.makeCallNotNull("Documents", "resolveDocument", j, true) { json, registry -> json.parse_Ref_Document(registry) }
    }

    override suspend fun restoreDocument(id: String): Ref<Document> = __decorator.decorateApiCall {
        val j = jsonObjectNode {
            put("id", id)
        }
        val service = __service
        // Unlike resolveDocument, a null response is not accepted here; the caller always gets a
        // reference back.
        service.makeCallNotNull("Documents", "restoreDocument", j, true) { json, registry -> json.parse_Ref_Document(registry) }
    }

    override suspend fun rootFolder(containerId: String, containerType: String): Ref<DocumentFolder> = __decorator.decorateApiCall {
        val j = jsonObjectNode {
            put("containerId", containerId)
            // Both keys are always sent, even when empty, since neither parameter is nullable.
            put("containerType", containerType)
        }
        val service = __service
        service.makeCallNotNull("Documents", "rootFolder", j, true) { json, registry -> json.parse_Ref_DocumentFolder(registry) }
    }

    override suspend fun starred(containerInfo: DocumentContainerInfoIn?): DocumentsStars = __decorator.decorateApiCall {
        val j = jsonObjectNode {
            // The container is only sent when given
            containerInfo?.let { containerInfo ->
                putValue("containerInfo") {
                    value {
                        // The same registry as the call below goes to the serializer, so nested
                        // values are written the way the server parses them.
                        containerInfo.jsonify_DocumentContainerInfoIn(this, __service.registry)
                    }
                }
            }
        }
        // With no containerInfo the argument is an empty object.
        val service = __service
        service.makeCallNotNull("Documents", "starred", j, true) { json, registry -> json.parse_DocumentsStars(registry) }
    }

    override suspend fun stats(statsToCount: List<String>?, scope: StatsScopeIdentifier): DocumentsStats {
        return __decorator.decorateApiCall {
            val objectMapper = jsonTreeParser
            val __context__factory: JsonNodeFactory = with(objectMapper) { JsonNodeFactory(false) }
            val __node__ = with(__context__factory) { objectNode() } as ObjectNode
            val __this__ = JsonBuilderContext(__node__, __context__factory, objectMapper)
            val `statsToCountIn` = statsToCount
            // A null statsToCount omits the key entirely, while an empty list still sends an empty
            // array, so the two cases reach the service differently.
            if (`statsToCountIn` != null) {
                val __list__statsToCount = with(__this__.__factory) { arrayNode() } as ArrayNode
                __this__.__node.set<JsonNode>("statsToCount", __list__statsToCount)
                with(JsonArrayBuilderContext(__list__statsToCount, __this__.__factory, __this__.__mapper)) {
                    for (it in `statsToCountIn`) {
                        push(it)
                    }
                }
            }
            // The inner __node__ and __this__ shadow the outer ones, so the request body passed to
            // makeCallNotNull below is still the outer object.
            with(__this__.putContext("scope")) {
                val __node__ = with(factory) { objectNode() } as ObjectNode
                val __this__ = JsonBuilderContext(__node__, factory, mapper)
                val `scopeIn` = scope
                // scope is non-nullable, so this check always passes, and the nested object is
                // always filled.
                if (`scopeIn` != null) {
                    (`scopeIn`).jsonify_StatsScopeIdentifier(__this__, __service.registry)
                }
                
                // The nested object joins the request only through nodeSetter; skipping it would
                // leave the "scope" key absent although its fields were built.
                nodeSetter.invoke(__node__)
            }
            
            // makeCallNotNull takes the request as a non-null result, so the parser never has to
            // handle a missing DocumentsStats.
            __service.makeCallNotNull("Documents", "stats",
                    JsonObjectWrapper(__node__), true) { __json, __registry ->
                __json.parse_DocumentsStats(__registry)
            }
        }
    }
    
    override suspend fun update(id: String, title: String?, updateIn: DocumentBodyUpdateIn<DocumentBodyInfo>?,
            publicationDetailsIn: KOption<PublicationDetailsIn<PublicationDetails>>):
            Ref<Document> {
        return __decorator.decorateApiCall {
            val objectMapper = jsonTreeParser
            val __context__factory: JsonNodeFactory = with(objectMapper) { JsonNodeFactory(false) }
            val __node__ = with(__context__factory) { objectNode() } as ObjectNode
            val __this__ = JsonBuilderContext(__node__, __context__factory, objectMapper)
            val `idIn` = id
            // id is always sent; title is added only when present, so a null title leaves the key
            // out rather than writing a JSON null.
            with(__this__) { put("id", `idIn`) }
            val `titleIn` = title
            if (`titleIn` != null) {
                with(__this__) { put("title", `titleIn`) }
            }
            val `updateInIn` = updateIn
            if (`updateInIn` != null) {
                // updateIn is sent only when given; a null value sends no "updateIn" key at all.
                with(__this__.putContext("updateIn")) {
                    val __node__ = with(factory) { objectNode() } as ObjectNode
                    val __this__ = JsonBuilderContext(__node__, factory, mapper)
                    (`updateInIn`).jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(__this__,
                            __service.registry)
                    
                    nodeSetter.invoke(__node__)
                }
            }
            // publicationDetailsIn is a KOption, so its context is always written, even when the
            // option carries no value; this keeps an explicit slot that title and updateIn never
            // get when null.
            with(__this__.putContext("publicationDetailsIn")) {
                val __node__ = with(factory) { objectNode() } as ObjectNode
                val __this__ = JsonBuilderContext(__node__, factory, mapper)
                val `publicationDetailsInIn` = publicationDetailsIn
                if (`publicationDetailsInIn` != null) {
                    (`publicationDetailsInIn`).jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(__this__, __service.registry)
                }
                
                nodeSetter.invoke(__node__)
            }
            
            // The outer __node__ holds id, title, updateIn and publicationDetailsIn, in that
            // order, when the call is made.
            __service.makeCallNotNull("Documents", "update",
                    JsonObjectWrapper(__node__), true) { __json, __registry ->
                __json.parse_Ref_Document(__registry)
            }
        }
    }

    override suspend fun updateDocumentAccess(documentId: String, accessChange: UpdateDocumentAccessIn, silent: Boolean) {
        return __decorator.decorateApiCall<Unit> {
            // The call proceeds only if the GranularPermissions flag check on the service passes,
            // so this endpoint depends on that flag while updateEditorsAndTeams does not.
            check(DocumentApiCommonFlags.GranularPermissions, __service)

            val _payload = jsonObjectNode {
                put("documentId", documentId)

                putValue("accessChange") {
                    value {
                        // The nested input is serialized through the service registry instead of
                        // being put as a plain value.
                        accessChange.jsonify_UpdateDocumentAccessIn(this, __service.registry)
                    }
                }

                put("silent", silent)
            }

            __service.makeCall("Documents", "updateDocumentAccess", _payload, true)
            return@decorateApiCall
        }
    }

    suspend override fun updateEditorsAndTeams(documentId: String, addEditorIds: List<String>?, addTeamIds: List<String>?, removeEditorIds: List<String>?, removeTeamIds: List<String>?, silent: Boolean?) {
        return __decorator.decorateApiCall<Unit> {
            val _payload = jsonObjectNode {
                put("documentId", documentId)

                // Null lists are left out of the payload entirely, while an empty list is still
                // sent as an empty array, so callers can tell "not given" apart from "none".
                if (addEditorIds != null) {
                    putArray("addEditorIds") { addEditorIds.forEach { push(it) } }
                }
                if (addTeamIds != null) {
                    putArray("addTeamIds") { addTeamIds.forEach { push(it) } }
                }
                if (removeEditorIds != null) {
                    putArray("removeEditorIds") { removeEditorIds.forEach { push(it) } }
                }
                if (removeTeamIds != null) {
                    putArray("removeTeamIds") { removeTeamIds.forEach { push(it) } }
                }
                // Unlike updateDocumentAccess, silent is optional here and the key is omitted when
                // null.
                if (silent != null) {
                    put("silent", silent)
                }
            }

            __service.makeCall("Documents", "updateEditorsAndTeams", _payload, true)
            return@decorateApiCall
        }
    }

    override suspend fun updateFolderAccess(folderTid: String, accessChange: UpdateFolderAccessIn, silent: Boolean): Unit {
        __decorator.decorateApiCall {
            // The server must advertise the GranularPermissions flag before this request is built;
            // the check runs first so nothing is serialized or sent for an unsupported flag.
            check(DocumentApiCommonFlags.GranularPermissions, __service)
            // JsonNodeFactory(false) keeps decimal values as given rather than normalizing them.
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                put("folderTid", folderTid)
                putValue("accessChange") {
                    value {
                        // accessChange is non-null in the signature, so the null guard always
                        // passes; the value is written through the registry-aware serializer.
                        if (accessChange != null) accessChange.jsonify_UpdateFolderAccessIn(this, __service.registry)
                    }
                }
                put("silent", silent)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Both calls send a single JSON object whose keys match the parameter names, routed as
            // service "Documents" plus the method name.
            __service.makeCall("Documents", "updateFolderAccess", _payload, true)
        }
    }

    override suspend fun userLeft2(id: String): Unit {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                put("id", id)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "userLeft2", _payload, true)
        }
    }
}
