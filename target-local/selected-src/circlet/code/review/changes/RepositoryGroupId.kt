package circlet.code.review.changes

import runtime.ui.RootGroupId

/** The group of a repository's changes at the top of a changes tree. */
class RepositoryGroupId(repository: String) : RootGroupId(repository)
