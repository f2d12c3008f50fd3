/*
 * Reports the outcome of a user id request to a UserIdListener that may be null. With a null
 * listener, each path does nothing beyond any logging it already performs.
 */
package de.evrodex.com.data;

import de.evrodex.com.listeners.UserIdListener;
import de.evrodex.com.model.UserIdResponse;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class UserIdCallback implements Callback<UserIdResponse> {
    final UserIdListener listener;

    @Override
    public void onFailure(Call<UserIdResponse> call, Throwable t) {
        Timber.e(t.getLocalizedMessage());
        UserIdListener userIdListener = this.listener;
        if (userIdListener != null) {
            userIdListener.onStart();
        }
    }

    UserIdCallback(UserIdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<UserIdResponse> call, Response<UserIdResponse> response) {
        if (response.isSuccessful()) {
            UserIdResponse userIdResponse = response.body();
            UserIdListener userIdListener;
            // With a true status, the whole Response, not just its body, goes to onUserIdLoaded. A
            // false status calls onStart, as a network failure does, and HTTP error statuses call
            // nothing.
            if (userIdResponse.getStatus()) {
                userIdListener = this.listener;
                if (userIdListener != null) {
                    userIdListener.onUserIdLoaded(response);
                    return;
                }
                return;
            }
            userIdListener = this.listener;
            if (userIdListener != null) {
                userIdListener.onStart();
            }
        }
    }
}
