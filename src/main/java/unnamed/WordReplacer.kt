/*
 * Replaces placeholder tokens ending in ';' with text stored as comma-separated signed byte lists
 * and decoded with DefaultCharset. initWords must run first. It posts a task to MainThreadExecutor
 * that fills words and replacements, then has loadEntry decode every replacement into
 * decodedTable, keyed by its byte-list string. replaceWords then finds the tokens present in the
 * input and substitutes them longest first. Each lookup goes token to byte-list string to decoded
 * text, and a token without a decoded entry is replaced by an empty string.
 */
package unnamed

import android.util.Log

/**
 * Replaces placeholder words in text with strings decoded from comma-separated byte lists.
 */
object WordReplacer {
  /**
   * Stays null until the posted initWords task runs; replaceWords dereferences it with !!, so it
   * needs that task to have run.
   */
  var words: Array<String>? = null
  /**
   * Maps each token to its byte-list string, which is also its key in decodedTable.
   */
  var replacements: HashMap<String, String>? = null
  /**
   * Maps a byte-list string to its decoded text; while it is null, loadEntry stores nothing and
   * decode returns an empty string.
   */
  var decodedTable: HashMap<String, String>? = null

  @JvmStatic
  fun replaceWords(content: String): String {
    var content = content
    val wordList: MutableList<String> = ArrayList()
    for (word in words!!) {
      // The contains check is case-sensitive; only tokens found in the input go on to sorting and
      // replacement.
      if (content.contains(word)) {
        wordList.add(word)
      }
    }
    // When no token is present, the input is returned unchanged.
    if (wordList.size == 0) {
      return content
    }
    // Longer words first, so a word is not broken up by a shorter one it contains
    wordList.sortByDescending { it.length }
    // Order matters for overlaps such as "e;" inside "de;" and "jine;". Replacing "de;" first
    // keeps it whole instead of leaving "d" plus the decoded "e;".
    for (word in wordList) {
      Log.e("gaohua", "应该替换了$word：" + decode(replacements?.get(word) ?: ""))
      // With ignoreCase false, only exact matches are replaced, and every occurrence of the token
      // is replaced.
      content = content.replace(word, decode(replacements?.get(word) ?: ""), false)
    }
    Log.e("gaohua", "替换结果：$content")
    return content
  }

  /**
   * A missing entry, or a null table, yields an empty string, so that token is deleted from the
   * text.
   */
  private fun decode(value: String): String {
    return decodedTable?.get(value) ?: ""
  }

  /**
   * Each comma-separated part goes through toByte, so every part must be a whole number from -128
   * to 127 with no spaces, or NumberFormatException is thrown. For example, "-23,-94,-99" becomes
   * a three-byte array.
   */
  fun loadEntry(content: String) {
    val parts = content.split(",")
    val bytes = ByteArray(parts.size)
    for (i in bytes.indices) {
      bytes[i] = parts[i].toByte()
    }
    Log.e("StringUtil", "key:$content")
    Log.e("StringUtil", "value:" + String(bytes, DefaultCharset.charset))
    // The key is the raw byte-list string, the same value replaceWords obtains from replacements.
    decodedTable?.put(
      content,
      String(
        bytes,
        DefaultCharset.charset
      )
    )
  }

