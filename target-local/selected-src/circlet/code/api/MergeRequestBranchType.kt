package circlet.code.api

enum class MergeRequestBranchType {
    SOURCE,
    TARGET
}
