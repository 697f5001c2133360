package circlet.platform.api

import circlet.platform.api.httpApi.HA_UrlParameter
import runtime.container.ClassScanner

interface HttpApiEphemeralUrlParamRegistrationContext {
    val classScanner: ClassScanner

    /**
     * Adds [param]; the options named in [hiddenOptions] are not shown in the documentation.
     */
    fun registerEphemeralUrlParam(param: HA_UrlParameter, hiddenOptions: Set<String>)
}
