/*
 * Holds one custom permission name as a constant under a nested permission class.
 */
package com.pelmebex.dance;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.pelmebex.dance.openadsdk.permission.TT_PANGOLIN";
  }
}
