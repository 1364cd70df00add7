package unnamed

class RouterConfig {
    var controller: RouteController? = null
    var classMap: HashMap<String, Class<*>> = HashMap()

    class Builder {
        private var classMap: HashMap<String, Class<*>> = HashMap()
        private var controller: RouteController? = null

        fun setController(controller: RouteController): Builder {
            this.controller = controller
            return this
        }

        // The config shares the builder's map reference rather than copying entries. The
        // controller stays null unless setController was called.
        fun build(): RouterConfig {
            return RouterConfig().also {
                it.controller = controller
                it.classMap = classMap
            }
        }

        fun setClassMap(classMap: HashMap<String, Class<*>>): Builder {
            this.classMap = classMap
            return this
        }


    }
}
