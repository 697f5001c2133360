package runtime.container

enum class ComponentStorageState { Initial, Initialized, Disposing, Disposed }
