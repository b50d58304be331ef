/*
 * Contract that combines permission, intent-result, lifecycle and back-key hosting with a restart
 * operation.
 */
package su.j2e.af.base;

import su.j2e.af.system.IntentHelper;
import su.j2e.af.system.PermissionsHelper;

public interface BaseActivity extends PermissionsHelper.PermissionsHost, IntentHelper.IntentHost,
        LifecycleObservable, BackObservable {
    void restart();
}
