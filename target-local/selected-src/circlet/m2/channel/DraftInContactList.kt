package circlet.m2.channel

/**
 * A non-empty draft as the contact list shows it: its text ([draft]) and the time of its last edit (ms).
 */
data class DraftInContactList(
    val contactKey: String,
    val channelId: String?,
    val draft: String?,
    val time: Long
)
