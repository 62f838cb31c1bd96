package scribe.overlay

import java.nio.charset.StandardCharsets
import scala.util.Try
import scribe._
import scribe.ANSI._

object TtyTest extends App {
  def CSI(s: String): String = s"\u001b[${s}"
  def CUP(row: Int, col: Int): String = CSI(s"$row;${col}H")
  def EL2: String = CSI("2K")

  // Asks the terminal for its size, falling back to 24x80 when the answer can't be parsed
  def termSize(): (Int, Int) = {
    // Input comes from /dev/tty so the size is read even when stdin is redirected. Merged stderr
    // text fails the parse below and falls back.
    val pb = new ProcessBuilder("sh", "-lc", "stty size < /dev/tty")
    val p = pb.redirectErrorStream(true).start()
    val out = new String(p.getInputStream.readAllBytes(), StandardCharsets.UTF_8).trim
    Try {
      // stty prints "rows cols". Any other shape or a non-number throws inside Try.
      val Array(r, c) = out.split("\\s+")
      (r.toInt, c.toInt)
    }.getOrElse((24, 80))
  }

  def createProgressBar(width: Int,
                        percent: Int,
                        label: Option[String] = None,
                        fillBackground: ANSI = bg.BrightGreen,
                        fillForeground: ANSI = fg.Black): String = {
    val w = math.max(1, width)
    val p = math.max(0, math.min(100, percent))
    // Rounded, so width 40 at 37% fills 14.8 → 15 cells and leaves 25 empty.
    val filled = math.round(w * (p / 100.0)).toInt
    val empty  = w - filled

    val emptyBg = bg.Gray

    val sb = new StringBuilder(w + 32)
    if (filled > 0) sb.append(fillBackground(fillForeground(" " * filled)))
    if (empty > 0)  sb.append(emptyBg(" " * empty))

    sb.append(" ").append(fx.Bold(f"$p%3d%%"))
    label.foreach(l => sb.append(" - ").append(l))
    sb.append(ctrl.Reset)
    sb.toString
  }

  val (rows, _) = termSize()
  /**
   * At least 2, so the scroll region keeps a row even on tiny terminals.
   */
  val logBottom = math.max(2, rows - 1)

  print(ctrl.HideCursor)
  // Set scroll region to [1..logBottom], leaving the last row fixed
  print(ctrl.SetScrollRegion(1, logBottom))
  print(ctrl.CursorMove(logBottom, 1))

  def updateStatus(i: Int): Unit = {
    print(ctrl.CursorMove(rows, 1))   // bottom row
    print(ctrl.EraseLineAll)
    print(createProgressBar(40, i + 1, Some("Testing")))
  }

  for (i <- 0 until 100) {
    // write log lines in the scrolling region
    // First, move the cursor to the bottom of the scroll region
    print(ctrl.CursorMove(logBottom, 1))
    // Now log
    scribe.info(s"Logging\n\t${i}\n\tAnother Line!")
    updateStatus(i)
    Thread.sleep(100)
  }

  // cleanup
  print(ctrl.ResetScrollRegion)   // reset to full screen
  print(ctrl.CursorMove(rows, 1))
  println()
  print(ctrl.ShowCursor)
}
