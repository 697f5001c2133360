package circlet.client.api

enum class FulfillmentStatus {
    TERMINATED,
    SUCCEEDED,
    RUNNING,
    READY_TO_START,
    PENDING,
    HANGING,
    FAILED,
    FAILING
}
