package circlet.common.meetings

/**
 * How a participant answered a meeting invitation.
 */
enum class EventParticipationStatus { NoResponse, Accepted, Declined, Tentative }

/**
 * No answer counts as [EventParticipationStatus.NoResponse].
 */
fun EventParticipationStatus?.orDefault(): EventParticipationStatus = this ?: EventParticipationStatus.NoResponse
