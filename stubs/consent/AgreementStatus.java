// Stand-in for the diagnostics SDK's user-agreement status (vendor SDK, not served here).
package consent;

public class AgreementStatus {
    /** Whether the agreement value was accepted ("Y" or "D"). */
    public boolean accepted;
    /** The agreement value, such as "Y", "D" or "S". */
    public String value;
}
