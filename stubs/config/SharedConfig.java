// Stand-in for the unidentified Firebase/GMS internal configuration that MultiCallback's kind 5
// reads from ConfigDefaults (no served library is known to hold it); a type only.
package config;

public class SharedConfig {
}
