package runtime.code

interface TextLine {
    val text: String
}
