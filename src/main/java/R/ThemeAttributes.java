/*
 * Holds one fixed array of attribute ids: two platform attributes followed by eleven numeric
 * resource ids, kept in this order.
 */
package R;

public abstract class ThemeAttributes {
  public static final int[] themeAttrIds = new int[]{
          android.R.attr.minWidth, android.R.attr.minHeight, 2130968732, 2130968733, 2130968734, 2130968736, 2130968737, 2130968738,
          2130968898, 2130968899,
          2130968901, 2130968902, 2130968904
  };
}
