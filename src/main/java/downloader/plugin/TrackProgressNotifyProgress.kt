/*
 * Reports a running download as status 2, with the progress value read from a shared IntRef at
 * call time.
 */
package downloader.plugin

import kotlin.jvm.internal.Ref

internal class TrackProgressNotifyProgress(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?,
    private val progress: Ref.IntRef
) {
    suspend operator fun invoke() {
        plugin.channel.invokeMethod("notifyProgress", mapOf(
            "downloadId" to downloadId,
            "progress" to progress.element,
            "status" to 2
        ))
    }
}
