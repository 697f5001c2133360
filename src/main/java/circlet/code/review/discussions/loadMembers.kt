package circlet.code.review.discussions

import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.codeViewService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/** Who wrote the file at [path]: the authors of its history's commits that have a profile, newest first, once each. */
suspend fun loadMembers(client: KCircletClient, projectKey: ProjectKey, repo: String, path: String): List<Ref<TD_MemberProfile>> =
    client.api.codeViewService().fileHistory(projectKey, repo, null, path)
        .mapNotNull { it.commit.authorProfile }
        .distinctBy { it.id }
