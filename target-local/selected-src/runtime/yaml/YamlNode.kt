package runtime.yaml

/** A YAML document tree, printed by [print]. */
sealed class YamlNode {
    /** A scalar; [escapeExplicitly] quotes it even when it could stand bare. */
    data class Scalar(val value: String, val escapeExplicitly: Boolean = false) : YamlNode()

    data class Sequence(val value: List<YamlNode>) : YamlNode()

    data class Mapping(val value: List<Pair<YamlNode, YamlNode>>) : YamlNode()
}
