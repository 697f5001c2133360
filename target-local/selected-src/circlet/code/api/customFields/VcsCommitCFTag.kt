package circlet.code.api.customFields

import circlet.client.api.fields.CFTag

val vcsCommitCFTag = CFTag("vcs-commit")
