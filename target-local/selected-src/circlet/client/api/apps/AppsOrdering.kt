package circlet.client.api.apps

enum class AppsOrdering {
    NAME,
    CREATED
}
