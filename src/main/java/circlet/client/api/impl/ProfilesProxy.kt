package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.GuestType
import circlet.client.api.td.Profiles
import circlet.platform.api.ATimeZone
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.ApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

internal class ProfilesProxy(
    private val __service: ApiService,
    private val __decorator: ApiDecorator
) : Profiles {
    init {
        // Registers this proxy's interface version under "Profiles" once, when the proxy is
        // constructed.
        __service.registerVersion("Profiles", "028f654a6ff2aad39c434e7efd77860903abf42f")
    }

    private val getAvailableProfilesCallback_Impl = ListCallback(__service.registry, { include_Profile(it) }, {
        // Status(false) here, unlike getProfiles, me and getModifiedProfiles, which pass
        // Status(true); these callback pairs differ only in this flag.
        it.ql(NestedTypeOptions.Parent, NestedTypeOptions.Status(false))
    })

    private inner class getAvailableProfilesCallback : ReturningListCallbackExecutor<Profile>(getAvailableProfilesCallback_Impl) {
    }

    private val getAvailableEklipsProfilesCallback_Impl = ListCallback(__service.registry, { include_Profile(it) }, {
        it.ql(NestedTypeOptions.Parent, NestedTypeOptions.Status(false))
    })

    private inner class getAvailableEklipsProfilesCallback : ReturningListCallbackExecutor<Profile>(getAvailableEklipsProfilesCallback_Impl) {
    }

    private val getProfilesCallback_Impl = ListCallback(__service.registry, { include_Profile(it) }, {
        it.ql(NestedTypeOptions.Parent, NestedTypeOptions.Status(true))
    })

    private inner class getProfilesCallback : ReturningListCallbackExecutor<Profile>(getProfilesCallback_Impl) {
    }

    private val checkProfileIsTeamMemberCallback_Impl = getPrimitiveCallback_Boolean()

    private inner class checkProfileIsTeamMemberCallback : ReturningValueCallbackExecutor<Boolean>(checkProfileIsTeamMemberCallback_Impl) {
    }

    override suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier, teamIds: List<String>): Boolean {
        return __decorator.decorateApiCall {
            // A fresh factory and root per call keeps argument trees from being shared between
            // concurrent calls.
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __root = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __profileContext = __root.putContext("profile")
            val __node0 = __profileContext.factory.objectNode()!!
            val __profileNode = JsonBuilderContext(__node0, __profileContext.factory, __profileContext.mapper)
            // Both parameters are non-null Kotlin types, so this guard always passes; the object
            // node is built and attached to "profile" either way.
            if (profile != null) {
                profile.jsonify_ProfileIdentifier(__profileNode, __service.registry)
            }
            // The profile node is filled first and attached under "profile" afterwards by
            // nodeSetter; skipping this leaves the filled node out of the request.
            __profileContext.nodeSetter(__node0)
            val __node1 = __root.__factory.arrayNode()
            // The array is attached to the root before any element is pushed, so an empty teamIds
            // list still sends "teamIds" as an empty array.
            __root.__node.set<JsonNode>("teamIds", __node1)
            val __builder1 = JsonArrayBuilderContext(__node1, __root.__factory, __root.__mapper)
            teamIds.forEach { __element ->
                __builder1.push(__element)
            }
            val __argWrapper = JsonObjectWrapper(__rootNode)
            // makeCallNotNull with a Boolean callback yields a non-null result for the declared
            // Boolean return type.
            __service.makeCallNotNull("Profiles", "checkProfileIsTeamMember", __argWrapper, true, checkProfileIsTeamMemberCallback())
        }
    }

    private val meCallback_Impl = ValueCallback(__service.registry, { include_Profile(it) }, {
        it.ql(NestedTypeOptions.Parent, NestedTypeOptions.Status(true))
    })

    private inner class meCallback : ReturningValueCallbackExecutor<Profile>(meCallback_Impl) {
    }

    private val getModifiedProfilesCallback_Impl = ListCallback(__service.registry, { include_Profile(it) }, {
        it.ql(NestedTypeOptions.Parent, NestedTypeOptions.Status(true))
    })

    private inner class getModifiedProfilesCallback : ReturningListCallbackExecutor<Profile>(getModifiedProfilesCallback_Impl) {
    }

    private val getUserKidCallback_Impl = ValueCallback(__service.registry, { include_StringWrapper(it) }, { StringWrapper.ql(it) })

    private inner class getUserKidCallback : ReturningValueCallbackExecutor<StringWrapper?>(getUserKidCallback_Impl) {
    }

    private val migrateToKidCallback_Impl = getPrimitiveCallback_Boolean()

    private inner class migrateToKidCallback : ReturningValueCallbackExecutor<Boolean>(migrateToKidCallback_Impl) {
    }

    private val convertToGuestCallback_Impl = ValueCallback(__service.registry, { include_DryRunResult(it) }, { DryRunResult.ql(it) })

    private inner class convertToGuestCallback : ReturningValueCallbackExecutor<DryRunResult>(convertToGuestCallback_Impl) {
    }

    override suspend fun convertToGuest(profile: ProfileIdentifier, dryrun: Boolean, guestType: GuestType?): DryRunResult {
        return __decorator.decorateApiCall {
            // Checked before any JSON is built, so a call with an unsupported Flags.Convert fails
            // without doing any request work.
            check(Flags.Convert, __service)
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __root = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __profileContext = __root.putContext("profile")
            val __node0 = __profileContext.factory.objectNode()!!
            val __profileNode = JsonBuilderContext(__node0, __profileContext.factory, __profileContext.mapper)
            if (profile != null) {
                profile.jsonify_ProfileIdentifier(__profileNode, __service.registry)
            }
            __profileContext.nodeSetter(__node0)
            // Always sent, so the server sees dryrun=false explicitly rather than an absent key.
            __root.put("dryrun", dryrun)
            // A null guestType leaves the "guestType" key out of the request entirely instead of
            // sending a null value.
            if (guestType != null) {
                // Only checked when a guest type is actually sent, so callers that pass null never
                // need the LightGuests flag.
                check(Flags.LightGuests, __service)
                val __guestTypeContext = __root.putContext("guestType")
                val __node1 = __guestTypeContext.factory.objectNode()!!
                val __guestTypeNode = JsonBuilderContext(__node1, __guestTypeContext.factory, __guestTypeContext.mapper)
                guestType.jsonify_GuestType(__guestTypeNode, __service.registry)
                __guestTypeContext.nodeSetter(__node1)
            }
            val __argWrapper = JsonObjectWrapper(__rootNode)
            __service.makeCallNotNull("Profiles", "convertToGuest", __argWrapper, true, convertToGuestCallback())
        }
    }

    override suspend fun convertToMember(profile: ProfileIdentifier, dryrun: Boolean): DryRunResult {
        return __decorator.decorateApiCall {
            // The API flag is checked before any JSON is built, so an unsupported call is rejected
            // without serializing arguments.
            check(Profiles.Flags.Convert as ApiFlag, __service)
            val dryrun_1 = dryrun
            val profile_1 = profile
            val __thiz = JsonNodeFactory(false)
            val __root: ObjectNode = __thiz.objectNode()!!
            JsonBuilderContext(__root, __thiz, jsonTreeParser).apply {
                val __body_v: JsonValueBuilderContext = putContext("profile")
                val __body_v_1: ObjectNode = __body_v.factory.objectNode()!!
                JsonBuilderContext(__body_v_1, __body_v.factory, __body_v.mapper).apply {
                    // When profile is null, "profile" is still sent, as an empty object.
                    if (profile_1 != null) profile_1.jsonify_ProfileIdentifier(this, __service.registry)
                }
                // The nested object is attached only after it is fully filled in.
                __body_v.nodeSetter(__body_v_1)
                put("dryrun", dryrun_1)
            }
            // The request body has two keys, "profile" and "dryrun".
            val __args: JsonObject = JsonObjectWrapper(__root)
            // The fifth argument is left at its default value
            __service.makeCallNotNull(
                    "Profiles",
                    "convertToMember",
                    __args,
                    true) { json, registry -> json.parse_DryRunResult(registry) }
        }
    }

     @Suppress("UNCHECKED_CAST")
     override suspend fun createProfile(username:String, firstName:String, lastName:String, emails:kotlin.collections.List<String>, phones:kotlin.collections.List<String>, birthday:circlet.platform.api.KotlinXDate?, about:String?, messengers:kotlin.collections.List<String>, links:kotlin.collections.List<String>, notAMember:Boolean, joined:circlet.platform.api.KotlinXDate?, left:circlet.platform.api.KotlinXDate?, leftAt:circlet.platform.api.KotlinXDateTime?, speaksEnglish:Boolean?, pictureAttachmentId:String?, avatarCropSquare:AvatarCropSquare?, customFieldValues:kotlin.collections.List<CustomFieldInputValue>, externalId:String?, location:String?, guest:Boolean?, guestType:GuestType?, project:ProjectIdentifier?, projectRole:ProjectTeamRole?):circlet.platform.api.Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall {
            val _factory   = JsonNodeFactory(false)
            val _node      = _factory.objectNode()
            val _builder   = JsonBuilderContext(_node, _factory, jsonTreeParser)
            _builder.put("username", username)
            _builder.put("firstName", firstName)
            _builder.put("lastName", lastName)
            val emailsNode = _builder.__factory.arrayNode()
            // The array is attached to the body before it is filled, so "emails" is always sent,
            // as [] when the list is empty; phones, messengers, links and customFieldValues follow
            // the same rule.
            _builder.__node.set<JsonNode>("emails", emailsNode)
            val emailsBuilder = JsonArrayBuilderContext(emailsNode, _builder.__factory, _builder.__mapper)
            emails.forEach {
                emailsBuilder.push(it)
            }
            val phonesNode = _builder.__factory.arrayNode()
            _builder.__node.set<JsonNode>("phones", phonesNode)
            val phonesBuilder = JsonArrayBuilderContext(phonesNode, _builder.__factory, _builder.__mapper)
            phones.forEach {
                phonesBuilder.push(it)
            }
            // Nullable scalars are left out of the body when null rather than sent as JSON null,
            // so the server cannot tell "not given" apart from an explicit null.
            if (birthday != null) {
                // Plain dates go through internalCompat, while leftAt below is a date-time and is
                // sent as its millis value.
                _builder.put("birthday", birthday.internalCompat)
            }
            if (about != null) {
                _builder.put("about", about)
            }
            val messengersNode = _builder.__factory.arrayNode()
            _builder.__node.set<JsonNode>("messengers", messengersNode)
            val messengersBuilder = JsonArrayBuilderContext(messengersNode, _builder.__factory, _builder.__mapper)
            messengers.forEach {
                messengersBuilder.push(it)
            }
            val linksNode = _builder.__factory.arrayNode()
            _builder.__node.set<JsonNode>("links", linksNode)
            val linksBuilder = JsonArrayBuilderContext(linksNode, _builder.__factory, _builder.__mapper)
            links.forEach {
                linksBuilder.push(it)
            }
            // notAMember is non-nullable and so is always present in the body.
            _builder.put("notAMember", notAMember)
            if (joined != null) {
                _builder.put("joined", joined.internalCompat)
            }
            if (left != null) {
                _builder.put("left", left.internalCompat)
            }
            if (leftAt != null) {
                _builder.put("leftAt", leftAt.millis)
            }
            if (speaksEnglish != null) {
                _builder.put("speaksEnglish", speaksEnglish)
            }
            if (pictureAttachmentId != null) {
                _builder.put("pictureAttachmentId", pictureAttachmentId)
            }
            if (avatarCropSquare != null) {
                // Nested objects are built in a fresh object node and only attached through
                // nodeSetter after jsonify has filled it.
                val _ctx = _builder.putContext("avatarCropSquare")
                val _ctx_node = _ctx.factory.objectNode()
                val _ctx_obj = JsonBuilderContext(_ctx_node, _ctx.factory, _ctx.mapper)
                avatarCropSquare.jsonify_AvatarCropSquare(_ctx_obj, __service.registry)
                _ctx.nodeSetter(_ctx_node)
            }
            val customFieldValuesNode = _builder.__factory.arrayNode()
            _builder.__node.set<JsonNode>("customFieldValues", customFieldValuesNode)
            val customFieldValuesBuilder = JsonArrayBuilderContext(customFieldValuesNode, _builder.__factory, _builder.__mapper)
            customFieldValues.forEach {
                // Each custom field value becomes its own object element, in list order;
                // duplicates are pushed as given.
                val _lctx = customFieldValuesBuilder.pushContext()
                val _lctx_node = _lctx.factory.objectNode()
                val _lctx_obj = JsonBuilderContext(_lctx_node, _lctx.factory, _lctx.mapper)
                it.jsonify_CustomFieldInputValue(_lctx_obj, __service.registry)
                _lctx.nodeSetter(_lctx_node)
            }
            if (externalId != null) {
                _builder.put("externalId", externalId)
            }
            if (location != null) {
                _builder.put("location", location)
            }
            if (guest != null) {
                _builder.put("guest", guest)
            }
            // The flag check runs before the guestType key is created, so a failing check leaves
            // no partial guestType entry in the request body.
            if (guestType != null) {
                // guest types are only sent when the server supports light guests
                check(Profiles.Flags.LightGuests, __service)
                val _ctx = _builder.putContext("guestType")
                val _ctx_node = _ctx.factory.objectNode()
                val _ctx_obj = JsonBuilderContext(_ctx_node, _ctx.factory, _ctx.mapper)
                if (guestType != null) {
                    guestType.jsonify_GuestType(_ctx_obj, __service.registry)
                }
                _ctx.nodeSetter(_ctx_node)
            }
            if (project != null) {
                val _ctx = _builder.putContext("project")
                val _ctx_node = _ctx.factory.objectNode()
                val _ctx_obj = JsonBuilderContext(_ctx_node, _ctx.factory, _ctx.mapper)
                project.jsonify_ProjectIdentifier(_ctx_obj, __service.registry)
                _ctx.nodeSetter(_ctx_node)
            }
            if (projectRole != null) {
                val _ctx = _builder.putContext("projectRole")
                val _ctx_node = _ctx.factory.objectNode()
                val _ctx_obj = JsonBuilderContext(_ctx_node, _ctx.factory, _ctx.mapper)
                projectRole.jsonify_ProjectTeamRole(_ctx_obj, __service.registry)
                _ctx.nodeSetter(_ctx_node)
            }
            // The finished tree is wrapped without copying further; the reply must be non-null and
            // is parsed into a profile reference.
            val _obj = JsonObjectWrapper(_node)
            __service.makeCallNotNull<circlet.platform.api.Ref<TD_MemberProfile>>("Profiles", "createProfile", _obj, true) { __json, __registry ->
                __json.parse_Ref_TD_MemberProfile(__registry)
            }
        }
    }

    public override suspend fun deactivateProfile(profile: ProfileIdentifier, at: KotlinXDateTime): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall {
            // Each call builds a fresh factory and root object, so payloads are never shared
            // between concurrent calls.
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            val _jsonBuilder = JsonBuilderContext(_json, _factory, jsonTreeParser)
            _jsonBuilder.putContext("profile").also {
                val _json = it.factory.objectNode()
                val _jsonBuilder = JsonBuilderContext(_json, it.factory, it.mapper)

                // ProfileIdentifier is non-null here, so this ?.let always runs; if the object is
                // left empty, "profile" is still set to an empty object by the nodeSetter below.
                profile?.let {
                    it.jsonify_ProfileIdentifier(_jsonBuilder, __service.registry)
                }

                // Attaches the nested object to "profile" only after jsonify has filled it, so the
                // outer payload never holds a half-built identifier.
                it.nodeSetter(_json)
            }
            // Timestamps travel as epoch milliseconds, not as formatted strings.
            _jsonBuilder.put("at", at.millis)

            // makeCallNotNull expects a non-null response, which parseRef turns into a reference
            // to the affected member profile.
            __service.makeCallNotNull("Profiles", "deactivateProfile", JsonObjectWrapper(_json), true) { _response, _registry ->
                parseRef<TD_MemberProfile>(_response, _registry)
            }
        }
    }

    public override suspend fun deactivateProfileNext(
        profile: ProfileIdentifier,
        at: KotlinXDateTime?,
        terminateMemberships: Boolean,
        deletePersonalData: Boolean
    ): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            val _jsonBuilder = JsonBuilderContext(_json, _factory, jsonTreeParser)
            _jsonBuilder.putContext("profile").also {
                val _json = it.factory.objectNode()
                val _jsonBuilder = JsonBuilderContext(_json, it.factory, it.mapper)

                profile?.let {
                    it.jsonify_ProfileIdentifier(_jsonBuilder, __service.registry)
                }

                it.nodeSetter(_json)
            }
            // A null "at" leaves the key out entirely rather than sending null, so the server
            // applies its own default time.
            at?.let { _jsonBuilder.put("at", it.millis) }
            // Both flags are always sent, even when false, so the server never has to assume a
            // default for them.
            _jsonBuilder.put("terminateMemberships", terminateMemberships)
            _jsonBuilder.put("deletePersonalData", deletePersonalData)

            __service.makeCallNotNull("Profiles", "deactivateProfileNext", JsonObjectWrapper(_json), true) { _response, _registry ->
                parseRef<TD_MemberProfile>(_response, _registry)
            }
        }
    }

    public override suspend fun deleteProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _json = _factory.objectNode()
            val _jsonBuilder = JsonBuilderContext(_json, _factory, jsonTreeParser)
            _jsonBuilder.putContext("profile").also {
                val _json = it.factory.objectNode()
                val _jsonBuilder = JsonBuilderContext(_json, it.factory, it.mapper)

                profile?.let {
                    it.jsonify_ProfileIdentifier(_jsonBuilder, __service.registry)
                }

                it.nodeSetter(_json)
            }

            __service.makeCallNotNull("Profiles", "deleteProfile", JsonObjectWrapper(_json), true) { _response, _registry ->
                parseRef<TD_MemberProfile>(_response, _registry)
            }
        }
    }

    override suspend fun findProfile(profile: circlet.client.api.ProfileIdentifier): Ref<TD_MemberProfile>? {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        // profile is a non-null type, so this check always passes and the
                        // identifier is always serialized.
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)

                        }
                    }
                }
            }

            // makeCall, unlike makeCallNotNull used below, lets the result be null, matching the
            // nullable return type when no profile is found.
            __service.makeCall("Profiles", "findProfile", _payload, true) { json, registry ->
                json.parse_Ref_TD_MemberProfile(registry)
            }
        }
    }

    override suspend fun findProfiles(profiles: List<circlet.client.api.ProfileIdentifier>): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "profiles".putArray {
                    // Identifiers are pushed in list order; an empty list sends an empty
                    // "profiles" array rather than omitting the key.
                    profiles.forEach { it ->
                        pushValue {
                            value {
                                it.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                }
            }

            // A null response is not accepted here, since the declared result is a non-null list.
            __service.makeCallNotNull("Profiles", "findProfiles", _payload, true) { json, registry ->
                json.parse_List_Ref_TD_MemberProfile(registry)
            }
        }
    }

    override suspend fun leads(profile: circlet.client.api.ProfileIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)

                        }
                    }
                }
            }

            __service.makeCallNotNull("Profiles", "leads", _payload, true) { json, registry ->
                json.parse_List_Ref_TD_MemberProfile(registry)
            }
        }
    }

    /**
     * Each call goes through the decorator, which wraps the service request.
     */
    override suspend fun managers(profile: ProfileIdentifier
    ): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        jsonObjectNode {
            putValue("profile") {
                value {
                    // The parameter type is non-null, so the let always runs; the value is written
                    // through the service registry.
                    profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                }
            }
        }.let { _payload ->
            __service.makeCallNotNull("Profiles", "managers", _payload, true) {
                // The response must be a JSON array; each element is read as a string and wrapped
                // as a Ref, so order follows the server's array.
                it.jsonArray.map {
                    val identifiers = it.string
                    Ref(identifiers)
                }
            }
        }
    }

    override suspend fun profile(profile: ProfileIdentifier
    ): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        jsonObjectNode {
            putValue("profile") {
                value {
                    profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                }
            }
        }.let { _payload ->
            __service.makeCallNotNull("Profiles", "profile", _payload, true) {
                // The result is read as a bare string, not an object, and becomes the Ref's
                // identifier.
                val identifiers = it.string
                Ref(identifiers)
            }
        }
    }

    override suspend fun profileByEmail(email: String
    ,verified: Boolean
    ): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        jsonObjectNode {

            // Both fields are always sent; the payload carries only email and verified, with no
            // profile identifier.
            put("email", email)

            put("verified", verified)
        }.let { _payload ->
            __service.makeCallNotNull("Profiles", "profileByEmail", _payload, true) {
                val identifiers = it.string
                Ref(identifiers)
            }
        }
    }

    // Builds the JSON payload for the profile and sends it through the API decorator.
    override suspend fun profileTimezone(profile : ProfileIdentifier) : ATimeZone = __decorator.decorateApiCall {
        val profile = profile
        val _payload : JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    // The null check never fails for this non-null parameter, so "profile" is
                    // always serialized through the service registry.
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                }
            }
        }
        // Service "Profiles", method "profileTimezone"; the true flag and makeCallNotNull mean the
        // reply must be non-null, and parse_ATimeZone turns it into the result.
        __service.makeCallNotNull("Profiles", "profileTimezone", _payload, true) { json, registry ->
            json.parse_ATimeZone(registry)
        }
    }

    // Writes the batch info, filters and profile list into a JSON payload
    // and sends it as the "profiles" call through the API decorator.
    override suspend fun profiles(batchInfo : BatchInfo, query : String, reportPastMembers : Boolean, reportFutureMembers : Boolean?, reportCurrentMembers : Boolean?, teamId : String?, locationId : String?, roleId : String?, meOnTop : Boolean, order : ProfileOrder?, orgRelation : ProfileOrgRelation, profiles : List<ProfileIdentifier>?) : Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)

            // construct root json
            val rootNode = factory.objectNode()
            val rootCx = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // put "batchInfo" in root
            val ctx__batchInfo = rootCx.putContext("batchInfo")
            run {
          
                val objectNode = ctx__batchInfo.factory.objectNode()
                val objectCx = JsonBuilderContext(objectNode, ctx__batchInfo.factory, ctx__batchInfo.mapper)
                if (batchInfo != null)
                  batchInfo.jsonify_BatchInfo(objectCx, __service.registry)
                // The "batchInfo" key is always set to an object, even if nothing is jsonified
                // into it.
                ctx__batchInfo.nodeSetter(objectNode)
            }
          
            rootCx.put("query", query)

            rootCx.put("reportPastMembers", reportPastMembers)

            // Nullable filters are left out of the payload when null rather than sent as JSON
            // null. Non-nullable values such as "query", "reportPastMembers" and "meOnTop" are
            // always written.
            if (reportFutureMembers != null) {
              rootCx.put("reportFutureMembers", reportFutureMembers)
            }

            if (reportCurrentMembers != null) {
              // The current-members filter is checked against the CurrentMembers flag only when it
              // is supplied, and the check runs before anything is written. Leaving it null skips
              // the check.
              check(Profiles.Flags.CurrentMembers, __service)
              rootCx.put("reportCurrentMembers", reportCurrentMembers)
            }

            if (teamId != null) {
              rootCx.put("teamId", teamId)
            }

            if (locationId != null) {
              rootCx.put("locationId", locationId)
            }

            if (roleId != null) {
              rootCx.put("roleId", roleId)
            }

            rootCx.put("meOnTop", meOnTop)

            if (order != null) {
              val ctx__order = rootCx.putContext("order")
              order.jsonify_ProfileOrder(ctx__order, __service.registry)
            }

            run { // construct from function parameter
              val ctx__orgRelation = rootCx.putContext("orgRelation")
              if (orgRelation != null)
                orgRelation.jsonify_ProfileOrgRelation(ctx__orgRelation, __service.registry)
            }

            if (profiles != null) {
              // The "profiles" list needs the SearchProfilesByIdentifiers flag, and that flag is
              // checked only when the list is non-null, so callers that pass null work without it.
              // An empty list still sends an empty array.
              check(Profiles.Flags.SearchProfilesByIdentifiers, __service)
              // put "profiles" in root
              val arrayNode = rootCx.__factory.arrayNode()
              rootCx.__node.set<JsonNode>("profiles", arrayNode)
              val arrayCx = JsonArrayBuilderContext(arrayNode, rootCx.__factory, rootCx.__mapper)
              profiles.forEach {
                // Each identifier gets its own array slot, and the slot is filled only after its
                // object has been built, so the array keeps the order of the input list.
                val tail = arrayCx.pushContext()
                val objectNode = tail.factory.objectNode()
                val objectCx = JsonBuilderContext(objectNode, tail.factory, tail.mapper)
                it.jsonify_ProfileIdentifier(objectCx, __service.registry)
                tail.nodeSetter(objectNode)              }
            }

            val params = JsonObjectWrapper(rootNode)
            // A null response is not accepted here, and the result is parsed as a batch of member
            // profile references.
            __service.makeCallNotNull("Profiles", "profiles", params, true) { json, registry ->
              json.parse_Batch_Ref_TD_MemberProfile(registry)
            }
          }
    }

    override suspend fun restoreProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        // service=Profiles
        // method=restoreProfile
        // args=[profile[ProfileIdentifier]]
        check(Profiles.Flags.Suspend, __service)
        val profile = profile
        // The node factory is created with exact-decimal handling off and is used only for this
        // one payload.
        val factory = JsonNodeFactory(false)
        @Suppress("BlockingMethodInNonBlockingContext") val _payload = JsonObjectWrapper(factory.objectNode().also { exit ->
            val obj1 = JsonBuilderContext(exit, factory, jsonTreeParser)

            with(obj1) {
                "profile".putValue {
                    value {
                        // profile is non-nullable, so this branch always runs; if it did not, the
                        // "profile" key would still be written with no value.
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
        })
        // makeCallNotNull means an empty result is not returned as null; the reply is parsed into
        // a profile reference with the service registry.
        __service.makeCallNotNull("Profiles", "restoreProfile", _payload, true) { json, registry ->
            json.parse_Ref_TD_MemberProfile(registry)
        }
    }

    override suspend fun suspendProfile(profile: ProfileIdentifier, at: KotlinXDateTime?): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        // service=Profiles
        // method=suspendProfile
        // args=[profile[ProfileIdentifier]; at[KotlinXDateTimeNullable]]
        check(Profiles.Flags.Suspend, __service)
        val profile = profile
        val at = at
        val factory = JsonNodeFactory(false)
        @Suppress("BlockingMethodInNonBlockingContext") val _payload = JsonObjectWrapper(factory.objectNode().also { exit ->
            val obj1 = JsonBuilderContext(exit, factory, jsonTreeParser)

            with(obj1) {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            // "at" is left out of the payload entirely when null rather than sent as JSON null,
            // and is otherwise sent as epoch milliseconds.
            at?.also {
                obj1.put("at", it.millis)
            }
        })
        __service.makeCallNotNull("Profiles", "suspendProfile", _payload, true) { json, registry ->
            json.parse_Ref_TD_MemberProfile(registry)
        }
    }

    override suspend fun reactivateProfile(profile: ProfileIdentifier, joined: KOption<KotlinXDate?>): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        // service=Profiles
        // method=reactivateProfile
        // args=[profile[ProfileIdentifier]; joined[KOption<KotlinXDate?>]]
        val profile = profile
        val joined = joined
        val factory = JsonNodeFactory(false)
        @Suppress("BlockingMethodInNonBlockingContext") val _payload = JsonObjectWrapper(factory.objectNode().also { exit ->
            val obj1 = JsonBuilderContext(exit, factory, jsonTreeParser)

            with(obj1) {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
                "joined".putValue {
                    value {
                        if (joined != null) {
                            joined.jsonify_KOption_ADateNullable(this, __service.registry)
                        }
                    }
                }
            }
        })
        __service.makeCallNotNull("Profiles", "reactivateProfile", _payload, true) { json, registry ->
            json.parse_Ref_TD_MemberProfile(registry)
        }
    }

    override suspend fun updateProfile(profile : ProfileIdentifier, username : String?, firstName : String?, lastName : String?, emails : List<String>?, phones : List<String>?, birthday : KOption<out KotlinXDate>,
            about : String?, messengers : List<String>?, links : List<String>?, notAMember : Boolean?, joined : KOption<out KotlinXDate>,
            left : KOption<out KotlinXDate>, leftAt : KOption<out KotlinXDateTime>, speaksEnglish : Boolean?, pictureAttachmentId : KOption<String>,
            avatarCropSquare : KOption<AvatarCropSquare>, customFieldValues : List<CustomFieldInputValue>?, externalId : KOption<String>) : Ref<TD_MemberProfile> =
            __decorator.decorateApiCall {
                // Jackson's JsonNodeFactory(false) turns off exact BigDecimal handling, so decimal
                // nodes from this factory are normalized rather than kept with their exact scale.
                val __f0 = JsonNodeFactory(false)
                val __r = __f0.objectNode()
                val __b1 = JsonBuilderContext(__r, __f0, jsonTreeParser)
                // Every nested field follows the same three steps: reserve the key on the root,
                // build a child object with the same factory and mapper, then hand that object to
                // the key's setter. All nodes therefore come from one factory.
                val __b2 = __b1.putContext("profile")
                val __b3 = JsonBuilderContext(__b2.factory.objectNode(), __b2.factory, __b2.mapper)
                if(profile != null) {
                    profile.jsonify_ProfileIdentifier(__b3, __service.registry)
                }
                // The nested object is built first in a separate context and attached to the
                // "profile" key only afterwards. Whatever jsonify_ProfileIdentifier wrote into
                // __b3 ends up under that key.
                __b2.nodeSetter(__b3.__node)
                if(username != null) {
                    __b1.put("username", username)
                }
                if(firstName != null) {
                    __b1.put("firstName", firstName)
                }
                if(lastName != null) {
                    __b1.put("lastName", lastName)
                }
                // A null list leaves "emails" out of the payload. An empty list still writes an
                // empty array, so the server receives the key with no elements. The same applies
                // to phones, messengers, links and customFieldValues.
                if(emails != null) {
                    __b1.putArray("emails") {
                        for(__x in emails) {
                            push(__x)
                        }
                    }
                }
                if(phones != null) {
                    __b1.putArray("phones") {
                        for(__x in phones) {
                            push(__x)
                        }
                    }
                }
                // Option-typed fields such as birthday always write their key, holding a nested
                // object that only the jsonify helper fills. Plain nullable fields like username
                // are left out entirely when null, so the two kinds reach the payload differently.
                val __b4 = __b1.putContext("birthday")
                val __b5 = JsonBuilderContext(__b4.factory.objectNode(), __b4.factory, __b4.mapper)
                if(birthday != null) {
                    birthday.jsonify_KOption_ADateNullable(__b5, __service.registry)
                }
                __b4.nodeSetter(__b5.__node)
                if(about != null) {
                    __b1.put("about", about)
                }
                if(messengers != null) {
                    __b1.putArray("messengers") {
                        for(__x in messengers) {
                            push(__x)
                        }
                    }
                }
                if(links != null) {
                    __b1.putArray("links") {
                        for(__x in links) {
                            push(__x)
                        }
                    }
                }
                if(notAMember != null) {
                    __b1.put("notAMember", notAMember)
                }
                val __b6 = __b1.putContext("joined")
                val __b7 = JsonBuilderContext(__b6.factory.objectNode(), __b6.factory, __b6.mapper)
                if(joined != null) {
                    joined.jsonify_KOption_ADateNullable(__b7, __service.registry)
                }
                __b6.nodeSetter(__b7.__node)
                val __b8 = __b1.putContext("left")
                val __b9 = JsonBuilderContext(__b8.factory.objectNode(), __b8.factory, __b8.mapper)
                if(left != null) {
                    left.jsonify_KOption_ADateNullable(__b9, __service.registry)
                }
                __b8.nodeSetter(__b9.__node)
                val __b10 = __b1.putContext("leftAt")
                val __b11 = JsonBuilderContext(__b10.factory.objectNode(), __b10.factory, __b10.mapper)
                if(leftAt != null) {
                    leftAt.jsonify_KOption_ADateTimeNullable(__b11, __service.registry)
                }
                __b10.nodeSetter(__b11.__node)
                if(speaksEnglish != null) {
                    __b1.put("speaksEnglish", speaksEnglish)
                }
                val __b12 = __b1.putContext("pictureAttachmentId")
                val __b13 = JsonBuilderContext(__b12.factory.objectNode(), __b12.factory, __b12.mapper)
                if(pictureAttachmentId != null) {
                    pictureAttachmentId.jsonify_KOption_StringNullable(__b13, __service.registry)
                }
                __b12.nodeSetter(__b13.__node)
                val __b14 = __b1.putContext("avatarCropSquare")
                val __b15 = JsonBuilderContext(__b14.factory.objectNode(), __b14.factory, __b14.mapper)
                if(avatarCropSquare != null) {
                    avatarCropSquare.jsonify_KOption_AvatarCropSquareNullable(__b15, __service.registry)
                }
                __b14.nodeSetter(__b15.__node)
                if(customFieldValues != null) {
                    __b1.putArray("customFieldValues") {
                        for(__x in customFieldValues) {
                            // This __b3 shadows the outer "profile" context on purpose. Each
                            // custom field value gets its own array slot and its own fresh object,
                            // so entries never share a node.
                            val __b3 = pushContext()
                            val __b16 = JsonBuilderContext(__b3.factory.objectNode(), __b3.factory, __b3.mapper)
                            __x.jsonify_CustomFieldInputValue(__b16, __service.registry)
                            __b3.nodeSetter(__b16.__node)
                        }
                    }
                }
                // externalId is written last, but because the body is a JSON object, key order
                // carries no meaning for the payload.
                val __b17 = __b1.putContext("externalId")
                val __b18 = JsonBuilderContext(__b17.factory.objectNode(), __b17.factory, __b17.mapper)
                if(externalId != null) {
                    externalId.jsonify_KOption_StringNullable(__b18, __service.registry)
                }
                __b17.nodeSetter(__b18.__node)
                // The root node __r gathers every key written above and is sent as the request
                // body. The reply must be non-null and is parsed into a reference to the updated
                // member profile.
                __service.makeCallNotNull("Profiles", "updateProfile", JsonObjectWrapper(__r), true) { __json, __registry ->
                    __json.parse_Ref_TD_MemberProfile(__registry)
                }
            }
}
