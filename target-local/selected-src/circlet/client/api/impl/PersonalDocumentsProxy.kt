package circlet.client.api.impl

import circlet.client.api.DocumentAccess
import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.FolderAccess
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.UpdateDocumentAccessIn
import circlet.client.api.UpdateFolderAccessIn
import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

// Proxy that sends personal document calls through the API service, each wrapped by the decorator.
internal class PersonalDocumentsProxy(val __service : ApiService, val __decorator : ApiDecorator) : PersonalDocuments {
    init {
        // The service name given here must match the name passed to every makeCall below, so the
        // registered version applies to these calls.
        __service.registerVersion("PersonalDocuments", "581c496939648d91c04061794a83566cf7d082d3")
    }

    override suspend fun addFolderIntroduction(profile : ProfileIdentifier, folder : FolderIdentifier, documentTid : String) = __decorator.decorateApiCall<Unit> {
        // Wrapping the node gives makeCall a JsonObject; field names must match what the server
        // expects for this method.
        val _payload : JsonObject = jsonObjectNode {
            putContext("profile").value {
                // The parameter type is non-null, so the let always runs; a null would leave the
                // profile value unwritten.
                profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
            }
            putContext("folder").value {
                folder?.let { it.jsonify_FolderIdentifier(this, __service.registry) }
            }
            put("documentTid", documentTid)
        }

        // The trailing true is passed the same way by all three methods; the call runs inside the
        // decorator, so its handling applies to failures here.
        __service.makeCall("PersonalDocuments", "addFolderIntroduction", _payload, true)
    }

    override suspend fun archiveDocument(profile : ProfileIdentifier, documentTid : String) = __decorator.decorateApiCall<Unit> {
        val _payload : JsonObject = jsonObjectNode {
            putContext("profile").value {
                profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
            }
            put("documentTid", documentTid)
        }

        __service.makeCall("PersonalDocuments", "archiveDocument", _payload, true)
    }

    /**
     * Unlike archiveDocument, this payload has no documentTid, only the profile and folder.
     */
    override suspend fun archiveFolder(profile : ProfileIdentifier, folder : FolderIdentifier) = __decorator.decorateApiCall<Unit> {
        val _payload : JsonObject = jsonObjectNode {
            putContext("profile").value {
                profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
            }
            putContext("folder").value {
                folder?.let { it.jsonify_FolderIdentifier(this, __service.registry) }
            }
        }

        __service.makeCall("PersonalDocuments", "archiveFolder", _payload, true)
    }

