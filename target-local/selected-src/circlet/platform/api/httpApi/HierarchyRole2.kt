package circlet.platform.api.httpApi

enum class HierarchyRole2 { NONE, SEALED, OPEN, ABSTRACT, FINAL }
