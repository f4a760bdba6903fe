package downloader.plugin

/**
 * Same call as OnMethodCallStepOne; both start tracking for downloadId.
 */
internal class OnMethodCallStepTwo(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long
) {
    suspend operator fun invoke() {
        plugin.trackProgress(downloadId)
    }
}
