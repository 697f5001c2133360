package circlet.client.api.apps

enum class AppCompatibilityStatus {
    COMPATIBLE,
    INCOMPATIBLE,
    UNKNOWN
}
