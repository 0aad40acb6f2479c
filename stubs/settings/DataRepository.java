// Stand-in for the DataRepository that SettingsFactory hands to SettingsState (the library that
// holds it is unknown and not served); a type only.
package settings;

public class DataRepository {
}
