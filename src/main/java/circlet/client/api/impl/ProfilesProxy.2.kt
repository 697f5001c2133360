package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.Profiles
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.ApiFlag
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for Profiles: each call is wrapped by the decorator and sent to the service as
 * a JSON object, then the reply is parsed.
 */
private class ProfilesProxy(override val __service: ApiService, private val __decorator: ApiDecorator) : Profiles {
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
}
