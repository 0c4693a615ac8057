package app.feature;

public abstract class DeviceFlags {

  /**
   * Copied once from DeviceSetup. It is false if loadFeatures had not stored a live context before
   * first access.
   */
  public static final boolean isTablet = DeviceSetup.isTablet;

  /** The DEVICE_TYPE_FOLD camera feature, read once like isTablet. */
  public static final boolean isFoldable = DeviceSetup.isFoldable;
}
