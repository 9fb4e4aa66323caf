package nd.sdp.common.leaf.core.base;

/**
 * Stand-in for the leaf core: the answer to {@link BaseRxActivity#request}, on the main thread.
 */
public interface ResultResponse<T> {
    void onSuccess(T result);

    void onError(ErrorMessage errorMessage);
}
