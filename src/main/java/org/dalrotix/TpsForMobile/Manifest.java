/*
 * Holds the package's custom JPush message permission name as a constant.
 */
package org.dalrotix.TpsForMobile;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "org.dalrotix.TpsForMobile.permission.JPUSH_MESSAGE";
  }
}
