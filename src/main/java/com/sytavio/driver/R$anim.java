/*
 * Holds integer identifiers for animation resources, one public static final int per resource, so
 * code can pass a constant wherever the platform expects an animation ID. Every value shares the
 * high half 0x7f01, and the low half counts up by one in name order, from 0x0000 to 0x0035.
 * Because the fields are constant expressions, Java copies their values into any class that reads
 * them, so a changed value only reaches callers that are recompiled. Nothing is computed or shared
 * at runtime; the class only carries these numbers.
 */
package com.sytavio.driver;

public final class R$anim {
  /**
   * First entry: the low half 0x0000 makes its index 0, and the next field, abc_fade_out at
   * 0x7f010001, is index 1.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int anim_bottom_in = 0x7f01000c;

  public static final int anim_bottom_out = 0x7f01000d;

  public static final int anim_transparence = 0x7f01000e;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;

  public static final int design_bottom_sheet_slide_in = 0x7f01001b;

  public static final int design_bottom_sheet_slide_out = 0x7f01001c;

  public static final int design_snackbar_in = 0x7f01001d;

  public static final int design_snackbar_out = 0x7f01001e;

  public static final int fragment_fast_out_extra_slow_in = 0x7f01001f;

  public static final int location_image_rotate = 0x7f010020;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f010021;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010022;

  public static final int mtrl_card_lowers_interpolator = 0x7f010023;

  /**
   * The same name appears in R$animator as 0x7f02001a. The enclosing class, not the name, decides
   * which ID a reference gets, so R$anim.nav_default_enter_anim and
   * R$animator.nav_default_enter_anim are different values.
   */
  public static final int nav_default_enter_anim = 0x7f010024;

  public static final int nav_default_exit_anim = 0x7f010025;

  public static final int nav_default_pop_enter_anim = 0x7f010026;

  public static final int nav_default_pop_exit_anim = 0x7f010027;

  public static final int pickerview_dialog_scale_in = 0x7f010028;

  public static final int pickerview_dialog_scale_out = 0x7f010029;

  public static final int pickerview_slide_in_bottom = 0x7f01002a;

  public static final int pickerview_slide_out_bottom = 0x7f01002b;

  public static final int rp_anim_face_bottom_in = 0x7f01002c;

  public static final int rp_anim_face_bottom_out = 0x7f01002d;

  public static final int rp_anim_face_left_in = 0x7f01002e;

  public static final int rp_anim_face_left_out = 0x7f01002f;

  public static final int rp_anim_face_right_in = 0x7f010030;

  public static final int rp_anim_face_right_out = 0x7f010031;

  public static final int rp_anim_face_top_in = 0x7f010032;

  public static final int rp_anim_face_top_out = 0x7f010033;

  public static final int ucrop_loader_circle_path = 0x7f010034;

  /**
   * Last entry: 0x35 is 53, so indexes 0 through 53 give 54 animation constants in this class.
   */
  public static final int ucrop_loader_circle_scale = 0x7f010035;

  /**
   * The private constructor, together with final, stops the class from being instantiated or
   * subclassed, so it serves only as a namespace for the constants.
   */
  private R$anim() {}
}
