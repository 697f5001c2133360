package runtime.net

enum class WebSocketState { CONNECTING, OPEN, CLOSED }
