package com.velrofen.heos.phone

import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start for README: `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Runs the app for a few seconds (app.seconds, default 5), prints the texts on the screen and writes
 * the window as a PNG (app.screenshot, default target/screenshot.png). Not one of the CI tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun run() {
        println("--- started ${RuntimeEnvironment.getApplication().javaClass.name} ---")
        try {
            Class.forName(AppHost.launcherName())
        } catch (e: ClassNotFoundException) {
            println("--- the launcher ${AppHost.launcherName()} is not in the build yet (src/pending) ---")
            return
        }
        val controller = AppHost.start()
        AppHost.idle(Duration.ofSeconds(System.getProperty("app.seconds", "5").toLong()))
        val root = controller.get().window.decorView
        println("--- the screen shows ---")
        AppHost.texts(root).forEach { println(it) }
        val file = File(System.getProperty("app.screenshot", "target/screenshot.png"))
        AppHost.screenshot(root, file)
        println("--- window written to ${file.absolutePath} ---")
    }
}
