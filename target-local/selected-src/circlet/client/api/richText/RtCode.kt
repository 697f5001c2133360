package circlet.client.api.richText

/**
 * An empty lang means no language was given; children are restricted to code-block content.
 */
class RtCode(
    val lang: String = "",
    override val children: List<RtCodeBlockContentNode>
) : RtBlockNodeWithChildren, RtFirstListItemContentNode
