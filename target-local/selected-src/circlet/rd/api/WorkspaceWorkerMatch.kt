package circlet.rd.api

import platform.db.annotations.OrderedEnum

/**
 * Implements OrderedEnum, so orderNumber is its ordering key; keep the numbers unique and in this
 * progression when adding constants.
 */
enum class WorkspaceWorkerMatch(
    override val orderNumber: Int
) : OrderedEnum {
    NO_WORKERS(0) {
        override fun description(): String = "No suitable workers"
    },
    WORKERS_BUSY(1) {
        override fun description(): String = "All suitable workers are busy"
    },
    OK(2) {
        override fun description(): String = "Waiting for worker to run"
    },
    PROVISIONING_RESOURCES(3) {
        override fun description(): String = "Provisioning resources"
    };

    /**
     * Each constant supplies its own human-readable status text.
     */
    abstract fun description(): String
}
