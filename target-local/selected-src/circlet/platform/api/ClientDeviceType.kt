package circlet.platform.api

enum class ClientDeviceType { Desktop, Mobile, Tablet, Other }
