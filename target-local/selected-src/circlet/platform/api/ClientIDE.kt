package circlet.platform.api

enum class ClientIDE { IntelliJ, Fleet, Other }
