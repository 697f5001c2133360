package circlet.platform.api.annotations

enum class RESTMethodKind { GET, QUERY, CREATE, UPDATE, DELETE }
