package runtime.code

interface TextLinesProvider {
    val lines: List<TextLine>
}
