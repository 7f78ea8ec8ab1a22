/*
 * Holds one ratio choice: the icon resource, the label text, and the type that CropRatioAdapter
 * turns into a float.
 */
package app.crop;

public class CropRatio {

  public int iconRes;
  public String label;
  public RatioType type;

  public CropRatio(int iconRes, String label, RatioType type) {

    this.iconRes = iconRes;
    this.label = label;
    this.type = type;
  }

  public enum RatioType {
    TYPE11, TYPE23, TYPE32, TYPE43, TYPE34, TYPE169, TYPE916
  }
}
