package circlet.code

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import runtime.reactive.LoadingProperty

/**
 * What sharing lines of a file needs: the project, the file's name, its contributors (loaded when first asked for),
 * where its lines live, and whether the user may create issues from them.
 */
class ShareCodeSnippetParams<TLine>(
    val projectComplete: PR_ProjectComplete,
    val fileName: String,
    val fileContributors: Lazy<LoadingProperty<List<Ref<TD_MemberProfile>>>>,
    val lineLocator: LineLocator<TLine>,
    val canCreateIssues: Boolean
)
