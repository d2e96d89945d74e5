/*
 * Retrofit service declaring a single GET request whose response body is delivered as a String.
 */
package app.core;

import retrofit2.Call;

public interface AuthApi {

    @retrofit2.http.GET("/api/authorize/helloNxcells")
    Call<String> authorizeHello();

}
