package circlet.platform.api

enum class ClientOS { Windows, MacOS, Linux, Android, iOS, Other }
