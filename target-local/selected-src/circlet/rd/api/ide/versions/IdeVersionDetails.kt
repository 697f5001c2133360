package circlet.rd.api.ide.versions

data class IdeVersionDetails(val ideTypeId: String, val version: String, val build: String, val quality: IdeVersionQuality)
