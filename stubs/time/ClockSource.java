// Stand-in for the clock that SettingsFactory hands to SettingsState (the library that holds it is
// unknown and not served); a type only.
package time;

public class ClockSource {
}
