/*
 * Checks TtyTest's escape-code output: the progress bar's fill and clamping, the terminal-size
 * fallback, and a full run of main.
 */
package scribe.overlay

import java.io.{ByteArrayOutputStream, FileInputStream}
import scala.util.Try
import org.junit.Assert._
import org.junit.Assume.assumeTrue
import org.junit.Test

class OverlayTest {
  val E = "\u001b["

  @Test def progressBarFillsRoundedAndClamps(): Unit = {
    // A width of 40 at 37% fills 15 cells (14.8 rounded) and leaves 25 gray.
    assertEquals(s"${E}102m${E}30m${" " * 15}${E}0m${E}0m${E}100m${" " * 25}${E}0m ${E}1m 37%${E}0m - Testing${E}0m",
      TtyTest.createProgressBar(40, 37, Some("Testing")))
    // 150 clamps to 100%.
    assertEquals(s"${E}102m${E}30m ${E}0m${E}0m ${E}1m100%${E}0m${E}0m", TtyTest.createProgressBar(0, 150))
    // -5 clamps to 0%.
    assertEquals(s"${E}100m ${E}0m ${E}1m  0%${E}0m${E}0m", TtyTest.createProgressBar(1, -5))
  }

  @Test def termSizeFallsBackWithoutTerminal(): Unit = {
    // Runs only where /dev/tty cannot be opened.
    assumeTrue(Try(new FileInputStream("/dev/tty").close()).isFailure)
    assertEquals((24, 80), TtyTest.termSize())
  }

  @Test def programLogsUnderTheStatusLine(): Unit = {
    val buf = new ByteArrayOutputStream
    Console.withOut(buf)(TtyTest.main(Array()))
    val out = buf.toString("UTF-8")
    assertTrue(out.startsWith(s"${E}?25l${E}1;${TtyTest.logBottom}r"))
    assertEquals(100, " INFO Logging\n\t".r.findAllIn(out).size)
    // The run ends by resetting the scroll region, moving to the last row and showing the cursor.
    assertTrue(out.endsWith(s"${E}1m100%${E}0m - Testing${E}0m${E}r${E}${TtyTest.rows};1H\n${E}?25h"))
  }
}
