// Stand-in for the rd UI's backend action group view model (com.jetbrains.rd, not available).
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.ide.model.ActionRegistrationModel

class BeActionGroupModel(val actions: List<ActionRegistrationModel>)
