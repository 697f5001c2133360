package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method below repeats the same steps: copy the args, build a JSON object keyed by argument
 * name, then call the service under the decorator.
 */
@Suppress("DuplicatedCode")
internal class ProfilesProxy(val __service: ApiService, private val __decorator: ApiDecorator) : Profiles {
    override suspend fun restoreProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        // service=Profiles
        // method=restoreProfile
        // args=[profile[ProfileIdentifier]]
        Profiles.Flags.Suspend.check(__service)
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
        Profiles.Flags.Suspend.check(__service)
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
}
