/*
 * Holds a route controller, a String-keyed class map and an account destroyer. They are built
 * through the nested Builder, whose setters chain and whose build copies the current values into a
 * new RouterConfig; unset fields stay null or an empty map.
 */
package unnamed

class RouterConfig {
    var controller: RouteController? = null
    var classMap: HashMap<String, Class<*>> = HashMap()
    var accountDestroyer: AccountDestroyer? = null

    class Builder {
        private var classMap: HashMap<String, Class<*>> = HashMap()
        private var controller: RouteController? = null
        private var accountDestroyer: AccountDestroyer? = null

        fun setController(controller: RouteController): Builder {
            this.controller = controller
            return this
        }

        fun build(): RouterConfig {
            return RouterConfig().also {
                it.controller = controller
                // The map is passed by reference, so later changes to the map given to setClassMap
                // show in the built config.
                it.classMap = classMap
                it.accountDestroyer = accountDestroyer
            }
        }

        fun setClassMap(classMap: HashMap<String, Class<*>>): Builder {
            this.classMap = classMap
            return this
        }

        fun setAccountDestroyer(accountDestroyer: AccountDestroyer): Builder {
            this.accountDestroyer = accountDestroyer
            return this
        }
    }
}
