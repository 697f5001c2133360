package circlet.client.api.apps

enum class ScopeApprovalStatus {
    APPROVED,
    PENDING,
    REJECTED
}
