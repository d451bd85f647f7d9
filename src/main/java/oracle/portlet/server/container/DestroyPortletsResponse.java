/*
 * Carries only the failed-destroy entries; the array is stored and returned by reference, and is
 * null until set.
 */
package oracle.portlet.server.container;

/**
 * Response of destroyPortlets.
 */
public class DestroyPortletsResponse {
    private DestroyFailed[] mDestroyFailed;

    public DestroyFailed[] getDestroyFailed() {
        return mDestroyFailed;
    }

    public void setDestroyFailed(DestroyFailed[] destroyFailed) {
        mDestroyFailed = destroyFailed;
    }
}
