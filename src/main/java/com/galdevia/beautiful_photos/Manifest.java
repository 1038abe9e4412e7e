/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.galdevia.beautiful_photos;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.galdevia.beautiful_photos.permission.C2D_MESSAGE";
  }
}
