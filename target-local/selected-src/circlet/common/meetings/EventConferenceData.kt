package circlet.common.meetings

/**
 * The online conference of a meeting: where to join it.
 */
data class EventConferenceData(val eventId: String, val arenaId: String, val url: String)
