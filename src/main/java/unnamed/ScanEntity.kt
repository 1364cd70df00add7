package unnamed

/** The scan result that the result screen is opened with. */
typealias ScanEntity = com.garrilix.scan.ToolCameraViewModel.ScanResult
