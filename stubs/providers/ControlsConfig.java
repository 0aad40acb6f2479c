// Stand-in for the module that ControlsHolder's provider constructor builds its providers from (the
// library that holds it is unknown and not served); a type only.
package providers;

public class ControlsConfig {
}
