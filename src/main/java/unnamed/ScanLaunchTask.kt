/*
 * run ignores its arguments and opens the scanner from the fragment and ScanEntity in state's
 * first two slots.
 */
package unnamed

import com.garrilix.scan.ToolScanFragment

open class ScanLaunchTask : FunctionCall {

    constructor(args: Array<Any>) : super(args)

    override fun run(args: Array<Any>): Any? {
        val values = state
        ToolScanFragment.openFragmentOrActivity(values[0] as ToolScanFragment, values[1] as ScanEntity)
        return null
    }
}
