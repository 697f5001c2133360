package circlet.client.api

enum class DocumentContainerType {
    PersonalDocs,
    ProjectBook,
    Inaccessible
}
