/*
 * Contracts for runtime permission results: a host takes listeners that get the request code, the
 * permissions and their grant results.
 */
package su.j2e.af.system;

public interface PermissionsHelper {

    interface PermissionsResultListener {
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface PermissionsHost {
        void addPermissionsResultListener(PermissionsResultListener listener);
    }
}
