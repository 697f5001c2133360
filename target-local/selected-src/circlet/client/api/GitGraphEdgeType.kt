package circlet.client.api

enum class GitGraphEdgeType {
    DIRECT,
    MERGE
}
