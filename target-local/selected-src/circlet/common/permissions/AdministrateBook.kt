package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AdministrateBook : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.AdministrateBook"),
    "Administrate book"
), DocumentRight
