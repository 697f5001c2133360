package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber is the persisted value; keep existing numbers fixed when adding kinds.
 */
enum class WorkerErrorType(override val orderNumber: Int) : OrderedEnum {
    /** Fail to start the worker and notify server about that. */
    StartError(0),

    /** Error of downloading of Docker image. */
    DownloadError(1),

    /** Runtime error. Some execution fails, but boot process is fine. */
    Error(2)
}
