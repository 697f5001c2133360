package circlet.rd.api

enum class IdeVersionSortOrder { NewestFirst, OldestFirst }
