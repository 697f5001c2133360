package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber is not declaration order and has gaps (no 3); values come from OrderedEnum, so
 * existing numbers must stay fixed.
 */
enum class ExecutionStatus(override val orderNumber: Int) : OrderedEnum {
    SCHEDULED(0),
    PENDING(1),
    READY_TO_START(2),
    RUNNING(4),
    FINISHING(8),
    FINISHED(5),
    TERMINATING(12),
    TERMINATED(6),
    HIBERNATING(9),
    HIBERNATED(10),
    RESTARTING(11),
    FAILED(7),
    SKIPPED(13);

    /**
     * True once the execution can change no more.
     */
    val isFinished: Boolean
        get() = this == FINISHED || this == TERMINATED || this == FAILED || this == SKIPPED

    companion object {
        val finished: List<ExecutionStatus> = values().filter { it.isFinished }
        val notFinished: List<ExecutionStatus> = values().filter { !it.isFinished }
        /**
         * Lists statuses explicitly rather than by orderNumber, since RUNNING-era values are not
         * contiguous.
         */
        val beforeRunning: List<ExecutionStatus> = listOf(SCHEDULED, READY_TO_START, PENDING)
    }
}
