/*
 * Builds the map of each repository's default branch by asking the server once per repository, in
 * the order of repos, and publishing the result after all answers arrive.
 */
package circlet.code.commitList

import circlet.client.api.BranchInfo
import circlet.client.api.ProjectKey
import circlet.client.api.identifier
import circlet.client.api.impl.repositoryService
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.property.mapInit
import runtime.reactive.refComparable

/**
 * The default branch of each of the project's [repos], read from the server; empty until loaded,
 * and repositories without a default branch are left out.
 */
fun Lifetimed.repoDefaultBranches(client: KCircletClient, projectKey: ProjectKey, repos: List<String>): Property<RefComparableMap<String, BranchInfo>> =
    mapInit(RefComparableMap()) {
        // Example: repos [a, b] where only a has a default branch gives the map {a to its branch};
        // b is dropped by mapNotNull, not kept with a null.
        repos.mapNotNull { repo ->
            client.api.repositoryService().repositoryInfo2(projectKey.identifier, repo).defaultBranch?.let { repo to it }
        }.toMap().refComparable()
    }
