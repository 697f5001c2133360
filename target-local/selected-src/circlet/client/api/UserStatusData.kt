package circlet.client.api

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * eventKind is marked obsolete and defaults to null, so callers that omit it still compile.
 */
data class UserStatusData(
    val name: String?,
    val icon: UserStatusIcon,
    val available: Boolean,
    val duration: UserStatusDuration?,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    val eventKind: CalendarEventKind? = null
)
