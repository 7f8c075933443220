package com.example.util;

/**
 * Plain holder with public fields and no checks; callers set all three values.
 */
public class PatternPackage {
    public int x, y;     // cell position as per pattern view
    public int pattern_pos;   // position as per pattern number
}
