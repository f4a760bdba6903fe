/*
 * Starts progress tracking for one non-null download id by handing it to the plugin's
 * trackProgress.
 */
package downloader.plugin

internal class TrackNewDownload(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long
) {
    suspend operator fun invoke() {
        plugin.trackProgress(downloadId)
    }
}
