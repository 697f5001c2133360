package circlet.client.api

enum class RepositoryState {
    Ready,
    Initializing,
    Failed
}
