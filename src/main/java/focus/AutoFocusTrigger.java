package focus;

/**
 * Marker for the owner of tap-to-focus: the preview presenter is handed to the AeAfGroup
 * indicator as its trigger (AeAfGroup.setAutoFocusTrigger).
 */
public interface AutoFocusTrigger {
}
