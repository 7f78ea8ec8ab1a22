// Stand-in for CrystalRangeSeekbar's OnRangeSeekbarFinalValueListener (obfuscated d.e.a.a.b_2): the range
// was let go.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void a(Number minValue, Number maxValue);
}
