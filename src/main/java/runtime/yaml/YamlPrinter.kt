/*
 * Renders a YamlNode tree as YAML text by recursion. print fills a StringBuilder through
 * appendYamlNode, which dispatches on scalar, sequence and mapping nodes. Nesting depth is carried
 * as currentIndent and written by appendNewLine after each line break. Multi-line scalars become
 * literal block scalars with chomping indicators.
 */
package runtime.yaml

private const val INDENT = 2;
/**
 * Matches a single word character, or a run of word characters, hyphens and spaces that starts
 * with a word character and does not end in a space; "foo-bar" matches, "a b " does not.
 */
private val SIMPLE_SCALAR_REGEX = Regex("^(?:\\w|(?:\\w[\\w\\- ]*[\\w\\-]))$")

private fun Appendable.appendNewLine(indent: Int): Appendable {
    append('\n')
    repeat(indent) { append(' ') }

    return this
}

fun YamlNode.print(): String {
    val builder = StringBuilder()
    builder.appendYamlNode(this)
    return builder.toString()
}

fun Appendable.appendYamlNode(node: YamlNode, currentIndent: Int = 0): Appendable {
    when (node) {
        is YamlNode.Scalar -> {
            if (SIMPLE_SCALAR_REGEX.matches(node.value)) {
                if (node.escapeExplicitly) {
                    append('\'').append(node.value).append('\'')
                } else {
                    append(node.value)
                }
            } else if ('\n' !in node.value) {
                // Apostrophes are doubled inside single quotes, so it's prints as 'it''s'.
                append('\'').append(node.value.replace("'", "''")).append('\'')
            } else {
                append('|')
                val lines = node.value.lines()
                val newIndent = currentIndent + INDENT
                // The explicit indentation indicator stops leading spaces from being read as
                // indentation.
                if (lines.any { it.startsWith(' ') }) append(INDENT.toString())
                val linesToPrint: List<String>

                // Chomping example: "a\nb" splits to [a, b] and gets '-'; "a\n" splits to [a, ""]
                // and keeps the default; "a\n\n" splits to [a, "", ""] and gets '+' with the final
                // empty entry dropped. lines has at least two entries here, so the index before
                // the last is valid.
                if (lines.last().isNotEmpty()) {
                    append('-')
                    linesToPrint = lines
                } else if (lines[lines.indices.last - 1].isNotEmpty()) {
                    linesToPrint = lines
                } else {
                    append('+')
                    linesToPrint = lines.dropLast(1)
                }

                for (line in linesToPrint) appendNewLine(newIndent).append(line)
            }
        }

        is YamlNode.Sequence -> {
            if (node.value.isEmpty()) {
                append("[]")
            } else {
                for (element in node.value) {
                    // With INDENT at 2, the dash sits at currentIndent.
                    appendNewLine(currentIndent + INDENT - 2).append("- ")
                    // Nested nodes get the deeper indent so their continuation lines align under
                    // the content after "- ".
                    appendYamlNode(element, if (element is YamlNode.Scalar) currentIndent else currentIndent + INDENT)
                }
            }
        }

        is YamlNode.Mapping -> {
            if (node.value.isEmpty()) {
                append("{}")
            } else {
                // The first entry continues on the current line, for example after "- ".
                node.value.forEachIndexed { index, (key, value) ->
                    if (index > 0) appendNewLine(currentIndent)

                    appendYamlNode(key, currentIndent).append(": ")

                    if (value is YamlNode.Mapping) {
                        //If the value of a key is a map, then we'll put it on a separate line for clarity
                        appendNewLine(currentIndent + INDENT).appendYamlNode(value, currentIndent + INDENT)
                    } else {
                        // Sequence values start their items on new lines at the key's indent.
                        appendYamlNode(value, currentIndent)
                    }
                }
            }
        }
    }

    return this
}
