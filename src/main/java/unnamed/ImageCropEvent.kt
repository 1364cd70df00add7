package unnamed

/** The URL of a cropped and uploaded image, posted on the event bus for the page that asked for it. */
class ImageCropEvent(val path: String)

typealias ImageCropResultEvent = ImageCropEvent
