package circlet.client.api

enum class M2EmailNotificationType {
    NONE
}
