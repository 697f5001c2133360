package circlet.automation

import circlet.client.api.PR_ProjectComplete
import circlet.permissions.PermissionsVm
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.loadExtensions
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.property

/**
 * The automation jobs of a commit with their latest executions; null while they load.
 */
interface JobExecutionListVM {
    val items: Property<List<JobExecutionListItem>?>
}

/**
 * The factory's parameter order must match the invoke call below: project, repository, commit, a
 * list property, then the review number. The automation's own list is registered here.
 */
val JobExecutionListModelEP by ExtensionsContainer.createEP<
            (Lifetimed,
                    KCircletClient,
                    PermissionsVm,
                    Property<PR_ProjectComplete>,
                    Property<String>,
                    Property<String>,
                    Property<List<String>?>,
                    Property<Int?>,
                    ) -> JobExecutionListVM>(
        "Automation.JobExecutionList"
) {
    register(::JobExecutionListVMImpl)
}

/**
 * Returns null when no extension is registered for the point; only the first registered factory is
 * used. With [executionIds] the list holds those executions only.
 */
suspend fun jobExecutionListVM(
    lifetime: Lifetime,
    client: KCircletClient,
    permissions: PermissionsVm,
    project: PR_ProjectComplete,
    repository: String,
    commit: String,
    codeReviewNumber: Int? = null,
    executionIds: List<String>? = null
): JobExecutionListVM? =
    JobExecutionListModelEP.loadExtensions()
        .firstOrNull()
        ?.invoke(
            lifetime,
            client,
            permissions,
            property(project),
            property(repository),
            property(commit),
            executionIds?.let { property(it) } ?: NULL_PROPERTY,
            property(codeReviewNumber)
        )
