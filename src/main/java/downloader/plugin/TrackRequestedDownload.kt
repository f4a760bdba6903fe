package downloader.plugin

/**
 * Same call as TrackNewDownload; both start tracking for downloadId.
 */
internal class TrackRequestedDownload(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long
) {
    suspend operator fun invoke() {
        plugin.trackProgress(downloadId)
    }
}
