package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.impl.externalChecksService
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.load

/**
 * The external checks' statuses of a revision (a commit or a branch head) of the repository; null until they load.
 */
fun Lifetimed.getCommitStatuses(
    client: KCircletClient,
    project: ProjectIdentifier,
    repository: String,
    revision: String
): Property<List<ExternalCheckDTO>?> =
    lastLoadedValueOrNull(load { client.api.externalChecksService().getCommitStatusesForCommit(project, repository, revision) })
