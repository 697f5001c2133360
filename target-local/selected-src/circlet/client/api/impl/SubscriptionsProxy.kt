package circlet.client.api.impl

import circlet.client.api.ChatChannel
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.EventTypeParametersInfoDTO
import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateFeedColor
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SubscriptionDTO
import circlet.client.api.Subscriptions
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.jsonObjectNode
import runtime.json.map
import runtime.json.stringValue

/**
 * Suppressions cover patterns repeated throughout the class, such as explicit casts, type
 * arguments and backtick names, so no per-line warnings are raised.
 */
@Suppress("IMPLICIT_CAST_TO_ANY", "USELESS_CAST", "RemoveExplicitTypeArguments", "RemoveRedundantBackticks", "UNCHECKED_CAST", "RedundantUnitExpression")
internal class SubscriptionsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Subscriptions {
    
    init {
        // This runs once per proxy instance, before any call can be made. It registers under
        // "Subscriptions", the same service name every call below passes, and the string is sent
        // as given.
        __service.registerVersion("Subscriptions", "acb18423b499f6212c9ea3d30da3908a955dbfe5")
    }

    override suspend fun allPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget> = __decorator.decorateApiCall {
        // The call takes no arguments, so an empty JSON object is sent as the payload.
        // allSubscriptionSubjects and getEventTypeCodeToWebhookClassMap do the same.
        val _payload: JsonObject = jsonObjectNode {
        }

        // makeCallNotNull with a parser lambda is used for every method that returns data. The
        // lambda hands the raw response and the registry to the matching *Function decoder for
        // this call name.
        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "allPersonalSubscriptionTargets",
            _payload,
            true
        ) { response, registry -> response.parse_List_PersonalSubscriptionTarget(registry) }
    }

    override suspend fun allSubscriptionSubjects(): List<EventSubjectInfoDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "allSubscriptionSubjects",
            _payload,
            true
        ) { response, registry -> response.parse_List_EventSubjectInfoDTO(registry) }
    }

    override suspend fun channelSubscriptions(channel: ChatChannel): List<SubscriptionDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putValue {
                value {
                    // The channel is serialized through __service.registry inside a nested value {
                    // } block, the same shape used for every ChatChannel and ProfileIdentifier
                    // field here.
                    if (channel != null) channel.jsonify_ChatChannel(this, __service.registry)
                }
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "channelSubscriptions",
            _payload,
            true
        ) { response, registry -> response.parse_List_SubscriptionDTO(registry) }
    }

    override suspend fun createChannelSubscription(
        channel: ChatChannel,
        name: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putValue {
                value {
                    if (channel != null) channel.jsonify_ChatChannel(this, __service.registry)
                }
            }
            // name is written as a plain string, after the channel and before the subscription
            // body.
            put ("name", name)
            "subscription".putValue {
                value {
                    if (subscription != null) subscription.jsonify_CustomGenericSubscriptionIn(this, __service.registry)
                }
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "createChannelSubscription",
            _payload,
            true
        ) { response, registry -> response.parse_SubscriptionDTO(registry) }
    }

    override suspend fun createPersonalCustomSubscription(
        profile: ProfileIdentifier,
        name: String,
        feed: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                }
            }
            // In create calls, name and feed are required parameters, so they are always present,
            // unlike in the update calls, where they may be left out.
            put ("name", name)
            put ("feed", feed)
            "subscription".putValue {
                value {
                    if (subscription != null) subscription.jsonify_CustomGenericSubscriptionIn(this, __service.registry)
                }
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "createPersonalCustomSubscription",
            _payload,
            true
        ) { response, registry -> response.parse_SubscriptionDTO(registry) }
    }

    override suspend fun createPrivateFeed(
        profile: ProfileIdentifier,
        name: String,
        icon: String,
        color: PrivateFeedColor
    ): PrivateFeed = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                }
            }
            put ("name", name)
            put ("icon", icon)
            "color".putValue {
                if (color != null) color.jsonify_PrivateFeedColor(this, __service.registry)
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "createPrivateFeed",
            _payload,
            true
        ) { response, registry -> response.parse_PrivateFeed(registry) }
    }

    override suspend fun deleteChannelSubscription(id: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put ("id", id)
        }

        // This is a Unit-returning call, so it goes through makeCall with no response parser, and
        // the decorated block's result is just the makeCall result. The other delete methods,
        // requestMissingRightsForChannelSubscription and the two updatePersonalSubscription*
        // methods follow the same pattern.
        __service.makeCall(
            "Subscriptions",
            "deleteChannelSubscription",
            _payload,
            true
        )
    }

    override suspend fun deletePersonalCustomSubscription(id: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put ("id", id)
        }

        __service.makeCall(
            "Subscriptions",
            "deletePersonalCustomSubscription",
            _payload,
            true
        )
    }

    override suspend fun deletePrivateFeed(id: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put ("id", id)
        }

        __service.makeCall(
            "Subscriptions",
            "deletePrivateFeed",
            _payload,
            true
        )
    }

    /**
     * Same payload as deletePrivateFeed, but sent under a separate call name,
     * "deletePrivateFeedFromOnboarding".
     */
    override suspend fun deletePrivateFeedFromOnboarding(id: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put ("id", id)
        }

        __service.makeCall(
            "Subscriptions",
            "deletePrivateFeedFromOnboarding",
            _payload,
            true
        )
    }

    /**
     * The server result is decoded as an ordered list of string pairs rather than a Map. Repeated
     * first elements are therefore kept as separate entries.
     */
    override suspend fun getEventTypeCodeToWebhookClassMap(): List<kotlin.Pair<String, String>> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "getEventTypeCodeToWebhookClassMap",
            _payload,
            true
        ) { response, _ -> response.asArray().map { it.asObject()["first"]!!.asValue().stringValue() to it.asObject()["second"]!!.asValue().stringValue() } }
    }

    override suspend fun personalCustomSubscriptions(profile: ProfileIdentifier): List<SubscriptionDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                }
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "personalCustomSubscriptions",
            _payload,
            true
        ) { response, registry -> response.parse_List_SubscriptionDTO(registry) }
    }

    /**
     * The call needs both the profile and the feed name, and both keys are always sent.
     */
    override suspend fun personalSubscriptionSettings(profile: ProfileIdentifier, feed: String): PersonalSubscriptionSettings = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                }
            }
            put ("feed", feed)
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "personalSubscriptionSettings",
            _payload,
            true
        ) { response, registry -> response.parse_PersonalSubscriptionSettings(registry) }
    }

    override suspend fun privateFeeds(profile: ProfileIdentifier): List<PrivateFeed> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                }
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "privateFeeds",
            _payload,
            true
        ) { response, registry -> response.parse_List_PrivateFeed(registry) }
    }

    override suspend fun requestMissingRightsForChannelSubscription(id: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put ("id", id)
        }

        __service.makeCall(
            "Subscriptions",
            "requestMissingRightsForChannelSubscription",
            _payload,
            true
        )
    }

    override suspend fun subscriptionEventTypes(eventTypesCodes: List<String>): List<EventTypeParametersInfoDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "eventTypesCodes".putArray {
                for (t1 in eventTypesCodes) push(t1)
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "subscriptionEventTypes",
            _payload,
            true
        ) { response, registry -> response.parse_List_EventTypeParametersInfoDTO(registry) }
    }

    override suspend fun updateChannelSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            // id is the only field that is always sent in an update, and it identifies the
            // subscription to change.
            put ("id", id)
            // Each optional field is written only when non-null, so a null argument leaves the key
            // out of the payload entirely rather than sending an explicit null. Any change to the
            // field should come from a non-null argument alone.
            if (name != null) {
                put ("name", name)
            }
            if (enabled != null) {
                put ("enabled", enabled)
            }
            if (subscription != null) {
                "subscription".putValue {
                    value {
                        subscription.jsonify_CustomGenericSubscriptionIn(this, __service.registry)
                    }
                }
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "updateChannelSubscription",
            _payload,
            true
        ) { response, registry -> response.parse_SubscriptionDTO(registry) }
    }

    override suspend fun updatePersonalCustomSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        feed: String?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            // Same partial-update rule as updateChannelSubscription: only the non-null arguments
            // among name, enabled, feed and subscription appear as keys, while id is always sent.
            put ("id", id)
            if (name != null) {
                put ("name", name)
            }
            if (enabled != null) {
                put ("enabled", enabled)
            }
            if (feed != null) {
                put ("feed", feed)
            }
            if (subscription != null) {
                "subscription".putValue {
                    value {
                        subscription.jsonify_CustomGenericSubscriptionIn(this, __service.registry)
                    }
                }
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "updatePersonalCustomSubscription",
            _payload,
            true
        ) { response, registry -> response.parse_SubscriptionDTO(registry) }
    }

    override suspend fun updatePersonalSubscriptionSubject(
        profile: ProfileIdentifier,
        subjectCode: String,
        feed: String,
        enabled: Boolean
    ): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                }
            }
            put ("subjectCode", subjectCode)
            put ("feed", feed)
            // enabled is a non-null Boolean here, so the key is always present, including when the
            // value is false.
            put ("enabled", enabled)
        }

        __service.makeCall(
            "Subscriptions",
            "updatePersonalSubscriptionSubject",
            _payload,
            true
        )
    }

    override suspend fun updatePersonalSubscriptionTarget(
        profile: ProfileIdentifier,
        targetCode: String,
        feed: String,
        eventCodes: List<String>
    ): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) profile.jsonify_ProfileIdentifier(this, __service.registry)
                }
            }
            // targetCode and feed are sent verbatim. The profile that scopes the target comes
            // first in the payload.
            put ("targetCode", targetCode)
            put ("feed", feed)
            "eventCodes".putArray {
                for (t1 in eventCodes) push(t1)
            }
        }

        __service.makeCall(
            "Subscriptions",
            "updatePersonalSubscriptionTarget",
            _payload,
            true
        )
    }

    override suspend fun updatePrivateFeed(
        id: String,
        name: String?,
        icon: String?,
        color: PrivateFeedColor?
    ): PrivateFeed = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put ("id", id)
            // Only non-null arguments become keys. If name, icon and color are all null, the
            // payload holds just "id".
            if (name != null) {
                put ("name", name)
            }
            if (icon != null) {
                put ("icon", icon)
            }
            if (color != null) {
                "color".putValue {
                    color.jsonify_PrivateFeedColor(this, __service.registry)
                }
            }
        }

        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "updatePrivateFeed",
            _payload,
            true
        ) { response, registry -> response.parse_PrivateFeed(registry) }
    }
}
