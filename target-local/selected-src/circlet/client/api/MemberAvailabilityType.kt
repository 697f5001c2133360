package circlet.client.api

enum class MemberAvailabilityType {
    AVAILABLE,
    UNAVAILABLE,
    ON_VACATION
}
