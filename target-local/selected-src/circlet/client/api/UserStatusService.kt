package circlet.client.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDateTime

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface UserStatusService: Api {
    companion object {
        /**
         * Upper bound on the length of a custom status name.
         */
        const val MaxCustomNameLength = 250
    }

    /**
     * The flag's version marks the first on-premise release that accepts partial user lists.
     */
    object Flags : ApiFlags("userStatus") {
        object PartialSubscription : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    /**
     * Passing null users subscribes to everyone; a list is honoured only when the
     * PartialSubscription flag is supported.
     */
    suspend fun subscribeForUpdates(
            lifetime: LifetimeSource,
            clientTimezone: ATimeZone? = null,
            @ApiFlagAnnotation(cls = Flags.PartialSubscription::class)
            users: List<String>? = null
    ): ReceiveChannel<UserStatusUpdate>

    @ApiFlagAnnotation(cls = Flags.PartialSubscription::class)
    suspend fun modifySubscription(mod: UserStatusSubscriptionMod)

    suspend fun statuses(
            clientTimezone: ATimeZone? = null,
            @ApiFlagAnnotation(cls = Flags.PartialSubscription::class)
            users: List<String>? = null
    ): List<UserStatusBadge>

    suspend fun alterCustomStatusName(name: String?)

    /**
     * The custom availability lasts until the given time.
     */
    suspend fun alterCustomAvailability(available: Boolean, till: KotlinXDateTime)

    suspend fun clearCustomStatus()
}
