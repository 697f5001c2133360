package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.Profiles
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Implements the Profiles.updateProfile call: builds the JSON payload for the profile fields
// and sends it through the decorated API service.
internal class ProfilesProxy(
        private val __decorator : ApiDecorator) : Profiles {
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
