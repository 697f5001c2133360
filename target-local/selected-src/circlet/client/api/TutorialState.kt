package circlet.client.api

enum class TutorialState {
    NEW,
    IN_PROGRESS,
    COMPLETED,
    DISMISSED
}
