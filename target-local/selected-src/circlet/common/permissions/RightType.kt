package circlet.common.permissions

enum class RightType { Global, Project, Profile, Team, Channel, Document, DocumentFolder, Application }
