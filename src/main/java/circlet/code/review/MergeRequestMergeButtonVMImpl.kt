package circlet.code.review

import circlet.client.api.PR_ProjectComplete
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The merge button of a merge request, for the loaded project and its safe-merge model.
 */
class MergeRequestMergeButtonVMImpl(
    override val lifetime: Lifetime,
    val reviewVM: MergeRequestVMImpl,
    val project: PR_ProjectComplete,
    val safeMergeVM: SafeMergeVM?
) : MergeButtonVM, Lifetimed
