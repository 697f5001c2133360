package circlet.client.api

interface CodeLinesRange {
    val startLine: Int
    val linesCount: Int
}
