/*
 * Plain holder for four int edges: left, right, top, bottom.
 */
package com.example.util;

public class PositionPackage {
    public int left, right, top, bottom;
}
