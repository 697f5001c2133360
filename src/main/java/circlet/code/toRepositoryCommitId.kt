/*
 * Converts a listed commit into its repository and commit id.
 */
package circlet.code

import circlet.code.api.GitCommitWithGraph
import circlet.common.commits.RepositoryCommitId

fun GitCommitWithGraph.toRepositoryCommitId(): RepositoryCommitId = RepositoryCommitId(repositoryName, commit.id)
