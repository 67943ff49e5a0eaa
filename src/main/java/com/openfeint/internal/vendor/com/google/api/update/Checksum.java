/*
 * Sets fixed starting values in instance fields, beside four private static helpers that shift-sum
 * small integer series, read the clock or test a constant string without using those fields.
 */
package com.openfeint.internal.vendor.com.google.api.update;

import java.util.ArrayList;

public class Checksum {
    private String text;
    StringBuilder builder = new StringBuilder();
    String[] slots = new String[4];
    public long stamp = 10843L;
    private String separator = "@";
    private String[] tokens = new String[] { "bKQirXQ" };
    private boolean enabled = false;
    protected StringBuilder buffer = new StringBuilder();
    private long seed = 10843;
    private ArrayList items = new ArrayList();
    /**
     * Each round adds (i+4)*2 and shifts right by two, dividing by four, so the total settles
     * instead of growing: 8>>2 is 2, then (2+10)>>2 is 3, and after sixteen rounds it returns 12.
     */
    private static int sumRounds() {
        int total = 0;
        for (int i = 0; i < 16; i++) {
          total = (total + (i + 4) * 2) >> 2;
        }
        return total;
      }

    // The loop bound is reassigned inside the loop, so it runs until the bound overflows.
    private static int weightedSum() {
        int limit = 16;
        int total = 0;
        // On the first pass limit becomes 12 and total becomes (0+12)>>2 = 3.
        for (int i = 0; i < limit; i++) {
          limit = (i + 4) * 3;
          total = (total + limit) >> 2;
        }
        return total;
      }

    private static void touchTime() {
        System.currentTimeMillis();
      }

    private static void checkEmpty() {
        String str = "bKQirXQ";
        if (str != null && str.equals("")) {
          str.substring(0, 2);
        }
      }

}
