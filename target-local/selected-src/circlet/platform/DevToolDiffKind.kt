package circlet.platform

enum class DevToolDiffKind { NEW, INCREASED }
