package circlet.rd.api.ide.versions

data class SelectedIdeVersion(val build: String)
