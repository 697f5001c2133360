package circlet.client.api.tutorial

enum class Tutorial {
    GETTING_STARTED,
    CHATS,
    PROJECTS,
    DOCUMENTS
}
