package circlet.client.api

/**
 * One line for a message's attachments ([Attachment.asText] each): none gives null, one its own text,
 * more their count ("2 files").
 */
fun summarizePreview(texts: List<String>): String? = when (texts.size) {
    0 -> null
    1 -> texts.single()
    else -> "${texts.size} files"
}
