package circlet.code.review.discussions

import circlet.client.api.ProjectKey
import circlet.client.api.impl.codeViewService
import circlet.code.api.DiffContext
import circlet.platform.client.KCircletClient

/** The lines of the diff's new side of the file at [path]. */
suspend fun createRightSideContent(
    client: KCircletClient,
    projectKey: ProjectKey,
    repo: String,
    diffContext: DiffContext,
    path: String
): List<String> = client.api.codeViewService().getFileContentRaw(projectKey, repo, diffContext.right.revision, path).content.lines()
