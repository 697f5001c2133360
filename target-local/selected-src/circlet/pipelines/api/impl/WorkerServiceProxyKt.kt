@file:JvmName("WorkerServiceProxyKt")

package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerService
import circlet.platform.client.ApiService

/**
 * Builds a new WorkerServiceProxy on every call, wired to the shared WorkerServiceApiDecorators.
 */
fun ApiService.workerService(): WorkerService {
    return WorkerServiceProxy(this, WorkerServiceApiDecorators)
}
