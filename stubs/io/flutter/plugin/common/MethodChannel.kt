// Stand-in for the Flutter engine.
package io.flutter.plugin.common

/** The Dart side: each channel's handler, and the calls sent to Dart. */
class BinaryMessenger {
    val handlers = mutableMapOf<String, MethodChannel.MethodCallHandler>()
    val sentToDart = mutableListOf<MethodCall>()
}

class MethodCall(val method: String, val arguments: Map<String, Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String) = arguments[key] as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler) = messenger.handlers.set(name, handler)

    /**
     * This only records the call in sentToDart; the real channel sends it to Dart.
     */
    fun invokeMethod(method: String, arguments: Map<String, Any?>) = messenger.sentToDart.add(MethodCall(method, arguments))

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }
}
