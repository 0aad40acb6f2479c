// Stand-in for the settings object that SettingsFactory builds (the library that holds it is
// unknown and not served): it keeps what it is built from.
package settings;

import dagger.Lazy;

import time.ClockSource;

import ui.UiState;

public class SettingsState {
    public final ConfigSource config;
    public final Lazy<?> deferred;
    public final DataRepository data;
    public final UiState ui;
    public final StateModel state;
    public final ThemeModel theme;
    public final ScheduleModel schedule;
    public final Lazy<?> extra;
    public final ClockSource clock;
    public final PolicyModel policy;

    public SettingsState(ConfigSource config, Lazy<?> deferred, DataRepository data, UiState ui, StateModel state, ThemeModel theme, ScheduleModel schedule, Lazy<?> extra, ClockSource clock, PolicyModel policy) {
        this.config = config;
        this.deferred = deferred;
        this.data = data;
        this.ui = ui;
        this.state = state;
        this.theme = theme;
        this.schedule = schedule;
        this.extra = extra;
        this.clock = clock;
        this.policy = policy;
    }
}
