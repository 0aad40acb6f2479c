// Stand-in for the UI state that SettingsFactory hands to SettingsState (the library that holds it
// is unknown and not served); a type only.
package ui;

public class UiState {
}
