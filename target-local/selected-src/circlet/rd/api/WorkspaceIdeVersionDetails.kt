package circlet.rd.api

import circlet.rd.api.ide.versions.IdeVersionQuality

data class WorkspaceIdeVersionDetails(val version: String, val build: String, val quality: IdeVersionQuality?)
