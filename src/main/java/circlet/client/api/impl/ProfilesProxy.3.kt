package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.GuestType
import circlet.client.api.td.Profiles
import circlet.platform.api.internalCompat
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private class ProfilesProxy(private val __decorator: ApiDecorator) : Profiles {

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

}