    override suspend fun createDocument(profile: ProfileIdentifier, name: String, folder: FolderIdentifier, bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>, publicationDetailsIn: PublicationDetailsIn<out PublicationDetails>?): Ref<Document> {
        // Building the payload and making the call both happen inside decorateApiCall, so the
        // service and registry come from the decorator.
        return __decorator.decorateApiCall {
            // Payload keys repeat the parameter names exactly; renaming a key changes what the
            // server receives even if the Kotlin signature stays the same.
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry
                            )
                        }
                    }
                }
                put("name", name)
                "folder".putValue {
                    value {
                        if (folder != null) {
                            folder.jsonify_FolderIdentifier(this, __service.registry
                            )
                        }
                    }
                }
                "bodyIn".putValue {
                    value {
                        if (bodyIn != null) {
                            bodyIn.jsonify_DocumentBodyCreateIn_DocumentBodyInfo(this, __service.registry
                            )
                        }
                    }
                }
                // Optional field: only sent when present
                if (publicationDetailsIn != null) {
                    "publicationDetailsIn".putValue {
                        value {
                            publicationDetailsIn.jsonify_PublicationDetailsIn_PublicationDetails(this, __service.registry
                            )
                        }
                    }
                }
            }
            // The strings "PersonalDocuments" and "createDocument" name the remote service and
            // method, so renaming the Kotlin function alone leaves the call target unchanged.
            __service.makeCallNotNull("PersonalDocuments", "createDocument", _payload, true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }
    }

    override suspend fun copyDocument(profile: ProfileIdentifier, documentTid: String, name: String, folder: FolderIdentifier): Ref<Document> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry
                            )
                        }
                    }
                }
                // The source document is identified only by its plain string id, while profile and
                // folder go through their own jsonify helpers.
                put("documentTid", documentTid)
                put("name", name)
                "folder".putValue {
                    value {
                        if (folder != null) {
                            folder.jsonify_FolderIdentifier(this, __service.registry
                            )
                        }
                    }
                }
            }
            // The reply is parsed as a Ref<Document> through the registry, the same parse used by
            // createDocument, so both calls hand back the same kind of reference.
            __service.makeCallNotNull("PersonalDocuments", "copyDocument", _payload, true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }
    }

    /**
     * Returns the caller's own access level on the given folder of the given profile.
     */
    override suspend fun folderOwnAccess(profile: ProfileIdentifier, folder: FolderIdentifier): FolderAccess =
            __decorator.decorateApiCall {
                // This runs inside the decorated call and before the payload is built, so a
                // service without the GranularPermissions flag fails here and no request is sent.
                check(DocumentApiCommonFlags.GranularPermissions, __service)
                // Both identifiers are written under fixed keys; the parameters are non-null, so
                // the let blocks always run.
                val _payload: JsonObject = jsonObjectNode {
                    "profile".putValue {
                        value {
                            (profile)?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                        }
                    }
                    "folder".putValue {
                        value {
                            (folder)?.let { it.jsonify_FolderIdentifier(this, __service.registry) }
                        }
                    }
                }
                // The call name must match the PersonalDocuments method name exactly; the two
                // strings are the only thing routing this payload to the server method.
                __service.makeCallNotNull("PersonalDocuments", "folderOwnAccess", _payload,
                        true
                ) { __json, __registry -> __json.parse_FolderAccess(__registry) }
            }

    override suspend fun getDocument(profile: ProfileIdentifier, documentTid: String): Ref<Document> =
            __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "profile".putValue {
                        value {
                            (profile)?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                        }
                    }
                    // The document id goes in as a plain string field, while profile is serialized
                    // through the registry like the other identifier arguments.
                    put("documentTid", documentTid)
                }
                // makeCallNotNull is used because the result is a non-null Ref; the parse lambda
                // reads the response with the registry the service passes in.
                __service.makeCallNotNull("PersonalDocuments", "getDocument", _payload,
                        true
                ) { __json, __registry -> __json.parse_Ref_Document(__registry) }
            }

    /**
     * Same payload shape as folderOwnAccess, but without the GranularPermissions check.
     */
    override suspend fun getFolder(profile: ProfileIdentifier, folder: FolderIdentifier): Ref<DocumentFolder> =
            __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "profile".putValue {
                        value {
                            (profile)?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                        }
                    }
                    "folder".putValue {
                        value {
                            (folder)?.let { it.jsonify_FolderIdentifier(this, __service.registry) }
                        }
                    }
                }
                __service.makeCallNotNull("PersonalDocuments", "getFolder", _payload,
                        true
                ) { __json, __registry -> __json.parse_Ref_DocumentFolder(__registry) }
            }

    /**
     * Lists one batch of document refs in a folder of a profile's personal documents; archived
     * items are included only when withArchived is true.
     */
    override suspend fun listDocuments(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        withArchived: Boolean,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<Document>> = __decorator.decorateApiCall {
        run {
            // The factory is created with false so that decimal values are not normalized as they
            // are written into the tree.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // The root context uses jsonTreeParser as its mapper, and every child context below
            // reuses the same factory and mapper, so the whole request is one JSON tree.
            val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // 0
            run {
                val childJsonBuilder = jsonBuilder.putContext("profile")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(contextJson, childJsonBuilder.factory, childJsonBuilder.mapper)
                // Profile is a non-null parameter, so this check always passes; the empty object
                // would only be sent if the check ever failed.
                if (profile != null) {
                    profile.jsonify_ProfileIdentifier(childObject, __service.registry)
                }
                // The child object is attached only after it is filled, so the request carries the
                // finished profile object under the "profile" key.
                childJsonBuilder.nodeSetter(contextJson)
            }
            // 1
            run {
                val childJsonBuilder = jsonBuilder.putContext("folder")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(contextJson, childJsonBuilder.factory, childJsonBuilder.mapper)
                if (folder != null) {
                    folder.jsonify_FolderIdentifier(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            // 2
            jsonBuilder.put("withArchived", withArchived)
            // 3
            if (sortBy != null) {
                // A null sortBy leaves the key out of the request entirely rather than sending a
                // JSON null.
                jsonBuilder.put("sortBy", sortBy)
            }
            // 4
            if (order != null) {
                // Unlike the object fields, order is written straight into its own context with no
                // fresh object node or nodeSetter call, so the serializer writes the value into
                // that context itself.
                val ctxOrder = jsonBuilder.putContext("order")
                order.jsonify_ColumnSortOrder(ctxOrder, __service.registry)
            }
            // 5
            run {
                // batchInfo is always sent as an object, so paging parameters are part of every
                // listing request.
                val childJsonBuilder = jsonBuilder.putContext("batchInfo")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(contextJson, childJsonBuilder.factory, childJsonBuilder.mapper)
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            // The root node is wrapped only after all six fields are written, so the call sees the
            // complete request.
            val arg = JsonObjectWrapper(rootNode)
            // The final true argument and the NotNull call both come from the shared service; the
            // response is parsed as a batch of document refs, and any other shape fails in the
            // parser.
            __service.makeCallNotNull("PersonalDocuments", "listDocuments", arg, true) { json, registry ->
                json.parse_Batch_Ref_Document(registry)
            }
        }
    }

    /**
     * Builds the same request as listDocuments, sending the same six fields in the same order, but
     * calls listFolders and parses the result as folder refs.
     */
    override suspend fun listFolders(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        withArchived: Boolean,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<DocumentFolder>> = __decorator.decorateApiCall {
        run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // 0
            run {
                val childJsonBuilder = jsonBuilder.putContext("profile")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(contextJson, childJsonBuilder.factory, childJsonBuilder.mapper)
                if (profile != null) {
                    profile.jsonify_ProfileIdentifier(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            // 1
            run {
                val childJsonBuilder = jsonBuilder.putContext("folder")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(contextJson, childJsonBuilder.factory, childJsonBuilder.mapper)
                if (folder != null) {
                    folder.jsonify_FolderIdentifier(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            // 2
            jsonBuilder.put("withArchived", withArchived)
            // 3
            if (sortBy != null) {
                jsonBuilder.put("sortBy", sortBy)
            }
            // 4
            if (order != null) {
                val ctxOrder = jsonBuilder.putContext("order")
                order.jsonify_ColumnSortOrder(ctxOrder, __service.registry)
            }
            // 5
            run {
                val childJsonBuilder = jsonBuilder.putContext("batchInfo")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(contextJson, childJsonBuilder.factory, childJsonBuilder.mapper)
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            val arg = JsonObjectWrapper(rootNode)
            // The response is parsed as a batch of folder refs rather than document refs.
            __service.makeCallNotNull("PersonalDocuments", "listFolders", arg, true) { json, registry ->
                json.parse_Batch_Ref_DocumentFolder(registry)
            }
        }
    }

    override suspend fun listSharedWithMe(profile: ProfileIdentifier, query: String?, sortBy: String?, order: ColumnSortOrder?, batchInfo: BatchInfo): Batch<DocumentFolderItem> {
        return __decorator.decorateApiCall {
            // Refuses the call unless the service reports the GranularPermissions flag; this check
            // runs before any request is built or sent.
            check(DocumentApiCommonFlags.GranularPermissions, __service)
            val argument: JsonObject = jsonObjectNode {
                "profile".putValue { value { profile.jsonify_ProfileIdentifier(this, __service.registry) } }
                // Null optional arguments are left out of the request instead of being sent as
                // JSON null, so the server sees them as absent.
                query?.let { put("query", it) }
                sortBy?.let { put("sortBy", it) }
                order?.let { "order".putValue { it.jsonify_ColumnSortOrder(this, __service.registry) } }
                "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            }
            // Marked immutable and parsed as non-null: a missing result is treated as an error
            // rather than an empty batch.
            __service.makeCallNotNull("PersonalDocuments", "listSharedWithMe", argument, true) { json, registry ->
                json.parse_Batch_DocumentFolderItem(registry)
            }
        }
    }
    override suspend fun moveDocument(profile: ProfileIdentifier, documentTid: String, folder: FolderIdentifier): Ref<Document> {
        return __decorator.decorateApiCall {
            val argument: JsonObject = jsonObjectNode {
                "profile".putValue { value { profile.jsonify_ProfileIdentifier(this, __service.registry) } }
                put("documentTid", documentTid)
                "folder".putValue { value { folder.jsonify_FolderIdentifier(this, __service.registry) } }
            }
            // Sent with isImmutable = true like the listing call, although it moves a document;
            // the reply is only a reference to the moved document.
            __service.makeCallNotNull("PersonalDocuments", "moveDocument", argument, true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }
    }

    public override suspend fun moveFolder(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        parentFolder: FolderIdentifier
    ): Ref<DocumentFolder> = __decorator.decorateApiCall {
        // Inside the decorateApiCall lambda `this` may refer to the lambda's receiver, so the
        // proxy is captured to reach its service and registry.
        val __th = this@PersonalDocumentsProxy
        // Every call builds a fresh tree, so concurrent calls share no JSON state.
        val tmp0_factory = JsonNodeFactory(false)
        val tmp0_obj = tmp0_factory.objectNode()
        val tmp1_parser = JsonBuilderContext(tmp0_obj, tmp0_factory, runtime.json.jsonTreeParser)
        // Each identifier is written as a nested object under its key
        tmp1_parser.putContext("profile").let { _kcontext ->
            val _kobj = _kcontext.factory.objectNode()
            val _kprsr = JsonBuilderContext(_kobj, _kcontext.factory, _kcontext.mapper)
            if (profile != null)
                profile.jsonify_ProfileIdentifier(_kprsr, __th.__service.registry)
            // The nested object is attached even when the null check skips filling it, so the key
            // is always present, at worst as an empty object.
            _kcontext.nodeSetter.invoke(_kobj)
        }
        tmp1_parser.putContext("folder").let { _kcontext ->
            val _kobj = _kcontext.factory.objectNode()
            val _kprsr = JsonBuilderContext(_kobj, _kcontext.factory, _kcontext.mapper)
            if (folder != null)
                folder.jsonify_FolderIdentifier(_kprsr, __th.__service.registry)
            _kcontext.nodeSetter.invoke(_kobj)
        }
        tmp1_parser.putContext("parentFolder").let { _kcontext ->
            val _kobj = _kcontext.factory.objectNode()
            val _kprsr = JsonBuilderContext(_kobj, _kcontext.factory, _kcontext.mapper)
            if (parentFolder != null)
                parentFolder.jsonify_FolderIdentifier(_kprsr, __th.__service.registry)
            _kcontext.nodeSetter.invoke(_kobj)
        }
        // makeCallNotNull with needResponse set waits for a reply and parses it into a folder
        // reference.
        __th.__service.makeCallNotNull("PersonalDocuments", "moveFolder", JsonObjectWrapper(tmp0_obj), true) { __json, __registry -> __json.parse_Ref_DocumentFolder(__registry) }
    }

    public override suspend fun recentDocuments(
        batchInfo: BatchInfo,
        createdBy: String?,
        shared: Boolean?,
        published: Boolean?,
        containerType: String?,
        bodyType: String?,
        archived: Boolean?,
        query: String?,
        sortBy: String?
    ): Batch<Ref<Document>> = __decorator.decorateApiCall {
        val __th = this@PersonalDocumentsProxy
        val tmp0_factory = JsonNodeFactory(false)
        val tmp0_obj = tmp0_factory.objectNode()
        val tmp1_parser = JsonBuilderContext(tmp0_obj, tmp0_factory, runtime.json.jsonTreeParser)
        // Paging info is always sent as a nested object, unlike the optional filters below.
        tmp1_parser.putContext("batchInfo").let { _kcontext ->
            val _kobj = _kcontext.factory.objectNode()
            val _kprsr = JsonBuilderContext(_kobj, _kcontext.factory, _kcontext.mapper)
            if (batchInfo != null)
                batchInfo.jsonify_BatchInfo(_kprsr, __th.__service.registry)
            _kcontext.nodeSetter.invoke(_kobj)
        }
        // Optional filters left null are omitted from the JSON entirely rather than sent as null,
        // so absent and null both mean "no filter".
        if (createdBy != null)
            tmp1_parser.put("createdBy", createdBy)
        if (shared != null)
            tmp1_parser.put("shared", shared)
        if (published != null)
            tmp1_parser.put("published", published)
        if (containerType != null)
            tmp1_parser.put("containerType", containerType)
        if (bodyType != null)
            tmp1_parser.put("bodyType", bodyType)
        if (archived != null)
            tmp1_parser.put("archived", archived)
        if (query != null)
            tmp1_parser.put("query", query)
        if (sortBy != null)
            tmp1_parser.put("sortBy", sortBy)
        // The reply is parsed as one batch of document references for the requested page.
        __th.__service.makeCallNotNull("PersonalDocuments", "recentDocuments", JsonObjectWrapper(tmp0_obj), true) { __json, __registry -> __json.parse_Batch_Ref_Document(__registry) }
    }

    override suspend fun removeFolderIntroduction(profile: ProfileIdentifier, folder: FolderIdentifier): Unit = __decorator.decorateApiCall {
        // JsonNodeFactory(false) keeps decimal values as given rather than normalising them.
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = nodeFactory.objectNode()
        // Each parameter is nested under its own key by building a child object node and handing
        // it to nodeSetter, so the identifier's fields stay inside that key.
        JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                putContext("profile").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    // The null check cannot fail for a non-null parameter. Whatever the jsonify
                    // call writes, objNode is still attached, so "profile" is always present, at
                    // worst as an empty object.
                    if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
                putContext("folder").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    if (folder != null) folder.jsonify_FolderIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
            }
        // The reply is not parsed, since the method returns Unit.
        __service.makeCall("PersonalDocuments", "removeFolderIntroduction", JsonObjectWrapper(rootNode), true)
    }

    override suspend fun renameFolder(profile: ProfileIdentifier, folder: FolderIdentifier, name: String): Unit = __decorator.decorateApiCall {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = nodeFactory.objectNode()
        JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                putContext("profile").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
                putContext("folder").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    if (folder != null) folder.jsonify_FolderIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
                // The name is written as a plain string field beside the two identifier objects.
                put("name", name)
            }
        __service.makeCall("PersonalDocuments", "renameFolder", JsonObjectWrapper(rootNode), true)
    }

    override suspend fun restoreDocument(profile: ProfileIdentifier, documentTid: String): Ref<Document> = __decorator.decorateApiCall {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = nodeFactory.objectNode()
        JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                putContext("profile").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
                put("documentTid", documentTid)
            }
        // makeCallNotNull is used because the result is parsed into a Ref<Document>, which the
        // signature declares non-null.
        __service.makeCallNotNull("PersonalDocuments", "restoreDocument", JsonObjectWrapper(rootNode), true) { json, registry ->
            json.parse_Ref_Document(registry)
        }
    }

    override suspend fun searchFolderItems(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        query: String,
        includeBody: Boolean?,
        batchInfo: BatchInfo
    ): Batch<DocumentFolderItem> = __decorator.decorateApiCall {
        // The call is gated on the SearchFolderItems flag before any arguments are built, so an
        // unsupported server fails here rather than after serialization.
        check(Documents.Flags.SearchFolderItems, __service)
        val argFactory = JsonNodeFactory(false)
        val argMapper = argFactory.objectNode()
        val argBuilder = JsonBuilderContext(argMapper, argFactory, jsonTreeParser)
        run {
            // Each nested argument is built into its own object node and attached through
            // nodeSetter only after it is filled, so "profile" is always present, possibly as an
            // empty object.
            val profileContext = argBuilder.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profile__ = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            profile?.let { it.jsonify_ProfileIdentifier(profile__, __service.registry) }
            profileContext.nodeSetter(profileNode)
        }
        run {
            val folderContext = argBuilder.putContext("folder")
            val folderNode = folderContext.factory.objectNode()
            val folder__ = JsonBuilderContext(folderNode, folderContext.factory, folderContext.mapper)
            folder?.let { it.jsonify_FolderIdentifier(folder__, __service.registry) }
            folderContext.nodeSetter(folderNode)
        }
        // The query is passed as given; an empty string is sent unchanged.
        argBuilder.put("query", query)
        // includeBody is only sent when given, and only if the server supports it
        if (includeBody != null) {
            check(Documents.Flags.SearchIncludeBody, __service)
            argBuilder.put("includeBody", includeBody)
        }
        run {
            // Batch paging parameters go in their own nested object, built like profile and
            // folder.
            val batchInfoContext = argBuilder.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            val batchInfo__ = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            batchInfo?.let { it.jsonify_BatchInfo(batchInfo__, __service.registry) }
            batchInfoContext.nodeSetter(batchInfoNode)
        }
        // The last argument is true and the result is decoded with makeCallNotNull, so a missing
        // response body is not turned into an empty batch; each element is parsed as a
        // DocumentFolderItem against the service registry.
        __service.makeCallNotNull("PersonalDocuments", "searchFolderItems", JsonObjectWrapper(argMapper), true) { json, registry ->
            json.parse_Batch_DocumentFolderItem(registry)
        }
    }

    override suspend fun updateDocument(
        profile: ProfileIdentifier,
        documentTid: String,
        name: String?,
        updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>?,
        publicationDetailsIn: KOption<PublicationDetailsIn<out PublicationDetails>>,
    ): Ref<Document> = __decorator.decorateApiCall {
        val profile_ = profile
        val documentTid_ = documentTid
        val name_ = name
        val updateIn_ = updateIn
        val publicationDetailsIn_ = publicationDetailsIn
        val _out_jo: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    profile_?.let {
                        it.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }
            put("documentTid", documentTid_)
            // A null name is left out of the request entirely rather than sent as a JSON null.
            if (name_ != null) {
                put("name", name_)
            }
            // A null updateIn is also omitted, so the body is only sent when there is a change to
            // apply.
            if (updateIn_ != null) {
                "updateIn".putValue {
                    value {
                        updateIn_.jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(this, __service.registry)
                    }
                }
            }
            "publicationDetailsIn".putValue {
                value {
                    publicationDetailsIn_?.let {
                        it.jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(this, __service.registry)
                    }
                }
            }
        }
        // The update must return a document reference; a missing result is not accepted here,
        // unlike updateDocumentAccess, which discards any result.
        __service.makeCallNotNull("PersonalDocuments", "updateDocument", _out_jo, true) { _out_rd, reg ->
            _out_rd.parse_Ref_Document(reg)
        }
    }

    override suspend fun updateDocumentAccess(
        profile: ProfileIdentifier,
        documentTid: String,
        accessChange: UpdateDocumentAccessIn,
        silent: Boolean,
    ) {
        __decorator.decorateApiCall {
            // The granular-permissions flag check runs before any JSON is built or the call is
            // sent, so an unsupported flag stops the update here.
            check(DocumentApiCommonFlags.GranularPermissions, __service)
            val profile_ = profile
            val documentTid_ = documentTid
            val accessChange_ = accessChange
            val silent_ = silent
            val _out_jo: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        profile_?.let {
                            it.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
                put("documentTid", documentTid_)
                "accessChange".putValue {
                    value {
                        accessChange_?.let {
                            it.jsonify_UpdateDocumentAccessIn(this, __service.registry)
                        }
                    }
                }
                // The silent flag is always sent, including when it is false.
                put("silent", silent_)
            }
            __service.makeCall("PersonalDocuments", "updateDocumentAccess", _out_jo, true)
        }
    }

    // Checks the granular permissions flag, then sends the folder access change through the decorator.
    override suspend fun updateFolderAccess(profile: ProfileIdentifier, folder: FolderIdentifier, accessChange: UpdateFolderAccessIn, silent: Boolean) {
        return __decorator.decorateApiCall {
            // The flag check runs inside the decorated call and before the request is built, so a
            // failed check sends nothing to the service.
            check(DocumentApiCommonFlags.GranularPermissions, __service)
            __service.makeCall("PersonalDocuments", "updateFolderAccess", jsonObjectNode {
                "profile".putValue {
                    value {
                        // The parameter type is non-null, so this guard always passes; the value
                        // goes through the registry-aware serializer.
                        if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
                "folder".putValue {
                    value {
                        if (folder != null) folder.jsonify_FolderIdentifier(this, __service.registry)
                    }
                }
                "accessChange".putValue {
                    value {
                        if (accessChange != null) accessChange.jsonify_UpdateFolderAccessIn(this, __service.registry)
                    }
                }
                // Sent as a plain boolean field alongside the three serialized objects.
                put("silent", silent)
            }, true)
        }
    }

    override suspend fun createFolder(profile: ProfileIdentifier, name: String, parentFolder: FolderIdentifier): Ref<DocumentFolder> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue { value { profile.jsonify_ProfileIdentifier(this, __service.registry) } }
            put("name", name)
            "parentFolder".putValue { value { parentFolder.jsonify_FolderIdentifier(this, __service.registry) } }
        }
        __service.makeCallNotNull("PersonalDocuments", "createFolder", _payload, true) { json, registry ->
            json.parse_Ref_DocumentFolder(registry)
        }
    }

    override suspend fun deleteDocumentForever(profile: ProfileIdentifier, documentTid: String): Unit = __decorator.decorateApiCall {
        check(Documents.Flags.DeleteDocumentsForever, __service)
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue { value { profile.jsonify_ProfileIdentifier(this, __service.registry) } }
            put("documentTid", documentTid)
        }
        __service.makeCall("PersonalDocuments", "deleteDocumentForever", _payload, true)
    }

    override suspend fun documentOwnAccess(profile: ProfileIdentifier, documentTid: String): DocumentAccess = __decorator.decorateApiCall {
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue { value { profile.jsonify_ProfileIdentifier(this, __service.registry) } }
            put("documentTid", documentTid)
        }
        __service.makeCallNotNull("PersonalDocuments", "documentOwnAccess", _payload, true) { json, registry ->
            json.parse_DocumentAccess(registry)
        }
    }
}
