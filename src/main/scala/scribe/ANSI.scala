package scribe

/** An ANSI escape code: prints as its code, and applied to a text wraps it in the code and a reset. */
case class ANSI(code: String) {
  def apply(text: String): String = s"$code$text${ANSI.ctrl.Reset}"
  override def toString: String = code
}

object ANSI {
  private def csi(s: String): ANSI = ANSI(s"\u001b[$s")
  private def sgr(n: Int): ANSI = csi(s"${n}m")

  object fg {
    val Black: ANSI = sgr(30)
  }

  object bg {
    val Gray: ANSI = sgr(100)
    val BrightGreen: ANSI = sgr(102)
  }

  object fx {
    val Bold: ANSI = sgr(1)
  }

  object ctrl {
    val Reset: ANSI = sgr(0)
    val HideCursor: ANSI = csi("?25l")
    val ShowCursor: ANSI = csi("?25h")
    val EraseLineAll: ANSI = csi("2K")
    val ResetScrollRegion: ANSI = csi("r")
    def SetScrollRegion(top: Int, bottom: Int): ANSI = csi(s"$top;${bottom}r")
    def CursorMove(row: Int, col: Int): ANSI = csi(s"$row;${col}H")
  }
}
