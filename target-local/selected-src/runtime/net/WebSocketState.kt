package runtime.net

enum class WebSocketState { OPEN, CLOSED }
