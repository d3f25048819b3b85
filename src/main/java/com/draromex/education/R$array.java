/*
 * Holds int IDs for array resources under type byte 0x03, with entry indexes 0 to 4 in name order.
 */
package com.draromex.education;

public final class R$array {
  public static final int exo_controls_playback_speeds = 0x7f030000;
  public static final int xiangqi_setting_level = 0x7f030001;
  public static final int xiangqi_setting_level_value = 0x7f030002;
  public static final int xiangqi_setting_rangzi = 0x7f030003;
  public static final int xiangqi_setting_rangzi_value = 0x7f030004;

  private R$array() {
  }
}
