package circlet.code.api

enum class QualityGatePermission {
    ALLOW,
    QUALITY_GATE_ACTIVE
}
