package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.GuestType
import circlet.client.api.td.Profiles
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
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

}
