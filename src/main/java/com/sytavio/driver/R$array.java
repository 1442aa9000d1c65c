/*
 * Holds integer identifiers for array resources, with the high half 0x7f03 and low halves from
 * 0x0000 to 0x0012 in name order, giving 19 entries. The ints only name the arrays; the array
 * contents are looked up through the platform by these IDs.
 */
package com.sytavio.driver;

public final class R$array {
  public static final int branch_integer_array = 0x7f030000;

  public static final int branch_string_array = 0x7f030001;

  public static final int contacts_relation = 0x7f030002;

  public static final int exo_controls_playback_speeds = 0x7f030003;

  public static final int inspection_free_model = 0x7f030004;

  public static final int lunar_first_of_month = 0x7f030005;

  public static final int lunar_str = 0x7f030006;

  public static final int month_string_array = 0x7f030007;

  public static final int other_fee_type_names = 0x7f030008;

  public static final int other_fee_types = 0x7f030009;

  public static final int province = 0x7f03000a;

  public static final int solar_festival = 0x7f03000b;

  public static final int solar_term = 0x7f03000c;

  public static final int special_festivals = 0x7f03000d;

  public static final int tradition_festival = 0x7f03000e;

  public static final int trunk_integer_array = 0x7f03000f;

  public static final int trunk_string_array = 0x7f030010;

  public static final int week_string_array = 0x7f030011;

  /**
   * Last entry: 0x12 is 18, which with index 0 at branch_integer_array gives the count of 19.
   */
  public static final int year_view_week_string_array = 0x7f030012;

  private R$array() {}
}
