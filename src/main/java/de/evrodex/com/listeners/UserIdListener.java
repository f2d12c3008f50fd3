/*
 * Start and result callbacks, where the result is the raw Retrofit response with its status.
 */
package de.evrodex.com.listeners;

import de.evrodex.com.model.UserIdResponse;

import retrofit2.Response;

public interface UserIdListener {

    void onStart();
    void onUserIdLoaded(Response<UserIdResponse> userIdResponseResponse);

}