  fun initWords() {
    // All three fields are assigned inside this posted task, so they remain null until the
    // main-thread executor runs it.
    MainThreadExecutor.execute(object : MainThreadRunnable {
      override fun run() {
        words =
          arrayOf(
            "tx;", "hb;", "wz;", "zq;", "jb;", "xj;", "yb;", "jl;", "cm;", "ye;", "xe;", "jyb;",
            "ad;", "qb;", "dz;", "dk;", "sy;", "yuan;", "cj;", "qian;", "zuan;", "lq;", "yq;",
            "jiang;", "zfb;", "de;", "jine;", "e;", "fc;", "tk;", "sk;", "yx;", "zh;", "cm;",
            "gm_tip_text;",
            "no_adult_title;", "no_adult_content;"
          )
        // A later put for the same key replaces the earlier value.
        replacements = HashMap()
        replacements?.put(
          "gm_tip_text;",
          "-26,-118,-75,-27,-120,-74,-28,-72,-115,-24,-119,-81,-26,-72,-72,-26,-120,-113,-17,-68," +
            "-116,-26,-117,-110,-25,-69,-99,-25,-101,-105,-25,-119,-120,-26,-72,-72,-26,-120,-113,-29," +
            "-128,-126,-26,-77,-88,-26,-124,-113,-24,-121,-86,-26,-120,-111,-28,-65,-99,-26,-118,-92," +
            "-17,-68,-116,-24,-80,-88,-23,-104,-78,-27,-113,-105,-23,-86,-105,-28,-72,-118,-27,-67" +
            ",-109,-29,-128,-126,10,-23,-128,-126,-27,-70,-90,-26,-72,-72,-26,-120,-113,-25,-101,-118,-24,-124,-111,-17,-68,-116,-26,-78,-119," +
            "-24,-65,-73,-26,-72,-72,-26,-120,-113,-28,-68,-92,-24,-70,-85,-29,-128,-126,-27,-112,-120" +
            ",-25,-112,-122,-27,-82,-119,-26,-114,-110,-26,-105,-74,-23,-105,-76,-17,-68,-116,-28,-70," +
            "-85,-27,-113,-105,-27,-127,-91,-27,-70,-73,-25,-108,-97,-26,-76,-69,-29,-128,-126"
        )
        replacements?.put(
          "no_adult_title;",
          "-26,-126,-88,-25,-102,-124,-24,-82,-92,-24,-81,-127,-28,-65,-95,-26,-127,-81,-28,-72,-70,-26,-100,-86,-26,-120,-112,-27,-71,-76,-28,-70,-70"
        )
        replacements?.put(
          "no_adult_content;",
          "-28,-66,-99,-26,-115,-82,-26,-77,-107,-27,-66,-117,-24,-90,-127,-26,-79,-126,-17,-68,-116,-26,-72,-72,-26,-120,-113,-24,-65,-121,-25,-88,-117,-28,-68,-102,-26,-100,-119,-23,-104,-78,-26,-78,-119,-24,-65,-73,-26,-100,-70,-27,-120,-74,-29,-128,-126,10,-62,-73,-23,-99,-98,-24,-118," +
            "-126,-27,-127,-121,-26,-105,-91,-26,-81,-113,-27,-92,-87,-26,-72,-72,-26,-120,-113,-26,-105," +
            "-74,-23,-107,-65,-28,-72,-115,-24,-74,-123,-24,-65,-121,49,46,53,-27,-80,-113,-26,-105,-74,10,32,-62,-73,-24,-118,-126,-27,-127,-121,-26," +
            "-105,-91,-26,-81,-113,-27,-92,-87,-26,-72,-72,-26,-120,-113,-26,-105,-74,-23,-107,-65,-28," +
            "-72,-115,-24,-74,-123,-24,-65,-121,51,-27,-80,-113,-26,-105,-74,10,-62,-73,-26,-81,-113," +
            "-26,-105,-91,50,50,58,48,48,126,-26,-84,-95,-26,-105,-91,56,58,48,48,-25,-126,-71,-28,-72,-70,-28,-68,-111,-26,-127,-81,-26,-105,-74,-23," +
            "-105,-76,-17,-68,-116,-26,-105,-96,-26,-77,-107,-25,-103,-69,-27,-67,-107,-26,-72,-72,-26," +
            "-120,-113,-29,-128,-126"
        )
        replacements?.put("tx;", "-26,-113,-112,-25,-114,-80")
        replacements?.put("hb;", "-25,-70,-94,-27,-116,-123")
        replacements?.put("wz;", "-25,-67,-111,-24,-75,-102")
        replacements?.put("zq;", "-24,-75,-102,-23,-110,-79")
        replacements?.put("jb;", "-23,-121,-111,-27,-72,-127")
        replacements?.put("xj;", "-25,-114,-80,-23,-121,-111")
        replacements?.put("yb;", "-27,-123,-125,-27,-82,-99")
        replacements?.put("jl;", "-27,-91,-106,-27,-118,-79")
        replacements?.put("cm;", "-25,-83,-71,-25,-96,-127")
        replacements?.put("ye;", "-28,-67,-103,-23,-94,-99")
        replacements?.put("xe;", "-27,-80,-113,-23,-94,-99")
        replacements?.put("jyb;", "-23,-121,-111,-27,-123,-125,-27,-82,-99")
        replacements?.put("ad;", "-27,-71,-65,-27,-111,-118")
        replacements?.put("qb;", "-23,-110,-79,-27,-116,-123")
        replacements?.put("dz;", "-27,-120,-80,-24,-76,-90")
        replacements?.put("dk;", "-26,-119,-109,-26,-84,-66")
        replacements?.put("sy;", "-26,-108,-74,-25,-101,-118")
        replacements?.put("yuan;", "-27,-123,-125")
        replacements?.put("cj;", "-26,-118,-67,-27,-91,-106")
        replacements?.put("qian;", "-23,-110,-79")
        replacements?.put("zuan;", "-24,-75,-102")
        replacements?.put("lq;", "-23,-94,-122,-27,-113,-106")
        replacements?.put("yq;", "-24,-75,-94,-27,-113,-106")
        replacements?.put("jiang;", "-27,-91,-106")
        replacements?.put("zfb;", "-26,-108,-81,-28,-69,-104,-27,-82,-99")
        replacements?.put("de;", "-27,-92,-89,-23,-94,-99")
        replacements?.put("jine;", "-23,-121,-111,-23,-94,-99")
        replacements?.put("e;", "-23,-94,-99")
        replacements?.put("fc;", "-27,-113,-111,-24,-76,-94")
        replacements?.put("tk;", "-26,-113,-112,-26,-84,-66")
        replacements?.put("sk;", "-26,-108,-74,-26,-84,-66")
        replacements?.put("yx;", "-26,-72,-72,-26,-120,-113")
        replacements?.put("zh;", "-24,-76,-90,-26,-120,-73")
        // This second put for "cm;" replaces the earlier value, so only this byte list is used for
        // that token.
        replacements?.put("cm;", "-26,-78,-119,-24,-65,-73")
        // Created after replacements is filled; words lists "cm;" twice, so the loop decodes that
        // entry twice, and the second put stores the same text.
        decodedTable = HashMap()
        //循环拆解放到容器
        for (key in words!!) {
          Log.e("gaohua", "word:$key")
          // Every token is decoded here ahead of time, so replaceWords only performs map lookups.
          loadEntry(replacements?.get(key) ?: "")
        }
      }
    })
  }
}
