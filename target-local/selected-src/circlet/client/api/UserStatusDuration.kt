package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * How long a status lasts: until a time, until a date, or until changed.
 */
@ApiSerializable
sealed class UserStatusDuration {
    @ApiSerializable
    data class Time(val till: KotlinXDateTime) : UserStatusDuration()

    @ApiSerializable
    data class Date(val till: KotlinXDate) : UserStatusDuration()

    @ApiSerializable
    object Forever : UserStatusDuration()
}
