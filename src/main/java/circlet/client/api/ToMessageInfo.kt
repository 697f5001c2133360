package circlet.client.api

/** The message as the chat list shows it: its text, time, author and one line for its attachments. */
fun ChannelItemRecord.toMessageInfo(): MessageInfo =
    MessageInfo(
        id = id,
        text = text,
        time = time,
        author = author,
        attachments = summarizePreview(attachments?.mapNotNull { it.details?.asText() } ?: emptyList()),
        inThirdPerson = null
    )
