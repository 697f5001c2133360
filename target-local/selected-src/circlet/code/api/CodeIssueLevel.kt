package circlet.code.api

enum class CodeIssueLevel {
    ERROR,
    WARNING,
    INFO
}
