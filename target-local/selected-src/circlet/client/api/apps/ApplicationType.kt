package circlet.client.api.apps

enum class ApplicationType {
    Client,
    Server,
    ClientServer
}
