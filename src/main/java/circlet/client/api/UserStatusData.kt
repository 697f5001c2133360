package circlet.client.api

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * eventKind is marked obsolete and defaults to null, so callers that omit it still compile. [shortName] is the status
 * alone (e.g. "Vacation"), [description] the whole sentence a badge tells (the name when the server sends none), and
 * [formattedDuration] how long it lasts (e.g. "till Jan 5").
 */
data class UserStatusData(
    val name: String?,
    val icon: UserStatusIcon,
    val available: Boolean,
    val duration: UserStatusDuration?,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    val eventKind: CalendarEventKind? = null,
    val shortName: String? = null,
    val description: String = name.orEmpty(),
    val formattedDuration: String? = null
)
