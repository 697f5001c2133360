package circlet.client.api

import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.api.Api

interface Subscriptions : Api {
    suspend fun allPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget>

    suspend fun allSubscriptionSubjects(): List<EventSubjectInfoDTO>

    suspend fun channelSubscriptions(channel: ChatChannel): List<SubscriptionDTO>

    suspend fun createChannelSubscription(channel: ChatChannel, name: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO

    suspend fun createPersonalCustomSubscription(profile: ProfileIdentifier, name: String, feed: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO

    suspend fun createPrivateFeed(profile: ProfileIdentifier, name: String, icon: String, color: PrivateFeedColor): PrivateFeed

    suspend fun deleteChannelSubscription(id: String)

    suspend fun deletePersonalCustomSubscription(id: String)

    suspend fun deletePrivateFeed(id: String)

    suspend fun deletePrivateFeedFromOnboarding(id: String)

    suspend fun getEventTypeCodeToWebhookClassMap(): List<kotlin.Pair<String, String>>

    suspend fun personalCustomSubscriptions(profile: ProfileIdentifier): List<SubscriptionDTO>

    suspend fun personalSubscriptionSettings(profile: ProfileIdentifier, feed: String): PersonalSubscriptionSettings

    suspend fun privateFeeds(profile: ProfileIdentifier): List<PrivateFeed>

    suspend fun requestMissingRightsForChannelSubscription(id: String)

    suspend fun subscriptionEventTypes(eventTypesCodes: List<String>): List<EventTypeParametersInfoDTO>

    suspend fun updateChannelSubscription(id: String, name: String?, enabled: Boolean?, subscription: CustomGenericSubscriptionIn?): SubscriptionDTO

    suspend fun updatePersonalCustomSubscription(id: String, name: String?, enabled: Boolean?, feed: String?, subscription: CustomGenericSubscriptionIn?): SubscriptionDTO

    suspend fun updatePersonalSubscriptionSubject(profile: ProfileIdentifier, subjectCode: String, feed: String, enabled: Boolean)

    suspend fun updatePersonalSubscriptionTarget(profile: ProfileIdentifier, targetCode: String, feed: String, eventCodes: List<String>)

    suspend fun updatePrivateFeed(id: String, name: String?, icon: String?, color: PrivateFeedColor?): PrivateFeed
}
