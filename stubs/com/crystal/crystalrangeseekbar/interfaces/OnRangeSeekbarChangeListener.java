// Stand-in for CrystalRangeSeekbar's OnRangeSeekbarChangeListener (obfuscated d.e.a.a.a_2): the range moved.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void a(Number minValue, Number maxValue);
}
