// Stand-in for the diagnostics SDK's configuration (vendor SDK, not served here).
package diagmon;

import android.content.Context;

import consent.AgreementStatus;

public class DiagMonConfig {
    public String serviceId;
    public String deviceId;
    /** "Y", "D" or "S", as given by the app. */
    public String agreement;
    public Context context;
    public boolean agreed;
    /** Set only where the agent supports agreement type 1. */
    public AgreementStatus agreementStatus;
}
