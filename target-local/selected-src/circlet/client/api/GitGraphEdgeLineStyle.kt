package circlet.client.api

enum class GitGraphEdgeLineStyle {
    SOLID,
    DOTTED
}
