import java.time.LocalTime
import java.time.format.DateTimeFormatter

package object scribe {
  private val timeFormat = DateTimeFormatter.ofPattern("HH:mm:ss.SSS")

  /** Logs one entry to standard output: the time, the level and the message. */
  def info(message: String): Unit = println(s"${timeFormat.format(LocalTime.now)} INFO $message")
}
