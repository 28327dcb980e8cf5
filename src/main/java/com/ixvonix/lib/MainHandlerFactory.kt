/*
 * Builds a Handler for a looper whose messages are asynchronous where the platform allows it. On
 * newer API levels and older ones it gets there by reflection, and falls back to an ordinary
 * Handler if no such constructor exists. The init block builds a main-looper dispatcher once and
 * ignores any exception.
 */
package com.ixvonix.lib

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

/** Creates asynchronous handlers for a looper. */
object MainHandlerFactory {
  @Volatile
  private var choreographer: Choreographer? = null

  @JvmField
  val DEFAULT_FLAGS = 0

  init {
    // Builds the main-looper dispatcher eagerly; any failure is swallowed.
    runCatching { HandlerBackedDispatcher(createMainHandler(Looper.getMainLooper())) }.getOrNull()
  }

  @VisibleForTesting
  @JvmStatic
  fun createMainHandler(looper: Looper): Handler {
    // From API 28, reflection calls the static Handler.createAsync with the looper.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
      createAsyncMethod.invoke(null, looper) as Handler
    } else {
      // Below API 28, it looks for the three-argument constructor (Looper, Callback, boolean). If
      // the lookup fails, a null result selects the plain constructor.
      val asynchronousConstructor = try {
        Handler::class.java.getDeclaredConstructor(
          Looper::class.java, Handler.Callback::class.java,
          Boolean::class.javaPrimitiveType
        )
      } catch (_: NoSuchMethodException) {
        null
      }

      if (asynchronousConstructor != null) {
        // Passes a null callback, with true asking for asynchronous messages.
        asynchronousConstructor.newInstance(looper, null, true)
      } else {
        Handler(looper)
      }
    }
  }
}
