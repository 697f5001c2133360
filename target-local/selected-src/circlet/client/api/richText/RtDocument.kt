package circlet.client.api.richText

/**
 * This is the root node; version is "1.0.0" when the caller does not supply one.
 */
class RtDocument(
    override val children: List<RtBlockNode>,
    val version: String = "1.0.0"
) : RtNodeWithChildren
