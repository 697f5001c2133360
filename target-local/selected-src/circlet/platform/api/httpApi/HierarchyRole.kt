package circlet.platform.api.httpApi

enum class HierarchyRole { NONE, SEALED, ABSTRACT, FINAL }
